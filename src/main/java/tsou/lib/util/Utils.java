/*
 * Static Android helpers: a network check, CPU details read from /proc/cpuinfo, a DeviceInfo built
 * from display metrics and build constants, bitmap encoding and resizing, the app version code,
 * the IMEI and the first labelled running process. One part keeps shared static state:
 * onCreateDialog stores the context, the ProgressDialog and a timeout TimerTask, and
 * onfinishDialog clears the task and dismisses the dialog. When the timeout fires, the task posts
 * Dialog_S to mHandler, which shows a toast through the stored context. Only one loading dialog is
 * tracked at a time.
 */
package tsou.lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tsou.lib.R;
import tsou.lib.bean.DeviceInfo;

/**
 * 工具常用类Utils
 */
@SuppressLint("DefaultLocale")
public class Utils {
	/**
	 * Matched against lines already lowercased by getCpuInfo, so an "ARMv7" line is also found.
	 */
	private static final String CPU_INFO_ARM = "armv";
	private static final String CPU_INFO_FEATURES = "features";

	/**
	 * Returns true at the first network from getAllNetworkInfo whose state is CONNECTED. A missing
	 * service, a null array or any exception gives false.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Takes the two characters after "armv", trims them and parses everything up to the last
	 * digit. For "armv7l", "7l" gives 7. If no digit is found or parsing fails, the result is the
	 * default 7.
	 */
	public static int getCpuVersion(String cupInfo) {
		Integer cupI = 7;
		int cupStartIndex = cupInfo.indexOf(CPU_INFO_ARM);
		String cpuVersionTmp = cupInfo.substring(cupStartIndex + 4,
				cupStartIndex + 6).trim();

		// armv7
		int digitLength = -1;
		for (int i = 0; i < cpuVersionTmp.length(); i++) {
			if (Character.isDigit(cpuVersionTmp.charAt(i))) {
				digitLength = i;
			}
		}

		// The pre-increment turns the last digit's index into a length, so the -1 that means "no
		// digit" becomes 0 and parsing is skipped.
		if (++digitLength > 0) {
			String digits = cpuVersionTmp.substring(0, digitLength);
			try {
				cupI = Integer.valueOf(digits);
			} catch (NumberFormatException e) {

			}
		}
		return cupI;
	}

	/**
	 * Returns "armv" plus the next two characters, trimmed: "armv7l" or "armv7" for "armv7 ".
	 * Without "armv" the result is the empty string.
	 */
	public static String getArmType(String cupInfo) {
		String cpuVersionTmp = "";
		int cupStartIndex = cupInfo.indexOf(CPU_INFO_ARM);
		if (cupStartIndex != -1) {
			cpuVersionTmp = cupInfo.substring(cupStartIndex,
					cupStartIndex + 6).trim();
		}
		return cpuVersionTmp;
	}

