/*
 * Library-wide settings that pick the home page layout, bottom tabs, ads, weather and detail-page
 * options, plus the adapter and view classes used for each list type. Every field is public,
 * static and non-final, so an app built on the library can reassign any of them by plain
 * assignment. Class-valued fields use bounded wildcards, so a replacement must be a subclass of
 * the default it replaces. Three enums name the page, section and tab kinds these settings refer
 * to.
 */
package tsou.lib.config;

import tsou.lib.adapter.BlogAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.CompanyAdapter;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.adapter.ImageAdapter;
import tsou.lib.adapter.ImageListAdapter;
import tsou.lib.adapter.ListColumnAdapter;
import tsou.lib.adapter.MyShareListAdapter;
import tsou.lib.adapter.NeedsAdapter;
import tsou.lib.adapter.NewsListAdapter;
import tsou.lib.adapter.ShoppingAdapter;
import tsou.lib.adapter.ShowAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.view.LineView;
import tsou.lib.view.MainHomeTitleView;
import tsou.lib.view.MultiRecommendView;
import tsou.lib.view.OtherView;
import tsou.lib.view.SingleRecommendView;
import tsou.widget.ADLayout;

public class TsouConfig {

    /** 默认加载的页面类型 **/
    @Deprecated
    public static ShowType PAGE_TYPE = ShowType.USER_DEFINED;

    /***** 启动页配置 ******/
    public static boolean NEED_SPLASH = false;

    /***** 版本控制 ******/
    public static String APP_NAME = "zsxinxiang";// appserver 后台名称
    /**
     * CID holds digits but is kept as a String, alongside APP_NAME, as the pair of values the
     * existing comments tie to the backend.
     */
    public static String CID = "121";// appserver 后台cid

    // 温馨提示窗口
    public static boolean IS_SHOW_TIPS = false;

    /***** home页配置 ******/
    // 隐藏home页title bar
    public static boolean HAS_HOME_TITLE_BAR = true;
    // 天气是否显示在固定区域
    public static boolean IS_HOME_WEATHER_FIXED = false;
    // home含有左右搜索栏
    public static boolean HAS_HOME_INCLUDE_SEARCH = false;

