/*
 * A tab strip above a ViewPager. setDataSource builds one RadioButton per TsouBean title inside a
 * horizontal scroll view and hands the matching views to the pager. Checking a button moves the
 * pager to the button's tag. A page selection checks the button, scrolls the strip by whole column
 * widths and notifies the OnPageChangedListener. The widget must be created with an Activity
 * context. setMaxVisibableItem and setOnPageChangedListener must be called before setDataSource to
 * affect the initial setup.
 */
package tsou.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.ViewPagerAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;

public class MenuViewPager extends FrameLayout {
	
	public interface OnPageChangedListener{
		void onPageChanged(int position);
	}
	
	private HorizontalScrollView mHorizontalScrollView;
	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	private List<? extends TsouBean> mData;
	private List<View> mViews;
	private int mMaxItem = 4;
	/**
	 * The index of the last selected tab; strip scrolling is measured relative to it.
	 */
	private int mPosition;
	private int mWindowWidth;
	/**
	 * First computed from the window width, then replaced by the first button's measured width
	 * once it has been laid out.
	 */
	private int mSingleCloumnWidth;
	private boolean isMarquee = true;
	private OnPageChangedListener mOnPageChangedListener;
	
	public MenuViewPager(Context context) {
        super(context);
        init();
    }
	
	public MenuViewPager(Context context, AttributeSet attrs)  {
        super(context, attrs);
        init();
    }
	
	private void init(){
		inflate(getContext(), R.layout.menu_viewpager_item, this);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		if(TsouConfig.IS_MENU_NEEDS_INDEPAND_TITLE){
			mHorizontalScrollView.setBackgroundResource(TsouRescourse.drawable.bg_menu_bar);
		}
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int p) {
				// Reduced modulo the view count so that the tab index stays within the radio
				// group.
				int position = p % mViews.size();
				RadioButton bt = (RadioButton) mRadioGroup.getChildAt(position);
				bt.setChecked(true);
				// For example, moving from tab 1 to tab 3 with 180-pixel columns scrolls 360
				// pixels right, and going back scrolls 360 pixels left.
				mHorizontalScrollView.smoothScrollBy((position - mPosition) * mSingleCloumnWidth, 0);
				mPosition = position;
				
				// Only in marquee mode, a focus change sent by hand starts the newly selected
				// title scrolling.
				if (isMarquee) {
					// 启动滚动
					mRadioGroup.getChildAt(position).onWindowFocusChanged(true);
				}
				onPageChanged(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// The cast requires an Activity context. The stored width is the full display width in
		// pixels.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);
		mWindowWidth = metric.widthPixels;
	}
	
	public void setDataSource(List<? extends TsouBean> data, List<View> views){
		// Null or empty lists, or lists of different lengths, throw before anything is built.
		if(data == null || views == null || data.isEmpty() || views.isEmpty()){
			throw new IllegalArgumentException("MenuViewPager的数据源不能为空！");
		}else if(data.size() != views.size()){
			throw new IllegalArgumentException("MenuViewPager的数据集合和视图集合长度必须相同！");
		}else{
			mData = data;
			mViews = views;
			// For example, a 720-pixel screen with 6 items and the default limit of 4 gives
			// 180-pixel columns, and with 3 items each column is 240.
			if(mData.size() >= mMaxItem){
				mSingleCloumnWidth = mWindowWidth/mMaxItem;
			}else{
				mSingleCloumnWidth = mWindowWidth/mData.size();
			}
			for (int i=0; i<mData.size(); i++) {
				RadioButton rb = new RadioButton(getContext());
				if(isMarquee){
					// This subclass always reports itself focused, because a TextView marquee runs
					// only while the view is focused or selected.
					rb = new RadioButton(getContext()){
						public boolean isFocused() {
							return true;
						}
					};
					// 滚动设置
					rb.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					rb.setMarqueeRepeatLimit(1);
					rb.setHorizontallyScrolling(true);
					rb.setFocusable(true);
				}else{
					rb.setEllipsize(TextUtils.TruncateAt.END);
				}
				rb.setText(mData.get(i).getTitle());
				rb.setWidth(mSingleCloumnWidth);
				rb.setBackgroundResource(TsouRescourse.drawable.bt_week);
				// An empty BitmapDrawable replaces the radio circle, leaving only the text and
				// background.
				rb.setButtonDrawable(new BitmapDrawable());
				rb.setGravity(Gravity.CENTER);
				// The tag holds the index that the check listener turns into a pager position.
				rb.setTag(i);
				rb.setSingleLine();
				rb.setTextColor(getResources().getColorStateList(TsouRescourse.color.font_fb));
				
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							int position = (Integer) buttonView.getTag();
							mViewPager.setCurrentItem(position);
						}
					}
				});
				mRadioGroup.addView(rb);
			}
			// Posted so that it runs after layout, when the measured width is known.
			mRadioGroup.getChildAt(0).post(new Runnable() {
				
				@Override
				public void run() {
					mSingleCloumnWidth = mRadioGroup.getChildAt(0).getMeasuredWidth();
				}
			});
			mViewPager.setAdapter(new ViewPagerAdapter(mViews));
			// Clicking the first button checks it, and the check listener then sets the pager to
			// page 0.
			mRadioGroup.getChildAt(0).performClick();
			
			if (isMarquee) {
				// 第一次进入开始滚动
				mRadioGroup.getChildAt(0).onWindowFocusChanged(true);
			}
			// The first page is reported directly here, so a listener set beforehand hears
			// position 0.
			onPageChanged(0);
		}

	}
	
	/**
	 * Read only by setDataSource, so later calls do not resize existing tabs.
	 */
	public void setMaxVisibableItem(int maxItem){
		mMaxItem = maxItem;
	}
	
	private void onPageChanged(int position){
		if(mOnPageChangedListener!=null){
			mOnPageChangedListener.onPageChanged(position);
		}
	}
	
	public void setOnPageChangedListener(OnPageChangedListener l){
		mOnPageChangedListener = l;
	}
	
}
