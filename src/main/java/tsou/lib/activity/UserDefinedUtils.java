/*
 * Builds a home screen inside a given LinearLayout by appending one view for each entry of
 * TsouConfig.USER_DEFINED_TYPE, in that order. getView must be called after construction: it
 * creates the shared Async used by the recommend and ad builders, then initData makes sure a
 * channel list exists before initView runs. Each type-specific builder reads mChannelList and
 * either returns a finished view or returns one at once and fills it later from an async callback.
 * When a builder throws or returns null, a centred black text placeholder takes its place, so one
 * bad type does not stop the others.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.lib.view.MenuHorView;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;

public class UserDefinedUtils {

    /**
     * Snapshot of AppShareData.channelList taken at construction; null means it must still be
     * fetched.
     */
    private List<ChannelBean> mChannelList;
    private LinearLayout mContainer;
    /**
     * Created in getView before initData, so it is set by the time any builder that uses it runs.
     */
    private Async mCommonAsyncTask;
    private Context mContext;

    public UserDefinedUtils(LinearLayout container) {
        mChannelList = AppShareData.channelList;
        mContainer = container;
        // Padding is cleared so the stacked type views reach the container edges.
        mContainer.setPadding(0,0,0,0);
        mContext = container.getContext();
    }

    public void getView(){
        mCommonAsyncTask = new Async(mContext);
        initData();
    }

    /**
     * 初始化数据，
     * 如果没有数据则取服务器上拿，如果有数据，则直接初始化View
     */
    private void initData() {

        if (mChannelList != null) {
            initView();
        } else {
            // On failure the fetch is retried through initData every 300 ms until it succeeds; on
            // success the list is also cached in AppShareData, where TypeMetroActivity can read
            // it.
            new Async(mContext).taskInitChannel(null , new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
                @Override
                public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> data, Async.LoadedFrom loadedFrom) {

                    if(status == AsyncResult.ResultType.SUCCESS){
                        mChannelList = data.list;
                        AppShareData.channelList = data.list;
                        initView();
                    }else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        } , 300);
                    }
                }
            });
        }
    }

    /**
     * 取Config文件中的类型，刷选出所有View，然后动态添加(这里并没有在重新分类下的View进行处理)
     */
    private void initView() {

        // The order of views matches the config array; a type listed twice yields two separate
        // views.
        for (int i = 0; i < TsouConfig.USER_DEFINED_TYPE.length; i++) {
            type(TsouConfig.USER_DEFINED_TYPE[i]);
        }
    }

    /**
     * 此方法即Type类型的填充
     *
     * @param type
     */
    private void type(TsouConfig.UserType type) {

        View child = null;
        try {
            switch (type) {
                case GRID:
                    child = typeGrid();
                    break;
                case LIST:
                    child = typeList();
                    if(child!=null){
                        // Only the list view is stretched to fill both directions; other types
                        // keep the layout params they set themselves or the container's defaults.
                        child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.MATCH_PARENT ));
                    }
                    break;
                case AD:
                    child = typeAD();
                    break;
                case MULTI_RECOMMEND:
                    child = typeRecommendList();
                    break;
                case SINGLE_RECOMMEND:
                    child = typeRecommendSingle();
                    break;
                case METRO:
                    child = typeMetro();
                    break;
                case LINE:
                    child = typeLine();
                    break;
                case MENU:
                    child = typeMenu();
                    break;
                case MENU_HOR:
                    child = typeMenuHor();
                    break;
                case OTHER:
                    child = typeOther();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A builder exception, such as a missing reflective constructor, a failed cast or an
            // out-of-range channel index, is logged and shown as a failure message naming the
            // type.
            e.printStackTrace();
            final String typeName = type.toString();
            child = new TextView(mContext){{
                setText("初始化 " + typeName +" 失败！！！");
                setTextColor(Color.BLACK);
                setGravity(Gravity.CENTER);
            }};
        }
        // Null comes from the default branch for an unhandled type or from a builder returning
        // null, and is shown as a not-implemented message.
        if (child == null) {
            final String typeName = type.toString();
            child =  new TextView(mContext){{
                setText("还未实现！！！" + typeName);
                setTextColor(Color.BLACK);
                setGravity(Gravity.CENTER);
            }};
        }
        mContainer.addView(child);
    }
    /********   自定义TypeIndex中的类型  ********/

    /*** 特殊类型，(图片或者视频之类的) */
    private View typeOther() throws Exception {
        // OTHER_VIEWE is created through its public (Context) constructor and cast to BaseView;
        // only its view is kept.
        Constructor cons = TsouConfig.OTHER_VIEWE.getConstructor(Context.class);
        BaseView view = (BaseView) cons.newInstance(mContext);
        return view.getView();
    }

    /*** 列表类型 包括任意几个Item **/
    private View typeList() {
        TsouListView v = new TsouListView(mContext);
        Intent intent = new Intent();
        // Without a configured position the list gets an empty Intent. A two-element position
        // picks a child channel, e.g. {1, 0} is the first son of channel 1; one element picks a
        // top-level channel; any other length falls back to channel 0.
        if (TsouConfig.LIST_RECOMMENT_POS != null) {
            ChannelBean channelBean;
            if(TsouConfig.LIST_RECOMMENT_POS.length == 2){
                channelBean = mChannelList.get(TsouConfig.LIST_RECOMMENT_POS[0]).getSon().get(TsouConfig.LIST_RECOMMENT_POS[1]);
            }else if(TsouConfig.LIST_RECOMMENT_POS.length == 1){
                channelBean = mChannelList.get(TsouConfig.LIST_RECOMMENT_POS[0]);
            }else{
                channelBean = mChannelList.get(0);
            }
            intent = new Skip(mContext).getListIntent(channelBean);
        }
        v.setIntent(intent);
        return v.getView();
    }

    /*** 横向的自定义Menu */
    private View typeMenuHor() {
        BaseView view = new MenuHorView(mContext);
        // The menu gets the whole channel list wrapped in an AsyncResult, since setDataSource
        // takes that type.
        AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
        result.list = mChannelList;
        view.setDataSource(result);
        return view.getView();
    }

    /*** 单列的自定义Menu */
    private View typeMenu() {
        BaseView view = new MenuView(mContext);
        view.setIntent(new Intent());
        ((MenuView)view).isChannel(true);
        return view.getView();
    }

    /*** 单列的自定义样式 **/
    private View typeLine() throws Exception {
        Constructor cons = TsouConfig.LINE_VIEW.getConstructor(Context.class);
        BaseView view = (BaseView) cons.newInstance(mContext);
        AsyncResult<TsouBean> result = new AsyncResult<TsouBean>();
        // Channels from index 6 onward are shown; with fewer than six channels subList throws, and
        // type() shows the failure text instead.
        result.list = BaseView.sArray(mChannelList.subList(6, mChannelList.size()));
        view.setDataSource(result);
        return view.getView();
    }

    /*** 推荐类型 多列**/
    private View typeRecommendList() throws Exception {
        Constructor cons = TsouConfig.MULTI_RECOMMEND_VIEW.getConstructor(Context.class);
        final BaseView view = (BaseView) cons.newInstance(mContext);
        final ChannelBean bean = mChannelList.get(TsouConfig.MULTI_RECOMMEND_POS);
        // The view is returned empty and filled when page 1 of the channel's list arrives; an
        // empty or failed result leaves it unfilled, and msg carries the channel type to the view.
        mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(), bean.getTypeid(), "", 1, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> data, Async.LoadedFrom loadedFrom) {

                if (status == AsyncResult.ResultType.SUCCESS&&data.list.size()!=0) {
                    data.msg=bean.getType();
                    view.setDataSource(data);
                }
            }
        });
        return view.getView();
    }

    /*** METRO类型，启动一个TypeMetroActivity来进行分页显示 **/
    private View typeMetro() {

        List<ChannelBean> subList = new ArrayList<ChannelBean>();

        // METRO_END is an exclusive bound, and this rewrites it in the shared config: -1 or a
        // value past the last index becomes the list size, e.g. with 10 channels, START 2 and END
        // -1 the page gets channels 2 to 9.
        if (TsouConfig.METRO_END == -1 || TsouConfig.METRO_END > mChannelList.size() - 1) {
            TsouConfig.METRO_END = mChannelList.size() - 0;
        }
        // The range is copied into an ArrayList so the extra carries a standalone Serializable
        // list.
        subList = new ArrayList<ChannelBean>(mChannelList.subList(TsouConfig.METRO_START, TsouConfig.METRO_END));

        Intent intent = new Intent(mContext, TypeMetroActivity.class);
        intent.putExtra("DATA", (Serializable) subList);
        // The metro page runs as an embedded activity, so mContext must be an ActivityGroup,
        // otherwise the cast fails and type() shows the failure text; each call uses a random id
        // from 0 to 999.
        Window window = ((ActivityGroup) mContext)
                .getLocalActivityManager().startActivity(
                        "activity"+new Random().nextInt(1000),
                        intent);
        View view = window.getDecorView();
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /*** 网格类型  分页通过计算总数进行控制 **/
    private View typeGrid() {
        GridView mGridView;

        mGridView = new MyGridView(mContext);
        mGridView.setNumColumns(TsouConfig.GRID_COLUMN);
        mGridView.setHorizontalSpacing(DimensionUtility.dip2px(mContext, 2));
        mGridView.setVerticalSpacing(DimensionUtility.dip2px(mContext, 2));

        List<ChannelBean> subList = new ArrayList<ChannelBean>();

        // Same exclusive-end rule as the metro range; here the adapter receives a subList view
        // backed by mChannelList rather than a copy.
        if (TsouConfig.GRID_END == -1 || TsouConfig.GRID_END > mChannelList.size() - 1) {
            TsouConfig.GRID_END = mChannelList.size() - 0;
        }
        subList = mChannelList.subList(TsouConfig.GRID_START, TsouConfig.GRID_END);

		HomeGridAdapter adapter = new HomeGridAdapter(mContext, subList);

		mGridView.setAdapter(adapter);
		LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layouts.setMargins(0, 0, 0, 0);
		mGridView.setLayoutParams(layouts);
		mGridView.setPadding(0, 0, 0, 0);

        return mGridView;
    }

    /*** 推荐类型 单个 **/
    private View typeRecommendSingle() throws Exception {
        Constructor cons = TsouConfig.SINGLE_RECOMMEND_VIEW.getConstructor(Context.class);
        final BaseView view = (BaseView) cons.newInstance(mContext);
        // Only the first fetched item is shown; it is stamped with the channel's type and also set
        // as the view's tag.
        final ChannelBean bean = mChannelList.get(TsouConfig.SINGLE_RECOMMEND_POS);
        mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(), bean.getTypeid(), "", 1, new Async.TaskStatusListener<AsyncResult<TsouBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<TsouBean> data, Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS && data.list.size() != 0) {
                    data.t = data.list.get(0);
                    data.t.setType(bean.getType());
                    view.setDataSource(data);
                    view.getView().setTag(data.t);
                }
            }
        });
        return view.getView();

    }

    /*** 广告类型 **/
    private View typeAD() throws Exception {
        Constructor cons = TsouConfig.AD_LAYOUT.getConstructor(Context.class);
        final ADLayout adLayout = (ADLayout) cons.newInstance(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Height comes from the adLayoutHeight dimension, overriding the MATCH_PARENT set just
        // before.
        lp.height = (int) mContext.getResources().getDimension(TsouRescourse.dimen.adLayoutHeight);
        adLayout.setLayoutParams(lp);
        mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> data,
                                 Async.LoadedFrom loadedFrom) {
                // Display options are applied only after ads load successfully; on failure the
                // layout keeps its defaults.
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if(!TsouConfig.HAS_AD_TITLE){
                        adLayout.hideTitle();
                    }
                    if(!TsouConfig.HAS_AD_POINTS){
                        adLayout.hidePoint();
                    }
                    if(TsouConfig.HAS_AD_NAV){
                        adLayout.openNavigator();
                    }if(TsouConfig.HAS_AD_AUTO_SCROLL){
                        adLayout.openAutoScroll();
                    }
                    // Point-indicator gravity is set on the existing params cast to
                    // FrameLayout.LayoutParams, which requires the points layout to sit in a
                    // FrameLayout.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
                    lp.gravity = TsouConfig.AD_POINTS_POSITION;
                }
            }
        });
        return adLayout;
    }
}
