/*
 * A banner widget that inflates a gallery with optional left and right arrows, a title line and a
 * row of point indicators. It fills them from the TsouBean list given to setDataSource. Gallery
 * positions are reduced modulo the list size, so the selection listener keeps the title and the
 * highlighted point in step. The default click handler opens the item's advert page in WebViewShow
 * when the device is online. Call setSelectRescource before setDataSource, and call setDataSource
 * before any selection or click can arrive.
 */
package tsou.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.BananerItemAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.Utils;

public class ADLayout extends LinearLayout implements View.OnClickListener {
	protected BannerGallery mGallery;
	protected List<? extends TsouBean> mData; // 信息源
	protected BananerItemAdapter mAdapter;
	// ad导航的指针布局
	protected LinearLayout mADPointLayout;
	// ad标题
	protected TextView mADTitle;

	protected ImageView mNavLeftView;
	protected ImageView mNavRightView;

	/**
	 * An optional outer listener, called after the built-in selection handling.
	 */
	private OnItemSelectedListener mOnItemSelectedListener;
	private int mSelectedPointResource = TsouRescourse.drawable.bg_roll2;
	private int mUnSelectedPointResource = TsouRescourse.drawable.bg_roll;
	/**
	 * Set only by openNavigator. It decides whether setVisibility shows the arrows or keeps them
	 * GONE.
	 */
	private boolean mNavable = false;


	public ADLayout(Context context) {
		super(context);
		init();
	}


	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		try {
			// The inflated layout fills this view, and every child lookup below depends on its
			// ids.
			View view = inflate(getContext(), R.layout.ad_gallery, null);
			addView(view, params);

			mGallery = (BannerGallery) findViewById(R.id.adGallery);
			mNavLeftView = (ImageView) findViewById(R.id.ad_left);
			mNavRightView = (ImageView) findViewById(R.id.ad_right);
			mNavLeftView.setOnClickListener(this);
			mNavRightView.setOnClickListener(this);
			mADTitle = (TextView) findViewById(R.id.advertiTitle);
			mADPointLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);

			// The defaults are installed here. setOnItemClickListener can replace the click one,
			// but selection always runs through mDefaultOnSelectedListener first.
			mGallery.setOnItemSelectedListener(mDefaultOnSelectedListener);
			mGallery.setOnItemClickListener(mDefaultOnItemClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void openNavigator() {
		mNavable = true;
		mNavLeftView.setVisibility(VISIBLE);
		mNavRightView.setVisibility(VISIBLE);
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ad_left) {
			// A null event is passed, so the gallery steps one item left, as on a D-pad press.
			mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else if (v.getId() == R.id.ad_right) {
			mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}


	/**
	 * 设置广告自动播放
	 */
	public void openAutoScroll() {
		mGallery.openAutoScroll();
	}


	/**
	 * 设置广告自动播放间隔
	 */
	public void setPeriod(long ms) {
		// 3000 itself is accepted, while anything smaller throws before the gallery is touched.
		if (ms < 3000) {
			throw new IllegalArgumentException("请输入大于3000的整数");
		}
		mGallery.setDelay(ms);
	}


	/**
	 * 设置广告点所用的图片资源 必须在setDataSource前调用
	 * 
	 * @param selectedId
	 *            选中时点的图片
	 * @param unSelectedId
	 *            未选中时点的图片
	 */
	public void setSelectRescource(int selectedId, int unSelectedId) {
		mSelectedPointResource = selectedId;
		mUnSelectedPointResource = unSelectedId;
	}


	/**
	 * @param rowDatas
	 *            广告数据
	 */
	public void setDataSource(List<? extends TsouBean> rowDatas) {
		mData = rowDatas;
		mAdapter = new BananerItemAdapter(getContext(), mData);
		mGallery.setAdapter(mAdapter);
		// Selection starts at half the adapter count, and the listeners map it back with modulo.
		// For example, a count of 10 with 5 items selects position 5, which is item and point 0.
		mGallery.setSelection(mAdapter.getCount() / 2);

		// Old points are cleared so that repeated calls do not stack indicators.
		mADPointLayout.destroyDrawingCache();
		mADPointLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(8, 0, 8, 0);
		for (int i = 0; i < mData.size(); i++) {
			ImageView view = new ImageView(getContext());
			// Each point's id equals its index, and the selection listener matches points by child
			// index.
			view.setId(i);
			view.setLayoutParams(params);
			// Point 0 is highlighted before any selection event arrives.
			if (i == 0) {
				view.setImageResource(mSelectedPointResource);
			} else {
				view.setImageResource(mUnSelectedPointResource);
			}
			mADPointLayout.addView(view);
		}
	}


	/**
	 * Replaces the default handler that opens the advert page.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemListener) {
		mGallery.setOnItemClickListener(itemListener);
	}


	/**
	 * Receives the layout, the raw gallery position and the item at that position modulo the list
	 * size.
	 */
	public interface OnItemSelectedListener {

		void onItemSelected(ADLayout adLayout, int position,
				TsouBean data);
	}

	/**
	 * This needs a non-empty mData: position 7 with 5 items maps to item 2. The page URL is the
	 * server prefix from NetworkConstant followed by Adv_Page?id= and the item id.
	 */
	private AdapterView.OnItemClickListener mDefaultOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (Utils.isConnect(getContext())) {
				int pos = position % mData.size();
				TsouBean data = mData.get(pos);
				Intent i = new Intent(getContext(), WebViewShow.class);
				i.putExtra("ExtraTitle", data.getTitle());
				String url = NetworkConstant.sPortServe()+ "Adv_Page?id=" + data.getId();
				i.putExtra("ExtraWebUrl", url);
				getContext().startActivity(i);
			} else {
				Toast.makeText(getContext(), R.string.waiting_no_net,
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	private AdapterView.OnItemSelectedListener mDefaultOnSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			int pos = position % mData.size();
			TsouBean data = mData.get(pos);
			// Only the point whose index equals the reduced position gets the selected image, and
			// all the others are reset.
			mADTitle.setText(data.getTitle());
			for (int i = 0; i < mADPointLayout.getChildCount(); i++) {
				ImageView v = (ImageView) mADPointLayout.getChildAt(i);
				if (i == pos) {
					v.setImageResource(mSelectedPointResource);
				} else {
					v.setImageResource(mUnSelectedPointResource);
				}
			}

			// Called after the title and points are updated, with the unreduced position.
			if (mOnItemSelectedListener != null) {
				mOnItemSelectedListener.onItemSelected(ADLayout.this, position,
						data);
			}
		}


		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};


	/**
	 * Forwards the visibility to the gallery and points. The arrows follow it only after
	 * openNavigator, and the title is set GONE for every value.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		mGallery.setVisibility(visibility);

		if (mNavable) {
			mNavLeftView.setVisibility(visibility);
			mNavRightView.setVisibility(visibility);
		} else {
			mNavLeftView.setVisibility(GONE);
			mNavRightView.setVisibility(GONE);
		}
		mADTitle.setVisibility(GONE);
		mADPointLayout.setVisibility(visibility);
	}


	public void hideTitle() {
		mADTitle.setVisibility(View.GONE);
	}


	public void hidePoint() {
		mADPointLayout.setVisibility(View.GONE);
	}


	public void setOnItemSelectedListener(OnItemSelectedListener l) {
		mOnItemSelectedListener = l;
	}


	public TextView getADTitleView() {
		return mADTitle;
	}


	public LinearLayout getADPointLayout() {
		return mADPointLayout;
	}
}
