/*
 * Shows a horizontal strip of channel buttons inside a scroll view, each a quarter of the screen
 * wide. A click first navigates through BaseView, then after 300 ms scrolls the strip one column
 * toward the clicked side by comparing the clicked index with the last one stored in tag.
 */
package tsou.lib.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.HelpClass;

public class MenuHorView extends BaseView {

	HorizontalScrollView horizontalScrollView;
	LinearLayout linearLayout;
	int mSingleCloumnWidth;

	public MenuHorView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		horizontalScrollView = new HorizontalScrollView(mContext);
		horizontalScrollView.setBackgroundResource(R.drawable.menu_hor_bg);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		linearLayout = new LinearLayout(mContext);
		horizontalScrollView.addView(linearLayout);
		mContainer = horizontalScrollView;
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		// Four columns fill the screen width, and the same value serves as the scroll step.
		int w = (int) (StaticConstant.sWidth / 4f);
		mSingleCloumnWidth = w;
		for (int i = 0; i < result.list.size(); i++) {
			Button btn = new Button(mContext);
			ChannelBean bean = (ChannelBean) result.list.get(i);
			btn.setText(bean.getTitle());
			btn.setTag(bean);
			btn.setWidth(w);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			btn.setTextColor(mContext.getResources().getColor(R.color.font_menu));
			btn.setOnClickListener(this);
			btn.setBackgroundDrawable(new BitmapDrawable());
			// The index goes under a keyed tag so the plain tag still holds the bean that
			// BaseView.onClick reads.
			btn.setTag(R.id.menuViewPager, i);
			linearLayout.addView(btn);
		}

	}

	int tag=0;
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		horizontalScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				int i = HelpClass.toInt(v.getTag(R.id.menuViewPager));
				// Example: last index 1, clicking 3 scrolls right one column; then clicking 2
				// scrolls left. Clicking the same index again is not greater, so it scrolls left.
				horizontalScrollView.smoothScrollBy(i>tag ? mSingleCloumnWidth : -mSingleCloumnWidth, 0);
				tag=i;
			}
		}, 300);
	}
}
