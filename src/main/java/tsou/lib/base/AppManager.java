/*
 * Keeps one process-wide list of activities that they add themselves to and remove themselves
 * from; AppExit finishes every one of them.
 */
package tsou.lib.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public class AppManager {
	private static final AppManager sAppManager = new AppManager();
	private final List<Activity> mActivities = new ArrayList<Activity>();

	public static AppManager getAppManager() {
		return sAppManager;
	}

	/**
	 * Every list access is synchronized on the single instance.
	 */
	public synchronized void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/** 退出应用：结束所有Activity */
	public synchronized void AppExit() {
		// Loops over a copy so the loop stays valid even if removeActivity changes the list while
		// activities finish.
		for (Activity a : new ArrayList<Activity>(mActivities)) {
			a.finish();
		}
		mActivities.clear();
	}
}
