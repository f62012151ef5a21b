/*
 * Application object that starts the app. onCreate stores the instance in a static field, runs the
 * app's constant and resource setup and sets up the shared image loader. startLocationClient runs
 * on the low-priority task pool: it takes the newest last-known fix from the enabled providers,
 * turns it into a city name with Geocoder, stores the name in StaticConstant.city and then calls
 * the registered NotifyLocation on the main thread. The listener is read only when the result is
 * ready, so one set after the start is still called. If there is no fix, address or city, nothing
 * is called.
 */
package tsou.lib.base;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.List;
import java.util.Locale;

import tsou.config.AppConfig;
import tsou.config.AppResource;
import tsou.lib.config.StaticConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;

/**
 * 应用入口：初始化配置、图片加载器，提供定位
 */
public class TsouApplication extends Application {
	/**
	 * Set in onCreate and never cleared.
	 */
	public static TsouApplication sTsouApplication;
	private NotifyLocation mNotifyLocation;

	public static class Config {
		/** 开发模式（发布版为false） */
		public static boolean DEVELOPER_MODE = false;
	}

	public enum NetType {
		NONE, WIFI, MOBILE
	}

	/** 定位到城市后的回调（主线程） */
	public interface NotifyLocation {
		void knowLocation();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sTsouApplication = this;
		AppConfig.initConstants();
		AppResource.initResource();
		initImageLoader(this);
	}

	public void initImageLoader(Context context) {
		// Defaults used by every display call that passes no options of its own: images are cached
		// in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// Loader threads run two steps below normal priority. Memory cache is a 2 MB LRU that
		// keeps one size per image. The disk cache has no size limit, lives in the app cache
		// directory and names files by an MD5 hash. LIFO order loads the newest requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.discCache(new UnlimitedDiscCache(StorageUtils.getCacheDirectory(context), new Md5FileNameGenerator()))
				.tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(options).build();
		// Must run before any ImageLoader display call, which is why onCreate calls it.
		ImageLoader.getInstance().init(config);
	}

	public void setNotifyLocation(NotifyLocation notifyLocation) {
		mNotifyLocation = notifyLocation;
	}

	/** 由系统最近的位置和Geocoder得到城市，写入StaticConstant.city后通知 */
	public void startLocationClient() {
		TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_LOW) {
			@Override
			protected void doTask() {
				try {
					LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
					Location location = null;
					// Only enabled providers are asked, and the fix with the latest timestamp
					// wins: a GPS fix from ten minutes ago beats a network fix from an hour ago.
					for (String provider : lm.getProviders(true)) {
						Location l = lm.getLastKnownLocation(provider);
						if (l != null && (location == null || l.getTime() > location.getTime())) {
							location = l;
						}
					}
					if (location == null) {
						return;
					}
					// Locale.CHINA asks for names in Chinese; at most one address is returned. The
					// call can throw an IOException, which the catch below absorbs.
					List<Address> list = new Geocoder(TsouApplication.this, Locale.CHINA).getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					if (list == null || list.isEmpty()) {
						return;
					}
					String city = list.get(0).getLocality();
					if (HelpClass.isEmpty(city)) {
						// Falls back to the admin area when the address has no locality. If both
						// are empty, city keeps its old value and no callback is made.
						city = list.get(0).getAdminArea();
					}
					if (HelpClass.isEmpty(city)) {
						return;
					}
					StaticConstant.city = city;
					// Posted to the main looper so knowLocation runs on the UI thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (mNotifyLocation != null) {
								mNotifyLocation.knowLocation();
							}
						}
					});
				} catch (Exception e) {
					// Any failure, including a SecurityException when location permission is
					// missing, ends the task without a callback.
					e.printStackTrace();
				}
			}
		});
	}
}
