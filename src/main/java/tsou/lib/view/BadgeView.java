/*
 * A badge text view drawn over another view. The constructor moves the target into a new
 * FrameLayout that takes over the target's index and layout params, so the surrounding layout does
 * not shift. The badge is added after the target so it draws above it, and it stays hidden until
 * show applies the stored margins.
 */
package tsou.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：把目标View包进一个FrameLayout，角标显示在其右上角
 */
public class BadgeView extends TextView {

	private int mMarginH, mMarginV;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setVisibility(GONE);
		// 用FrameLayout在原位置替换目标，再把目标和角标放进去
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target);
		container.addView(this);
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		mMarginH = horizontal;
		mMarginV = vertical;
	}

	public void show() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		// These are the right and top margins: setBadgeMargin(8, 4) puts the badge 8 px from the
		// right edge and 4 px from the top. Margins set after show only apply at the next show.
		lp.setMargins(0, mMarginV, mMarginH, 0);
		setLayoutParams(lp);
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
