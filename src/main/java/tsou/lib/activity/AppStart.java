/*
 * Launch activity: it records the screen size, may start a logging service, optionally shows a
 * fading splash, then opens the main screen chosen by TsouConfig. The move to the next screen
 * happens on the second call to end(true); onCreate always makes one call, and the second comes
 * either at once or when the splash fade ends. finish is delayed and Back is ignored, so the
 * splash stays up.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.base.LogService;
import tsou.lib.base.TsouApplication;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;

/**
 * 程序启动时，用于进行一些判断与跳转
 * 
 * 
 */
public class AppStart extends Activity {

	/**
	 * Gate shared by the end(true) calls: the first call only sets it, and the second one
	 * navigates.
	 */
	private Boolean isEnd = false;

	/**
	 * With NEED_SPLASH false, end(true) runs twice in a row here, so the main screen opens at
	 * once.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取设备分辨率
		DisplayMetrics metric = new DisplayMetrics();
		// Width and height are stored in shared static fields for later screens to use.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		StaticConstant.sWidth = metric.widthPixels;
		StaticConstant.sHeight = metric.heightPixels;

		// 启动记录日志的本地服务
		if (TsouApplication.Config.DEVELOPER_MODE) {
			startService(new Intent(AppStart.this, LogService.class));
		}
		// First call: it only sets isEnd, so it opens nothing.
		end(true);

		if (TsouConfig.NEED_SPLASH) {
			// 闪屏
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			// The splash logo image comes from TsouRescourse.drawable.loading, set by AppResource.
			setContentView(R.layout.loading);
			ImageView logoImage = (ImageView) findViewById(R.id.logo);
			logoImage.setImageResource(TsouRescourse.drawable.loading);
			// The logo fades from 10% to full opacity over 4000 ms.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
			alphaAnimation.setDuration(4000);
			logoImage.startAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Second call once the fade ends: it opens the next screen about 4 s after
					// launch.
					end(true);
				}
			});
		} else {
			end(true);
		}
	}

	/**
	 * With true, it opens a screen only when isEnd was already set; with false, it shows a
	 * network-failure message and closes.
	 */
	protected void end(boolean b) {
		if (b) {
			synchronized (isEnd) {
				if (isEnd) {
					// Tabbed host first, then the specific-tab host, then the plain home screen;
					// each gets ExtraTitleBarAble set to false.
					if (TsouConfig.HAS_MAIN_BOTTOM_TAB) {
						startActivity(new Intent(AppStart.this, MainTabhostActivity.class)
									  .putExtra("ExtraTitleBarAble", false));
					} else if (TsouConfig.MAIN_BOTTOM_TAB_SPECIFIC) {
						// 若使用专属底部tab按钮，如：各个按钮不同rb等, 跳转至该activity
						startActivity(new Intent(AppStart.this, MainSpecificTabhostActivity.class)
									  .putExtra("ExtraTitleBarAble", false));
					} else {
						// 跳转下个界面
						startActivity(new Intent(AppStart.this, MainHomeActivity.class)
									  .putExtra("ExtraTitleBarAble", false));
					}
					// Goes through the overridden finish below, so this screen closes 2000 ms
					// later, not right away.
					AppStart.this.finish();
				} else {
					isEnd = true;
				}
			}
		} else {
			// The message reads "Initialization failed, please check the network connection".
			Toast.makeText(this, "初始化失败,请检查网络连接", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	/**
	 * 禁用back键
	 */
	public void onBackPressed() {
	}

	/**
	 * 延时结束此activity，保证闪屏显示
	 */
	public void finish() {
		// The Handler is created on the calling thread, so super.finish runs on that thread's
		// looper.
		final Handler handler = new Handler();
		Runnable run = new Runnable() {
			public void run() {
				AppStart.super.finish();
			}
		};
		// Example: with the splash on, the next screen opens at about 4000 ms and this activity
		// closes about 2000 ms after that.
		long delayTime = 2000;
		handler.postDelayed(run, delayTime);
	}

}
