/*
 * Builds a paged channel menu: initView inflates the layout and requests ads and the channel list
 * for the chid from the intent, and a successful result turns each channel into a page that is an
 * embedded web page, a nested MenuView or a TsouListView. Page changes record the position and
 * show the header publish button only for BLOG and NEEDS channels; that button and the retry text
 * share onClick. Returning from a publish screen clears and reloads the current page's list, and
 * the back key finishes the host Activity.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.MenuViewPager;
import tsou.widget.XListView;

public class MenuView extends BaseView implements View.OnClickListener {
    private MenuViewPager mMenuViewPager;
    private ArrayList<View> mPageViews = new ArrayList<View>();
    public List<ChannelBean> mData = new ArrayList<ChannelBean>();
    private boolean isLoadChannel = false;
    private ADLayout mADLayout;
    /**
     * mChid and httpUrl have no initializers, so the values setIntent stores while the super
     * constructor runs are kept.
     */
    private String mChid, httpUrl;
    private ProgressBar mProgressBar;
    private TextView mHelpView;
    private boolean isLoadData;
    private ViewSwitcher mViewSwitcher;
    private int mPosition;

    public MenuView(Context context) {
        super(context);
    }

    public MenuView(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.menu_activity, null);
        mMenuViewPager = (MenuViewPager) findViewById(R.id.menuViewPager);
        mADLayout = (ADLayout) findViewById(R.id.adLayout);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mHelpView = (TextView) findViewById(R.id.listHelpText);
        initRadioButton();
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
    }

    @Override
    public void setIntent(Intent intent) {
        this.mChid = intent.getStringExtra("ExtraChid");
        // A missing chid becomes empty, and httpUrl then stays null.
        this.mChid = mChid == null ? "" : mChid;
        if (!HelpClass.isEmpty(mChid)) {
            httpUrl = ServersPort.getInstance().Channel_List(mChid);
        }
    }

    /**
     * Must be called before getView, because initView already starts the loads that read this
     * flag; true skips the ad request.
     */
    public MenuView isChannel(boolean isLoadChannel) {
        this.isLoadChannel = isLoadChannel;
        return this;
    }

    private void initRadioButton() {
        if (!isLoadChannel) {
            mCommonAsyncTask.taskInitAD(mADLayout, this.mChid, null);
        }
        mCommonAsyncTask.taskInitChannel(httpUrl, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result,
                    Async.LoadedFrom loadedFrom) {
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if (result.list != null && result.list.size() > 0) {
                        // Child 0 of the switcher is the loading and help view, so the pager is
                        // revealed only once.
                        if (mViewSwitcher.getDisplayedChild() == 0) {
                            mViewSwitcher.showNext();
                        }
                        isLoadData = false;
                        // Channels are appended and initPager builds pages for the whole list; a
                        // success with a null or empty list changes nothing on screen.
                        mData.addAll(result.list);
                        initPager();
                    }
                } else if (result.type == AsyncResult.ResultType.EMPTY) {
                    isLoadData = false;
                    mProgressBar.setVisibility(GONE);
                    mHelpView.setText(R.string.data_load_empty);
                    mHelpView.setOnClickListener(null);
                } else if (result.type == AsyncResult.ResultType.FAILED
                        || result.type == AsyncResult.ResultType.ERROR) {
                    isLoadData = false;
                    mProgressBar.setVisibility(GONE);
                    mHelpView.setText(R.string.data_load_try);
                    mHelpView.setOnClickListener(MenuView.this);
                }
            }
        });
    }

    private void initPager() {
        Skip skip = new Skip(mContext);
        for (int i = 0; i < mData.size(); i++) {
            ChannelBean data = mData.get(i);
            View v;
            if (data.getType().equals(TypeConstant.TXT)) {
                // Text channels embed a WebViewShow activity under the id view plus the index and
                // use its decor view as the page; this needs the context to be an ActivityGroup,
                // since getLocalActivityManager returns null otherwise.
                v = getLocalActivityManager().startActivity(
                        "view" + i,
                        new Intent(getContext(), WebViewShow.class).putExtra("ExtraTitleBarAble", false).putExtra(
                                "ExtraWebUrl", data.getContent())).getDecorView();
            } else if (data.getType().equals(TypeConstant.MENU)) {
                // Menu channels nest another MenuView built from the channel's list intent, so
                // menus can recurse; all other types become a TsouListView.
                v = new MenuView(getContext(), skip.getListIntent(data).putExtra("ExtraTitleBarAble", false))
                        .getView();
            } else {
                v = new TsouListView(getContext(), skip.getListIntent(data).putExtra("ExtraTitleBarAble", false))
                        .getView();
            }
            mPageViews.add(v);
        }

        mMenuViewPager.setMaxVisibableItem(4);
        mMenuViewPager.setOnPageChangedListener(new MenuViewPager.OnPageChangedListener() {

            @Override
            public void onPageChanged(int position) {
                mPosition = position;
                ChannelBean data = mData.get(position);
                if (mMainRightView != null) {
                    // The tag set here is what onClick reads for the main_right_btn id, and that
                    // click only arrives if the button was passed to setMainRightView.
                    if (TypeConstant.BLOG.equals(data.getType()) || TypeConstant.NEEDS.equals(data.getType())) {
                        // 头部发布按钮
                        mMainRightView.setVisibility(VISIBLE);
                        mMainRightView.setText("发布");
                        mMainRightView.setTag(data);
                    } else {
                        mMainRightView.setVisibility(GONE);
                    }
                }
            }
        });
        mMenuViewPager.setDataSource(mData, mPageViews);
    }

    @Override
    public void onClick(View v) {
        // The listener is removed after the reload starts so more taps send no requests until a
        // failure sets it again.
        if (v.getId() == R.id.listHelpText) {
            mHelpView.setText(R.string.data_loading);
            mProgressBar.setVisibility(VISIBLE);
            initRadioButton();
            mHelpView.setOnClickListener(null);
        } else if (v.getId() == R.id.main_right_btn) {
            // The request codes differ, 100 for EditBBSReport and 1 for EditNeedsFbActivity, but
            // onActivityResult reloads the current page for any code.
            ChannelBean data = (ChannelBean) v.getTag();
            if (TypeConstant.BLOG.equals(data.getType())) {
                Intent intent = new Intent(mContext, EditBBSReport.class);
                intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
                intent.putExtra("ExtraChid", data.getChid());
                startActivityForResult(intent, 100);
            } else if (TypeConstant.NEEDS.equals(data.getType())) {
                Intent intent = new Intent(mContext, EditNeedsFbActivity.class);
                intent.putExtra("ExtraTitle", "发布供求");
                intent.putExtra("ExtraType", data.getType());
                intent.putExtra("ExtraTypeID", data.getTypeid());
                intent.putExtra("ExtraChid", data.getChid());
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A page without an xListView, such as a web page, or an adapter that is not a
            // TsouAdapter, throws here and is only logged.
            XListView v = (XListView) mPageViews.get(mPosition).findViewById(R.id.xListView);
            Adapter adapter = v.getAdapter();
            // A list with headers or footers wraps its adapter, so it is unwrapped before the
            // cast.
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            TsouAdapter ada = (TsouAdapter) adapter;
            ada.clear();
            v.startLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean rlt = false;
        // Back finishes the host Activity and consumes the event; otherwise the base method
        // returns false.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
                rlt = true;
            }
        }
        if (rlt == false) {
            rlt = super.dispatchKeyEvent(event);
        }
        return rlt;
    }
}
