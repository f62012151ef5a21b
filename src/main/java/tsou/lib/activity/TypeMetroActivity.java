/*
 * Fills the UserDefined slots of the type_metro layout with one page of channels and opens a
 * channel's list when its slot is tapped. onCreate loads the layout. initData then takes the
 * channel list from the DATA extra, the shared AppShareData list or an async fetch, and only after
 * that does initView walk the layout. The field p is the running channel index shared by
 * ergodicView and initChildView: each slot found in depth-first order takes the next channel, and
 * the clicked view's tag carries that index back to onClick.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.Skip;
import tsou.widget.UserDefined;
import tsou.widget.XImageView;

/**
 * 
 * 此Activity是为了解决metro分页的问题
 *  
 * 先，到达这里。然后根据自定义的TypeIndex.METRO_END和START进行截取。拿到集合channelBean
 * 在，根据在资源文件type_metro.xml解析的自定义控件进行动态资源填充 
 *
 */
public class TypeMetroActivity extends ActivityGroup implements View.OnClickListener {

	/**
	 * Channels in display order; slot indices and click tags index into this list.
	 */
	private List<ChannelBean> channelBean;
    private int mPosition;
    private XImageView mMetroBGView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(TsouRescourse.layout.type_metro);
		initData();
	}
	
	private void initView(){
        mPosition = getIntent().getIntExtra("ExtraPosition",0);
        // In METRO paging p starts at this page's first channel, e.g. page 2 with a PAGE_COUNT of
        // 6 starts at index 12.
        if(TsouConfig.PAGER_SHOW_TYPE == TsouConfig.UserType.METRO)
            p = mPosition * TsouConfig.PAGE_COUNT;

        mMetroBGView = (XImageView) findViewById(R.id.metro_bg);
        if(mMetroBGView != null){
            mMetroBGView.setImageURL(MainHomeActivity.sOtherBottom.getLogo(), true);
        }

		ViewGroup layout = (ViewGroup) findViewById(R.id.container);
		ergodicView(layout);
	}

	/**
	 * 遍历查询填充用户自定义的布局
	 * @param viewGroup
	 */
	private void ergodicView(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			if (viewGroup.getChildAt(i) instanceof UserDefined) {
				UserDefined grandChild = (UserDefined) viewGroup.getChildAt(i);
                // The slot is tagged with the index it would show, set before initChildView
                // advances p.
                grandChild.setTag(p);
				initChildView(grandChild);
			}else  if (viewGroup.getChildAt(i) instanceof ViewGroup){
				ergodicView((ViewGroup) viewGroup.getChildAt(i));
			}
		}
	}

    int p = 0;

	/**
	 * 画回每个View，在此处填充数据
	 * @param grandChild
	 */
	private void initChildView(UserDefined grandChild) {
		grandChild.setBackgroundColor(Color.TRANSPARENT);
		XImageView iv = (XImageView) grandChild.findViewById(R.id.user_defined_iv);
		TextView tv = (TextView) grandChild.findViewById(R.id.user_defined_tv);

        if(!TsouConfig.IS_METRO_TEXT_SHOW){
            tv.setVisibility(View.GONE);
        }

        // A slot is filled only while channels remain; in METRO mode it is also capped at seven
        // channels from the page start, so with a start of 12 only indices 12 to 18 show and later
        // slots stay blank.
        boolean show = p < channelBean.size();
        if(TsouConfig.PAGER_SHOW_TYPE == TsouConfig.UserType.METRO)
            show = p < channelBean.size() && p < mPosition * TsouConfig.PAGE_COUNT + 7;
        if(show){
            ChannelBean bean = channelBean.get(p);
            tv.setText(bean.getTitle());
            iv.setImageURL(bean.getLogo(),true , true , false);

            iv.setOnClickListener(this);
            tv.setOnClickListener(this);
            iv.setTag(p);
            // p advances only for a filled slot, so an unfilled slot never consumes an index.
            tv.setTag(p++);
        }
	}

	/**
	 * 通过Intent拿到Channel，截取需要的集合
	 */
	@SuppressWarnings("unchecked")
	private void initData() {

        channelBean = (List<ChannelBean>) getIntent().getSerializableExtra("DATA");
		if(channelBean==null){
            // With neither the extra nor a cached list, channels are fetched; on success the
            // result is cached in AppShareData and initData runs again, now finding the cached
            // list, while a failed fetch leaves the page empty.
            if(AppShareData.channelList == null){
                new Async(this).taskInitChannel(null, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
                    @Override
                    public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> data, Async.LoadedFrom loadedFrom) {
                        if(status == AsyncResult.ResultType.SUCCESS){
                            channelBean = data.list;
                            AppShareData.channelList = data.list;
                            initData();
                        }
                    }
                });
            }else{
                channelBean = AppShareData.channelList;
            }
		}
		if(channelBean!=null){
			initView();
		}
	}

	@Override
	public void onClick(View v) {
        int p = 0;
        try {
            // A missing or non-numeric tag falls back to index 0, opening the first channel.
            p = Integer.parseInt(v.getTag().toString());
        } catch (Exception e) {
        }
        Skip skip = new Skip(this);
        ChannelBean bean = channelBean.get(p);
        skip.skipToListActivity(bean);
	}
}
