/*
 * Sets the app's feature switches, list adapters, view classes and home-page layout by assigning
 * static fields of TsouConfig, plus one field of its own. Nothing is computed: initConstants only
 * overwrites shared static state, so only code that reads TsouConfig after it has run sees these
 * values. Some fields steer this document's launch activity: NEED_SPLASH false makes AppStart skip
 * its splash screen, and HAS_MAIN_BOTTOM_TAB false keeps it from opening the bottom-tab host
 * activity.
 */
package tsou.config;

import tsou.adapter.MyBlogAdapter;
import tsou.adapter.MyCompanyAdapter;
import tsou.adapter.MyGroupAdapter;
import tsou.adapter.MyImageAdapger;
import tsou.adapter.MyListColumnAdapter;
import tsou.adapter.MyNeedsAdapter;
import tsou.adapter.MyNewsAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.ImageListAdapter;
import tsou.lib.adapter.MyShareListAdapter;
import tsou.lib.adapter.NewsListAdapter;
import tsou.lib.adapter.ShowAdapter;
import tsou.lib.config.TsouConfig;
import tsou.lib.view.MultiRecommendView;
import tsou.lib.view.SingleRecommendView;
import tsou.view.MyOtherView;
import tsou.view.MyTitleView;

/**
 * 程序配置文件
 * 
 */
public class AppConfig {

	/**
	 * Static and mutable, so any class can read or change it; per its note, it is the list-header
	 * position used when the home frame shows no top title.
	 */
	public static int HOME_TITLE_POSITION = 0;// 如果开启主框架顶部无标题选项时，列表头布局对应位置

