/*
 * A tile with a full-size image and a text badge in the bottom-right corner, both created in code
 * with fixed ids. Its addView override drops any child whose id is already present. Because the
 * two built-in views are added first, later children that reuse their ids, including ones declared
 * in XML, are not added.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tsou.lib.R;

public class UserDefined extends RelativeLayout {

	public UserDefined(Context context) {
		this(context, null);
	}

	public UserDefined(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UserDefined(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		XImageView i = new XImageView(getContext());
		i.setId(R.id.user_defined_iv);
		// FIT_XY stretches the image to fill the tile, ignoring its aspect ratio.
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		i.setLayoutParams(params);
		addView(i);

		TextView t = new TextView(getContext()); // 自定义
		t.setId(R.id.user_defined_tv);
		t.setGravity(Gravity.CENTER);
		t.setBackgroundResource(R.drawable.user_defined_text_bg);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The badge is anchored to the bottom-right with a 5-pixel margin on each side, and its
		// size follows its text.
		params2.addRule(ALIGN_PARENT_BOTTOM);
		params2.addRule(ALIGN_PARENT_RIGHT);
		params2.setMargins(5, 5, 5, 5);
		addView(t, params2);
	}

	/**
	 * 不允许添加重复的View
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The other addView overloads end up here, so this check covers them all. A child with no
		// id set is not matched and is added normally.
		if (child != null) {
			View v = findViewById(child.getId());
			if (v != null) {
				return;
			}
		}
		super.addView(child, index, params);
	}
}
