/*
 * Reads this app's versionName from the package manager. It returns an empty string if the package
 * lookup fails.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CurrentVersion {

	/** 当前应用的versionName */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
