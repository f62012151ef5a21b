/*
 * Shows child channels as a side strip of radio buttons with images, next to a ViewPager whose
 * pages are embedded list activities, one per channel. Checking a button moves the pager to the
 * page in that button's tag, and selecting a page checks the button of the same index. Channels
 * load asynchronously; buttons and pages are set up only once at least four channels have arrived.
 * An ad request is started for the same channel after the channel request is started, and its
 * layout begins hidden.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.ViewPagerAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.ADLayout;
import tsou.widget.XImageView;
import tsou.widget.XListView;

public class ListColumnClassification1 extends TsouProtocolActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener
{

	private ViewPager mViewpPager;

	private ArrayList<View> mPageViews;

	private String mChid;
	
	private RadioGroup mRadioGroup;
	
	private LinearLayout mLinearLayout;
	
	private ScrollView mScrollView;
	
	private ADLayout mADLayout;
	
	private List<ChannelBean> mData = new ArrayList<ChannelBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.column_classification1);

		Intent intent = getIntent();

		mChid = intent.getExtras().getString("ExtraChid");

		init();

		setListData();
	}
	
	private void init()
	{
		mADLayout = (ADLayout) findViewById(R.id.adLayout);
		// Sets the drawables for selected and unselected indicators; the layout stays hidden until
		// taskInitAD receives it.
		mADLayout.setSelectRescource(R.drawable.ad_icon_selected, R.drawable.ad_icon_unselected);
		mADLayout.setVisibility(View.GONE);
		
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mLinearLayout = (LinearLayout) findViewById(R.id.image_container);
		
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		ViewGroup.LayoutParams params = mScrollView.getLayoutParams();
	    // The strip is three tenths of StaticConstant.sWidth wide; a width of 1080 gives 324.
	    params.width = (int) (StaticConstant.sWidth / 10f * 3);
	    mScrollView.invalidate();
	    
		mViewpPager = (ViewPager) findViewById(R.id.viewPager);
		
		mViewpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			// Checking a button here fires its listener, which asks the pager for the page given
			// by that button's tag.
			@Override
			public void onPageSelected(int position) {
				// Pages past the last radio button have no button to check.
				if (position < mRadioGroup.getChildCount())
					((RadioButton)mRadioGroup.getChildAt(position)).setChecked(true);
			}
		});
	}

	public void setListData()
	{
		Utils.onCreateDialog(this);

		mCommonAsyncTask.taskInitChannel(mServersPort.Channel_List(mChid),
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>()
				{

					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom)
					{
						if (status == AsyncResult.ResultType.SUCCESS)
						{
							mData.addAll(result.list);
							// Button i and image i in image_container are paired with channel i;
							// the loop runs over the radio group's children, not over mData.
							if(mData != null && mData.size() >= 4)
							{
								for (int i = 0; i < mRadioGroup.getChildCount(); i++) 
								{
									ChannelBean channelBean = mData.get(i);
									RadioButton rb =  (RadioButton) mRadioGroup.getChildAt(i);
									XImageView iv =  (XImageView) mLinearLayout.getChildAt(i);
									iv.setImageURL(channelBean.getLogo());
									if(i == 0)
									{
										// The first button is checked before its listener is
										// attached in this pass, so this check moves no page.
										rb.setChecked(true);
									}
									rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										
										@Override
										public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
											if(isChecked)
											{
												// The button's tag, converted with HelpClass.toInt,
												// is the page index to show.
												int tag = HelpClass.toInt(buttonView.getTag());
												mViewpPager.setCurrentItem(tag);
											}
										}
									});
								}
								
								// Pages are built after the buttons are bound, one per channel in
								// mData.
								initPager();
							}
							
							
							Utils.onfinishDialog();
						}
						else if (status == AsyncResult.ResultType.EMPTY)
						{
							// No children: close at once. A failed request is left to the dialog's
							// timeout, which tells the user to check the network.
							Utils.onfinishDialog();
						}
					}
				});
		
		// The ad request uses the same channel id, with null as its last argument.
		mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
	}
	
	/**
	 * For each channel, Skip builds the intent it would launch, with the title bar turned off by
	 * ExtraTitleBarAble; the activity is started in the local activity manager under "news" plus
	 * its index, and its decor view becomes that page, so page i shows channel i.
	 */
	private void initPager() {
		mPageViews = new ArrayList<>();
		 
		for (int i = 0; i < mData.size(); i++) {
			Skip skip = new Skip(this);
			
			Intent intent = skip.getListIntent(mData.get(i));
			intent.putExtra("ExtraTitleBarAble", false);
			
			mPageViews.add(getLocalActivityManager().startActivity(
					"news" + i, intent).getDecorView());
		}

		mViewpPager.setAdapter(new ViewPagerAdapter(mPageViews));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Handled as in the single-list screen: store the area and open the main home, or hand the
		// channel to Skip.
		if (AppShareData.contentSign.equals("FirstMainHomeActivity"))
		{
			String area = mData.get(position).getArea();
			AppShareData.area = area;
			Intent intent = new Intent(mContext, MainHomeActivity.class);
			startActivity(intent);
		}
		else
		{
			new Skip(this).skipToListActivity(mData.get(position));
		}
	}
	
	/**
	 * Required by XListView.IXListViewListener; this screen does nothing on load-more.
	 */
	@Override
	public void onLoadMore() {
		
	}

}
