/*
 * Base for screen parts that are plain objects rather than Activities. A subclass builds its
 * layout into mContainer in initView and fills it from an AsyncResult in onDataAttached. getView
 * builds the layout lazily and, when a result is already stored, posts setDataSource to run after
 * the view is returned. setDataSource builds the layout if needed and attaches the data once.
 * Lifecycle and key methods are empty hooks for the host to forward, and clicks on views tagged
 * with beans open list or content screens through Skip.
 */
package tsou.lib.view;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.util.Skip;

public abstract class BaseView implements View.OnClickListener {
    protected int GONE = View.GONE;
    protected int VISIBLE = View.VISIBLE;
    protected int INVISIBLE = View.INVISIBLE;
    protected Context mContext;
    protected View mContainer;
    protected Button mMainRightView;
    protected Async mCommonAsyncTask;
    protected AsyncResult<? extends TsouBean> mResult;

    /**
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 数据处理
     * 
     * @param result
     */
    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

    /**
     * mMainRightView starts as a detached placeholder button with no click listener until
     * setMainRightView swaps in the real one.
     */
    public BaseView(Context context) {
        mContext = context;
        mMainRightView = new Button(context);
        mCommonAsyncTask = new Async(mContext);
    }

    /**
     * setIntent runs inside this constructor, before subclass field initializers, so an override
     * may only assign fields declared without an initializer.
     */
    public BaseView(Context context, Intent intent) {
        this(context);
        setIntent(intent);
    }

    /**
     * 获取布局
     * 
     * @return
     */
    public final synchronized View getView() {
        if (mContainer == null) {
            initView();
            // initView must assign mContainer, otherwise getView fails here instead of returning
            // null.
            if (mContainer == null) {
                throw new IllegalArgumentException("请初始化mContainer");
            }
            if (mResult != null) {
                // Handler() binds to the calling thread's Looper, so getView must run on a thread
                // that has one; the post attaches data only after the caller has the view.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        setDataSource(mResult);
                    }
                });
            }
        }
        return mContainer;
    }

    /**
     * Set only after onDataAttached returns normally, so a subclass that throws leaves it false
     * and the next setDataSource call retries.
     */
    private boolean isDataAttached;

    /**
     * 设置数据源
     * 
     * @param result
     */
    public final synchronized void setDataSource(AsyncResult<? extends TsouBean> result) {
        this.mResult = result;
        if (mContainer == null) {
            initView();
        }
        // Skips attaching when data is already attached or isNotRefreshed reports false; the
        // result is still kept in mResult.
        if (isDataAttached || !isNotRefreshed()) {
            // 避免多次重复加载
            return;
        }

        try {
            // 具体child的实现
            onDataAttached(result);
            isDataAttached = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要刷新，默认需要加载数据
     * 
     * @return
     */
    protected boolean isNotRefreshed() {
        // 不带参的情况默认需要更新
        return true;
    }

    /**
     * 由带参的构造函数使用
     * 
     * @param intent
     */
    public void setIntent(Intent intent) {
        if (intent == null) {
            throw new IllegalArgumentException("intent == null");
        }
    }

    public Context getContext() {
        return mContext;
    }

    public final View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(resource, root);
    }

    /**
     * 将得到的List强转成Bean
     * 
     * @param list
     * @return
     */
    public static <E> List<E> sArray(List<? extends TsouBean> list) {
        // The cast is unchecked, so a wrong element type only shows up as a ClassCastException
        // where the caller reads an element, and a null list throws NullPointerException.
        List<E> tList = new ArrayList<E>();
        for (int i = 0; i < list.size(); i++) {
            tList.add((E) list.get(i));
        }
        return tList;
    }

    public final View findViewById(int id) {
        return mContainer == null ? null : mContainer.findViewById(id);
    }

    protected final LocalActivityManager getLocalActivityManager() {
        // Returns null unless the context is an ActivityGroup, so code that embeds activities
        // needs such a host.
        return mContext instanceof ActivityGroup ? ((ActivityGroup) mContext).getLocalActivityManager() : null;
    }

    protected final void startActivity(Intent intent) {
        // With a non-Activity context this and startActivityForResult silently do nothing.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivity(intent);
        }
    }

    protected final void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
    }

    public void onResume() {
    };

    public void onRestart() {
    };

    public void onPause() {
    };

    public void onStart() {
    };

    public void onStop() {
    };

    public void onDestroy() {
    };

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    };

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        Skip skip = new Skip(mContext);
        Object obj = v.getTag();
        if (obj != null) {
            // ChannelBean is tested first so a channel tag opens the list screen; any other
            // TsouBean opens content with its type and an empty string, and other or missing tags
            // do nothing.
            if (obj instanceof ChannelBean) {
                skip.skipToListActivity((ChannelBean) v.getTag());
            } else if (obj instanceof TsouBean) {
                TsouBean b = (TsouBean) obj;
                skip.skipToContentActivity(b.getType(), "", b);
            }
        }
    }

    public void setMainRightView(Button btn) {
        // Null and the button already held are ignored, so the listener is set once per new
        // button.
        if (btn != null && mMainRightView != btn) {
            mMainRightView = btn;
            mMainRightView.setOnClickListener(this);
        }
    }
}
