/*
 * Activity whose content is a BaseView. Every lifecycle step and every activity result runs the
 * activity's own handling first and then the view's. Each key event goes to the view first. mView
 * must be set before setContentView and before onStart, or these calls throw NullPointerException.
 */
package tsou.lib.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import tsou.lib.view.BaseView;

/**
 * 内容由BaseView构成的Activity：子类在setContentView前设置mView，生命周期转给mView
 */
public class TsouViewActivity extends TsouActivity {
	protected BaseView mView;

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		// Hands the view that TsouActivity keeps in mMainRightView to the BaseView.
		mView.setMainRightView(mMainRightView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mView.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mView.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mView.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mView.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// If the view returns true, the activity's default key handling, such as back finishing
		// the activity, is skipped.
		return mView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
	}
}