	/**
	 * Lowercases each line. When several lines match, the last one wins. A line containing both
	 * keys goes only to slot 0, because the "armv" check comes first. If the file can't be read,
	 * both slots stay empty strings.
	 */
	public static String[] getCpuInfo() {
		FileReader fr;
		String path = "/proc/cpuinfo";
		String[] cpuInfo = { "", "" };
		try {
			fr = new FileReader(path);
			BufferedReader bufferedReader = new BufferedReader(fr, 8192);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				line = line.toLowerCase();
				if (line.contains(CPU_INFO_ARM)) {
					cpuInfo[0] = line;
				} else if (line.contains(CPU_INFO_FEATURES)) {
					cpuInfo[1] = line;
				}
			}
			bufferedReader.close();
		} catch (IOException e) {
		}
		return cpuInfo;
	}

	/**
	 * screenType and machineType are always 1. cpuVersion comes from getArmType, so it is empty
	 * when cpuinfo has no "armv" line.
	 */
	public static DeviceInfo getDeviceInfo(Activity context) {
		DeviceInfo deviceInfo = new DeviceInfo();
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
		int screenWidth = displaysMetrics.widthPixels;
		int screenHeight = displaysMetrics.heightPixels;
		deviceInfo.screenWidth = screenWidth;
		deviceInfo.screenHeight = screenHeight;
		deviceInfo.screenType = 1;
		deviceInfo.sdkVersion = android.os.Build.VERSION.SDK_INT;
		deviceInfo.cpuVersion = getArmType(getCpuInfo()[0].toLowerCase());
		deviceInfo.machineType = 1;
		deviceInfo.manufacturer = android.os.Build.MANUFACTURER;
		deviceInfo.model = android.os.Build.MODEL;
		return deviceInfo;
	}

	/**
	 * Encodes at JPEG quality 100 into memory. toByteArray still works after close, because
	 * closing a ByteArrayOutputStream has no effect.
	 */
	public static byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}
	
	/**
	 * These three fields are shared by onCreateDialog, onfinishDialog and mHandler. context is
	 * kept so the timeout toast can use it after onCreateDialog returns.
	 */
	private static TimerTask mSendTimer;
	private static Context context;
	private static ProgressDialog dialog;
	
	/**
	 * Message code that the timeout task sends and mHandler handles.
	 */
	public static final int Dialog_S = 1001;
	/**
	 * Climbs to the outermost parent activity and shows the dialog from it. The context and dialog
	 * are static, so a second call first closes the dialog of the first and cancels its timer.
	 * After 10 * 1000 ms the dialog is dismissed and Dialog_S is posted, which shows a toast.
	 */
	public static void onCreateDialog(Context mContext) {
		onfinishDialog();

		if (mContext instanceof Activity) {
			while (true) {
				// The loop ends at the first activity in the chain whose getParent is null.
				if (!(((Activity) mContext).getParent() != null))
					break;
				mContext = ((Activity) mContext).getParent();
			}
		}
		context = mContext;
		dialog = new ProgressDialog(mContext);
		dialog.setMessage(mContext.getResources().getText( R.string.loading));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
		// The TimerTask runs on the Timer's own thread. The toast is therefore requested through
		// mHandler, and is not shown directly from the task.
		Timer timer = new Timer();
		mSendTimer = new TimerTask() {
			public void run() {
				onfinishDialog();
				mHandler.sendEmptyMessage(Dialog_S);
			}
		};
		timer.schedule(mSendTimer, 10 * 1000);
	}

	/**
	 * Can be called at any time, including before any dialog exists. Cancelling the task stops a
	 * later timeout toast after a normal finish. The dialog field is kept, and it is dismissed
	 * only while it is showing.
	 */
	public static void onfinishDialog() {
		if (mSendTimer != null) {
			mSendTimer.cancel();
			mSendTimer = null;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	
	/**
	 * Returns versionCode, not a name. Any lookup failure or a non-positive code gives 0.
	 */
	public static int getAppVersionName(Context context) {
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

			String versionName = pi.versionName;
			versionCode = pi.versionCode;
			if (versionCode <= 0) {
				versionCode = 0;
			}
		} catch (Exception e) {
			Log.w("VersionInfo", "Exception", e);
		}
		return versionCode;
	}
	
	
	/**
	 * Acts only on Dialog_S. The toast uses the context stored by the latest onCreateDialog.
	 */
	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Dialog_S:
				ToastShow.getInstance(context).show("请检查网络连接");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 获取手机imei号
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * 获取第一个可识别的运行进程的应用名称
	 * @param context
	 * @return
	 */
	public static String getAPPname(Context context) {
		// Processes are checked in the order the system returns them. A process name that is not
		// an installed package throws and is skipped, as is a null label. The result is null if
		// nothing matches.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am
				.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes
				.iterator();
		PackageManager pm = context.getPackageManager();
		String name = null;
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = iterator.next();
			try {
				CharSequence c = pm
						.getApplicationLabel(pm.getApplicationInfo(
								info.processName, PackageManager.GET_META_DATA));
				if (c == null) {
					continue;
				}
				name = c.toString();
			} catch (Exception e) {
				// process name is not an installed package
				continue;
			}
			// Reached only after name is set, so the first usable label is kept.
			break;
		}
		return name;
	}
	
	/**
	 * 指定Bitmap的宽度和高度上限，即限制一张Bitmap的最大宽度和高度,如果超出上限，就会按比例缩放.
	 * 
	 * @param bmp
	 *            要进行缩放的Bitmap
	 * @param limitWidth
	 *            产生的新Bitmap的宽度上限，单位是pixel
	 * @param limitHeight
	 *            产生的新Bitmap的高度上限，单位是pixel
	 */
	public static Bitmap resizeBitmap(Bitmap bmp, int limitWidth, int limitHeight) {
		if (bmp == null) {
			return null;
		}
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();
		// Both sizes must be strictly below the limits to return the same instance. A 1000x800
		// bitmap with limits 1000x1000 goes on with both scales at 1 and comes back as a new,
		// unscaled copy.
		if (bmpW < limitWidth && bmpH < limitHeight) {
			return bmp;
		}
		float scaleW = 1.0f;
		float scaleH = 1.0f;
		// Both axes take the smaller of the two scales, so the aspect ratio stays. For example,
		// 2000x1000 with limits 1000x1000 gives scales 0.5 and 1, so 1000x500.
		if (bmpW > limitWidth) {
			scaleW = (float) limitWidth / (float) bmpW;
		}
		if (bmpH > limitHeight) {
			scaleH = (float) limitHeight / (float) bmpH;
		}
		Matrix mt = new Matrix();
		mt.postScale(Math.min(scaleW, scaleH), Math.min(scaleW, scaleH));
		// The true filter argument smooths the scaled pixels. The source bitmap is not recycled
		// here.
		return Bitmap.createBitmap(bmp, 0, 0, bmpW, bmpH, mt, true);
	}


}
