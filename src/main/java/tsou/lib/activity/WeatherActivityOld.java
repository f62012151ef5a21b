/*
 * Same weather screen as WeatherActivity, but driven by the flat WeatherBean: each getter maps
 * straight onto one view, and the data supplies all three week labels. onCreate shows
 * AppShareData.weatherBean at once. The fix-position click runs loadWeatherInfo on a worker
 * thread, which fetches through WeatherUtil.getWeatherJosn, or, with no city yet, registers a
 * location listener on TsouApplication and starts location. Good fetches go to mHandler as what 1
 * and initData draws them on the main thread; onDestroy removes the listener.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.bean.WeatherBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.WeatherUtil;

/**
 * 天气类
 */
public class WeatherActivityOld extends Activity {

	/** 温度 */
	private TextView mSTView;
	/** 天气描述 */
	private TextView mWeatherView;
	/** 风向 */
	private TextView mWindView;
	/** 位置 */
	private TextView mLocationView;

	/** 三天 */
	private TextView mWeek1View;
	private TextView mImgTitle1View;
	private TextView mTemp1View;

	private TextView mWeek2View;
	private TextView mImgTitle2View;
	private TextView mTemp2View;

	private TextView mWeek3View;
	private TextView mImgTitle3View;
	private TextView mTemp3View;

	// 更新UI
	Handler mHandler = new Handler() {
		// Runs on the main thread, because the handler is built during activity construction; what
		// 1 carries a WeatherBean, and what -1 only shows a toast.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				initData((WeatherBean) msg.obj);
				break;
			case -1:
				Toast.makeText(WeatherActivityOld.this, "定位失败",
						Toast.LENGTH_SHORT).show();
				break;
			}

			super.handleMessage(msg);
		};
	};

	/** 天气实体类 */
	private WeatherBean mWeatherBean;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weather_layout);
		initView();

		// The shared bean may be null on first open, in which case the layout's default text
		// stays.
		initData(AppShareData.weatherBean);

	}

	private void initData(WeatherBean weatherBean) {

		// With a null bean nothing is changed; otherwise every view is overwritten, and null
		// getters leave that view empty.
		if (weatherBean != null) {
			WeatherBean bean = weatherBean;
			mSTView.setText(bean.getSt());
			mWeatherView.setText(bean.getWeather());
			mWindView.setText(bean.getWind());
			mLocationView.setText(bean.getCityName());

			mWeek1View.setText(bean.getWeek1());
			mImgTitle1View.setText(bean.getImg_title1());
			mTemp1View.setText(bean.getTemp1());

			mWeek2View.setText(bean.getWeek2());
			mImgTitle2View.setText(bean.getImg_title2());
			mTemp2View.setText(bean.getTemp2());

			mWeek3View.setText(bean.getWeek3());
			mImgTitle3View.setText(bean.getImg_title3());
			mTemp3View.setText(bean.getTemp3());
		}
	}

	private void initView() {

		mSTView = (TextView) findViewById(R.id.weather_st);
		mWeatherView = (TextView) findViewById(R.id.weather_weather);
		mWindView = (TextView) findViewById(R.id.weather_wind);
		mLocationView = (TextView) findViewById(R.id.weather_position);

		// 3天
		mWeek1View = (TextView) findViewById(R.id.weather_week1);
		mImgTitle1View = (TextView) findViewById(R.id.weather_img_title1);
		mTemp1View = (TextView) findViewById(R.id.weather_temp1); // 气温

		mWeek2View = (TextView) findViewById(R.id.weather_week2);
		mImgTitle2View = (TextView) findViewById(R.id.weather_img_title2);
		mTemp2View = (TextView) findViewById(R.id.weather_temp2); // 气温

		mWeek3View = (TextView) findViewById(R.id.weather_week3);
		mImgTitle3View = (TextView) findViewById(R.id.weather_img_title3);
		mTemp3View = (TextView) findViewById(R.id.weather_temp3); // 气温

		findViewById(R.id.weather_fix_position).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the last known city; a null or empty value leads to a location
						// request instead of a fetch.
						loadWeatherInfo(StaticConstant.city);
					}
				});

	}

	/** 解析出天气 **/
	private void loadWeatherInfo(final String localCity) {
		// The network fetch runs off the main thread, and only the handler message touches the
		// views.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String city = "";
				if (TsouConfig.IS_HOME_WEATHER_FIXED) {
					city = StaticConstant.city;
				} else {
					city = getString(TsouRescourse.string.weather);
				}

				String cityUrl = "";
				if (localCity != null && !"".equals(localCity)) {
					cityUrl = localCity;
				} else {
					// 城市未知时先定位，定位完成后重新加载
					TsouApplication baseApplication = (TsouApplication) getApplication();
					// When location completes, knowLocation calls loadWeatherInfo again with
					// StaticConstant.city on a fresh thread; an empty city registers again and
					// restarts location.
					baseApplication
							.setNotifyLocation(new TsouApplication.NotifyLocation() {

								@Override
								public void knowLocation() {
									loadWeatherInfo(StaticConstant.city);
								}
							});
					baseApplication.startLocationClient();
					// No fetch happens on this path; loading waits for the callback.
					return;
				}

				// The field is replaced before validation, even when the result is then rejected.
				mWeatherBean = WeatherUtil.getWeatherJosn(cityUrl,
						WeatherActivityOld.this);
				try {
					if (mWeatherBean != null) {
						// Day one's temperature must be non-empty before the bean is posted,
						// otherwise the screen keeps its old data.
						if (mWeatherBean.getTemp1() != null
								&& !"".equals(mWeatherBean.getTemp1())) {
							Message msg = mHandler.obtainMessage(1,
									mWeatherBean);
							msg.sendToTarget();
						}
					}

				} catch (Exception e) {
					// 数据不完整时不更新界面
				}

			}
		}).start();
	}

	/**
	 * Removing the application's listener keeps a late location result from reloading into this
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((TsouApplication) getApplication())
				.setNotifyLocation(null);
	}
}