	/**
	 * 通过修改此类变量，来修改程序主要特色 只需修改此类，达到加载主框架和界面
	 */
	public static void initConstants() {
		/****************** 资讯编号 ******************/
		TsouConfig.CID = "870";

		/****************** 开启APP的闪屏加载图片 *****************/
		TsouConfig.NEED_SPLASH = false;

		/******************** 开启主框架顶部无标题选项 *******************/
		TsouConfig.HAS_HOME_TITLE_BAR = true;
		// Set apart from HAS_HOME_TITLE_BAR, so a title bar can be shown without a search box in
		// it.
		TsouConfig.HAS_HOME_INCLUDE_SEARCH = false;

		/***************** 开启主框架底部TAB选项卡和程序默认选中条目 ******************/
		TsouConfig.HAS_MAIN_BOTTOM_TAB = false;// 是否需要启用主框架底部TAB选项卡
		// Set together with HAS_MAIN_BOTTOM_TAB, which is false here, so AppStart goes on to check
		// MAIN_BOTTOM_TAB_SPECIFIC and otherwise opens MainHomeActivity.
		TsouConfig.HAS_EXTRA_TITLE = false;
		// The order of this array sets the four tab entries, and MAIN_TAB_DEFAULT_CHECKED picks
		// one of them.
		TsouConfig.MAIN_TAB_BOTTOM_TYPE = new TsouConfig.BottomType[] {
				TsouConfig.BottomType.HOME,
				TsouConfig.BottomType.PERSEONAL,
				TsouConfig.BottomType.COLLECTION,
				TsouConfig.BottomType.MORE
		};
		// HOME is an entry of the array above, so the default tab is one that exists.
		TsouConfig.MAIN_TAB_DEFAULT_CHECKED = TsouConfig.BottomType.HOME;// 主框架默认选中的
																			// BottomType
		TsouConfig.SHARE_URL_INDENT = "http://share.example/app";

		/******************* 开启幻灯片资讯广播 *********************/
		TsouConfig.HAS_AD = false;
		// Set to false along with HAS_AD, though the AD entry stays in USER_DEFINED_TYPE below.
		TsouConfig.HAS_AD_DY = false;

		// Per its note, a notice ID takes precedence over the slides, and then no title text is
		// shown.
		TsouConfig.HAS_AD_TITLE = true;// 通告ID优先于幻灯片，启用ID时无标题文字
		TsouConfig.HAS_AD_AUTO_SCROLL = true;// 开启幻灯片自循环广播
		// A plain integer with no unit given in this code.
		TsouConfig.AD_POINTS_POSITION = 85;// 底端点所在位置

		/******************* 开启城市天气 ********************/
		TsouConfig.HAS_WEATHER = true;
		// These four weather switches only matter while HAS_WEATHER, set just above, is true.
		TsouConfig.IS_SHOW_TEMP = true;// 显示气温范围
		TsouConfig.IS_WEATHER_CITY = false;// 显示当前城市
		TsouConfig.HAS_WEATHER_CLICKEABLE = false;// 城市天气可点击
		TsouConfig.IS_HOME_WEATHER_FIXED = false;// 地区天气为固定地区，而非LBS

		/*********************** 开启文集 ***********************/
		TsouConfig.IS_DETAIL_SHOW_RIGHT = true;
		// Set next to IS_DETAIL_SHOW_RIGHT; both control what the detail page shows.
		TsouConfig.IS_DETAIL_SHOW_COUNT = true;

		/*************** 菜单管理页 ***************/
		TsouConfig.IS_MENU_NEEDS_INDEPAND_TITLE = false;// 独立标题

		/****************** 列表使用的Adapter ***********************/
		TsouConfig.ADAPTER_NEWS = MyNewsAdapter.class;
		// Search results use a library adapter, while the news list uses the app's own
		// MyNewsAdapter.
		TsouConfig.ADAPTER_SEARCH = NewsListAdapter.class;
		// Each ADAPTER_ field stores a Class object, not an instance, so any adapter placed here
		// must be a class the reading code can use as one.
		TsouConfig.ADAPTER_SHOW = ShowAdapter.class;
		TsouConfig.ADAPTER_BLOG = MyBlogAdapter.class;
		TsouConfig.ADAPTER_COMPANY = MyCompanyAdapter.class;
		// MyImageAdapger is spelled as the class is declared, so a corrected spelling here would
		// not compile.
		TsouConfig.ADAPTER_IMAGE = MyImageAdapger.class;
		TsouConfig.ADAPTER_GROUP = MyGroupAdapter.class;
		// Products reuse the library's image-list adapter.
		TsouConfig.ADAPTER_PRODUCT = ImageListAdapter.class;
		TsouConfig.ADAPTER_COMMENT = CommentsAdapter.class;
		TsouConfig.ADAPTER_NEEDS = MyNeedsAdapter.class;
		TsouConfig.ADAPTER_SHARE = MyShareListAdapter.class;
		// This is the last adapter slot; nine of the twelve use app classes and the rest use
		// library classes.
		TsouConfig.ADAPTER_LISTCOLUMN = MyListColumnAdapter.class;

		/***************** 配置主框架的标题 *****************/
		TsouConfig.MAIN_TITLE = MyTitleView.class;

		/****************** 配置滚动的父布局位 ************************/
		TsouConfig.IS_HOME_SHOW_POINT = false;

		/***************** 体类型 ****************/
		TsouConfig.PAGE_COUNT = 6;

		/*****************************************************/
		// 首页样式
		// 展示状态:平面、竖向或是横向
		TsouConfig.PAGER_SHOW_TYPE = TsouConfig.UserType.GRID;

		// 水平居中平铺,此数根据竖列数进行调节
		TsouConfig.HORIZONTAL_NUM = 4;
		// 水平间隔
		TsouConfig.HORIZONTAL_MARGIN = 5;

		// 竖向展示
		TsouConfig.VERTICAL_SHOW_TYPE = 2;// bt和tb的type对应值

		// 开启metro-text-type
		TsouConfig.IS_METRO_TEXT_SHOW = false;
		// -1 is kept as the end value, matching GRID_END below.
		TsouConfig.METRO_START = 0;
		TsouConfig.METRO_END = -1;

		/********************** 以下为安卓自还差样式 ********************/
		// 平面化展示
		TsouConfig.GRID_COLUMN = 4;
		// The grid-line background is off, so the grid_view_line drawable set in AppResource only
		// matters if this is turned on.
		TsouConfig.HAS_GRID_LINE_BG = false;
		TsouConfig.GRID_START = 0;
		TsouConfig.GRID_END = -1;
		// Per the note below, the height value is meant to give the module count per screen and
		// must be greater than 1.
		TsouConfig.GRID_WIDTH = 156;
		TsouConfig.GRID_HEIGHT = 194;// 现只接收同屏显示多少模块，达到最合适的体比例,>1
		// GRID_COLUMN and HORIZONTAL_NUM are both 4, which matches the note that the horizontal
		// number follows the column count.
		TsouConfig.HAS_GRID_TITLE = false;

		/********************** 以下为配置自定义type的顺序 ********************/
		TsouConfig.USER_DEFINED_TYPE = new TsouConfig.UserType[] {
				TsouConfig.UserType.AD, // 幻灯片广播
				TsouConfig.UserType.OTHER, // 其他
				TsouConfig.UserType.GRID// 头条
		};

		/*********************** 植入广告 *********************/
		TsouConfig.SINGLE_RECOMMEND_POS = 5;// 单条植入广告,先于组植入广告解析，所以索引为列表项索引
		// The single recommendation is handled before the group, so position 5 counts list items,
		// not rows already shifted by the group.
		TsouConfig.SINGLE_RECOMMEND_VIEW = SingleRecommendView.class;

		/*********************
		 * 推荐<br/>
		 * 推荐栏样位
		 **/
		TsouConfig.MULTI_RECOMMEND_POS = 1;
		// With position 1 and count 8, one group of eight recommended items is placed at index 1.
		TsouConfig.MULTI_RECOMMEND_NUM = 8;
		// Like the adapters, recommendation views are given as classes; OTHER_VIEWE below fills
		// the OTHER slot of USER_DEFINED_TYPE.
		TsouConfig.MULTI_RECOMMEND_VIEW = MultiRecommendView.class;

		// 头部
		TsouConfig.OTHER_VIEWE = MyOtherView.class;

		/******************* 设置列表是否有分割线，无色透明 ***********************/
		TsouConfig.HAS_LIST_DIVIDER = true;// 是否有列表项分割线

	}

}
