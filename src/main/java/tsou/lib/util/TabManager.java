/*
 * Keeps one shared set of bottom-tab entries. A tab is shown by starting its intent in the host
 * ActivityGroup's LocalActivityManager and placing that activity's decor view in the content
 * frame. Callers must set the host and the frame, size the array with initTabSpac and fill it with
 * setTabSpac before any startTabActivity; until then those fields are null.
 */
package tsou.lib.util;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 底部Tab管理：每个Tab的Activity在宿主的LocalActivityManager中启动，其窗口显示在内容区
 */
@SuppressWarnings("deprecation")
public class TabManager {

	private static TabManager sInstance;
	private ActivityGroup mTabHost;
	private FrameLayout mContent;
	private TabSpac[] mTabSpacs;
	/**
	 * -1 means no tab has been shown since the last initTabSpac.
	 */
	private int mCurPosition = -1;

	public static TabManager instance() {
		if (sInstance == null) {
			sInstance = new TabManager();
		}
		return sInstance;
	}

	/**
	 * An inner, non-static class, so it is created through an instance, e.g.
	 * TabManager.instance().new TabSpac(tag, intent).
	 */
	public class TabSpac {
		private String tag;
		private Intent intent;

		public TabSpac(String tag, Intent intent) {
			this.tag = tag;
			this.intent = intent;
		}
	}

	public void setTabHost(ActivityGroup tabHost) {
		mTabHost = tabHost;
	}

	public void setContent(FrameLayout content) {
		mContent = content;
	}

	public void initTabSpac(int count) {
		mTabSpacs = new TabSpac[count];
		mCurPosition = -1;
	}

	public void setTabSpac(int position, TabSpac spac) {
		mTabSpacs[position] = spac;
	}

	public void startTabActivity(int position) {
		TabSpac spac = mTabSpacs[position];
		// 以tag+位置为id：同一位置换了Activity时旧的被销毁，其他Tab保留
		View decor = mTabHost.getLocalActivityManager().startActivity(spac.tag + position, spac.intent).getDecorView();
		// Only one tab's window sits in the frame at a time; the activities behind the other tabs
		// stay in the LocalActivityManager.
		mContent.removeAllViews();
		mContent.addView(decor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mCurPosition = position;
	}

	public int getCurPosition() {
		return mCurPosition;
	}
}
