/*
 * A Gallery that moves forward one item on a timer. mNext reposts itself every mDelay ms. restart
 * cancels any pending post before scheduling a new one, so at most one post is ever queued. The
 * window attach and detach callbacks start and stop the cycle.
 */
package tsou.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Gallery;

/**
 * 广告Gallery：openAutoScroll后每隔mDelay毫秒自动切到下一项
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {

	private final Handler mHandler = new Handler();
	private long mDelay = 3000;
	private boolean mAuto;

	/**
	 * Reposts itself, so a single post keeps the rotation going until removeCallbacks.
	 */
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			mHandler.postDelayed(this, mDelay);
		}
	};

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void openAutoScroll() {
		mAuto = true;
		restart();
	}

	/**
	 * Takes effect at once: setDelay(5000) cancels the pending step, and the next one fires 5 s
	 * later.
	 */
	public void setDelay(long delay) {
		mDelay = delay;
		restart();
	}

	private void restart() {
		mHandler.removeCallbacks(mNext);
		// A null window token means the view is detached; onAttachedToWindow calls restart again
		// once it is attached.
		if (mAuto && getWindowToken() != null)
			mHandler.postDelayed(mNext, mDelay);
	}

	/** 每项与屏同宽，Gallery 的方向键只移到已布局的子项，这里按选中位置前后移一项 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			setSelection(getSelectedItemPosition() + (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1), true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restart();
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mNext);
		super.onDetachedFromWindow();
	}
}