    // home是否含有底栏图标
    public static boolean HAS_MAIN_BOTTOM_TAB = false;
    // Extra标题栏(更多)
    public static boolean HAS_EXTRA_TITLE = false;
    // bottom类型
    public static BottomType[] MAIN_TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME,
            BottomType.PERSEONAL, BottomType.COLLECTION, BottomType.SET };

    /**
     * HOME here, which is also the first of the four entries in MAIN_TAB_BOTTOM_TYPE.
     */
    public static BottomType MAIN_TAB_DEFAULT_CHECKED = BottomType.HOME;
    public static boolean HAS_TAB_TOP = false;
    /**
     * Each bottom tab cell is 160 by 114; with the four default tabs the row totals 4 × 160 = 640
     * in the same units.
     */
    public static int MAIN_TAB_BOTTOM_WIDTH = 160;
    public static int MAIN_TAB_BOTTOM_HEIGHT = 114;

    /**** 广告配置 *****/
    // 含有ad
    public static boolean HAS_AD = true;
    // 含有ad 标题
    public static boolean HAS_AD_TITLE = true;
    // 含有ad Points
    public static boolean HAS_AD_POINTS = true;
    // ad自动scroll
    public static boolean HAS_AD_AUTO_SCROLL = false;
    // ad home top
    public static boolean HAS_AD_NAV = false;
    // points position
    public static int AD_POINTS_POSITION = 85;
    public static boolean HAS_AD_DY = false;

    /**** 天气配置 ****/
    // 是否支持天气
    public static boolean HAS_WEATHER = true;
    // 天气是否可用
    public static boolean HAS_WEATHER_CLICKEABLE = false;
    // 天气是否根据城市变化
    public static boolean IS_WEATHER_CITY = true;
    // 是否显示天气气温
    public static boolean IS_SHOW_TEMP = true;

    /**** 分享分值url ****/
    public static String SHARE_URL_INDENT = "http://app.vendorapps.example/0Z6831";

    /**** 详细页面 *****/
    // 详细中是否显示点赞
    public static boolean IS_DETAIL_SHOW_RIGHT = true;
    // 详细中是否显示浏览人数
    public static boolean IS_DETAIL_SHOW_COUNT = true;

    /**** 其他页面 ********/
    public static int[] OTHER_POS = null;

    /**** 三级菜单浮栏配置 *****/
    public static boolean IS_MENU_NEEDS_INDEPAND_TITLE = false;

    /** 新闻列表页面adapter **/
    public static Class<? extends NewsListAdapter> ADAPTER_NEWS = NewsListAdapter.class;

    /** 综合搜索adapter **/
    public static Class<? extends TsouAdapter> ADAPTER_SEARCH = NewsListAdapter.class;

    /** 演出adapter **/
    public static Class<? extends ShowAdapter> ADAPTER_SHOW = ShowAdapter.class;

    /** blog adapter **/
    public static Class<? extends BlogAdapter> ADAPTER_BLOG = BlogAdapter.class;

    /** company Adapter **/
    public static Class<? extends CompanyAdapter> ADAPTER_COMPANY = CompanyAdapter.class;

    /** image adapter **/
    public static Class<? extends ImageAdapter> ADAPTER_IMAGE = ImageAdapter.class;
    /** group adapter **/
    public static Class<? extends ImageListAdapter> ADAPTER_GROUP = ImageListAdapter.class;

    /** product adapter **/
    public static Class<? extends ImageListAdapter> ADAPTER_PRODUCT = ImageListAdapter.class;

    /** comment Adapter **/
    public static Class<? extends CommentsAdapter> ADAPTER_COMMENT = CommentsAdapter.class;
    /** share Adapter **/
    public static Class<? extends MyShareListAdapter> ADAPTER_SHARE = MyShareListAdapter.class;

    /** needs **/
    public static Class<? extends NeedsAdapter> ADAPTER_NEEDS = NeedsAdapter.class;

    /** mall **/
    public static Class<? extends ShoppingAdapter> ADAPTER_SHOPPING = ShoppingAdapter.class;
    
    /** 竖排列表 adapter **/
    public static Class<? extends TsouAdapter<ChannelBean>> ADAPTER_VERTICAL = HomeListAdapter.class;

    /** ListColumn **/
    public static Class<? extends ListColumnAdapter> ADAPTER_LISTCOLUMN = ListColumnAdapter.class;

    public static boolean IS_HOME_SHOW_POINT = false;
    /**
     * PAGE_COUNT is 6 and the pager shows its items as GRID through PAGER_SHOW_TYPE, which reuses
     * a UserType value.
     */
    public static int PAGE_COUNT = 6;
    public static UserType PAGER_SHOW_TYPE = UserType.GRID;
    // MENU_HOR :HORIZONTAL_NUM 横排数目 ，HORIZONTAL_MARGIN 间隔 ，VERTICAL_SHOW_TYPE 竖排类型
    public static int HORIZONTAL_NUM = 4;
    public static int HORIZONTAL_MARGIN = 5;
    /**
     * VERTICAL_SHOW_TYPE is a bare int code, 2 here, not an enum, so any reader compares it
     * numerically.
     */
    public static int VERTICAL_SHOW_TYPE = 2;
    // MENU_METRO 底部文字显示
    public static boolean IS_METRO_TEXT_SHOW = false;
    /** METRO */
    // 显示大于等于start，小于end
    // end<0时，显示start以后
    public static int METRO_START = 0;
    /**
     * Under the rule above, START 0 with END -1 shows every item from index 0 on; END 4 would show
     * indices 0 to 3 only.
     */
    public static int METRO_END = -1;

    // GRID ：GRID_COLUMN grid 横列; HAS_GRID_LINE_BG 横线背景; GRID_WIDTH 单元宽度;GRID_HEIGHT
    // 单元高度;GRID_START GRID_END 显示范围;GRID_OFFSET 偏移量;HAS_GRID_TITLE grid 标题
    public static int GRID_COLUMN = 3;
    public static boolean HAS_GRID_LINE_BG = false;
    /**
     * With GRID_COLUMN 3, three cells of width 213 span 639, one short of the 640 bottom-tab row;
     * height 212 is set apart from width.
     */
    public static int GRID_WIDTH = 213;
    public static int GRID_HEIGHT = 212;
    public static int GRID_START = 0;
    /**
     * GRID_START and GRID_END bound the shown range, as the comment above says; END is -1 here,
     * the same value METRO_END uses.
     */
    public static int GRID_END = -1;
    /**
     * A float and negative by default, unlike the int sizes around it.
     */
    public static float GRID_OFFSET = -20f;
    public static boolean HAS_GRID_TITLE = false;

    // 用户配置的首页样式
    public static UserType[] USER_DEFINED_TYPE = new UserType[] { UserType.AD, UserType.GRID,
            UserType.LINE };
    
    /**
     * SINGLE_RECOMMEND_POS 5, MULTI_RECOMMEND_POS 1 and MULTI_RECOMMEND_NUM 3 are plain ints with
     * no range check here, so any bound is up to the code that reads them.
     */
    public static int SINGLE_RECOMMEND_POS = 5;
    public static int MULTI_RECOMMEND_POS = 1;
    public static int MULTI_RECOMMEND_NUM = 3;

    // recomment view
    public static Class<? extends SingleRecommendView> SINGLE_RECOMMEND_VIEW = SingleRecommendView.class;
    public static Class<? extends MultiRecommendView> MULTI_RECOMMEND_VIEW = MultiRecommendView.class;
    // title bar view
    public static Class<? extends MainHomeTitleView> MAIN_TITLE = MainHomeTitleView.class;
    public static Class<? extends LineView> LINE_VIEW = LineView.class;
    public static Class<? extends OtherView> OTHER_VIEWE = OtherView.class;
    /**
     * AD_LAYOUT comes from tsou.widget, while the other view classes in this group come from
     * tsou.lib.view.
     */
    public static Class<? extends ADLayout> AD_LAYOUT = ADLayout.class;

    /**
     * Left null like OTHER_POS, so any reader must check for null before indexing either array.
     */
    public static int[] LIST_RECOMMENT_POS = null;

    public static boolean HAS_LIST_DIVIDER = true;
    public static boolean HAS_LIST_COLUMN_TITLE = true;
    public static boolean MAIN_BOTTOM_TAB_SPECIFIC = false;

    // =================================================================

    @Deprecated
    public enum ShowType {
        /**
         * Deprecated together with PAGE_TYPE, whose value USER_DEFINED points to the section list
         * held in USER_DEFINED_TYPE.
         */
        PAGER, HORIZONTAL, VERTICAL, EXPANDABLE, GRID, METRO, USER_DEFINED, // 用户配置
    }

    /**
     * Section kinds of the home page; USER_DEFINED_TYPE holds a sequence of them, AD, GRID and
     * LINE by default, and the same values serve PAGER_SHOW_TYPE.
     */
    public enum UserType {
        GRID, PAGER, LIST, AD, MULTI_RECOMMEND, SINGLE_RECOMMEND, METRO, HORIZONTAL, LINE, MENU, MENU_HOR, OTHER
    }

    /**
     * TsouRescourse.drawable has a bottom_* icon for eleven of these kinds, every one except TAB.
     */
    public enum BottomType {
        HOME, PERSEONAL, COLLECTION, MAP, SET, MORE, SEARCH, COMMENT, SHARE, SHOPPING, OTHER, TAB
    }
}
