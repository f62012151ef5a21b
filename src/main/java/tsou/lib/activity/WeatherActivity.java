/*
 * Shows current weather and a three-day outlook for one city. onCreate fills the views at once
 * from the shared AppShareData.weatherJsonBean. Tapping the fix-position view calls
 * loadWeatherInfo, which works on a worker thread: it either fetches a WeatherJsonBean for the
 * known city, or starts location and tries again once the application reports a location. A
 * fetched bean reaches the main thread through mHandler with what 1, and initData writes it into
 * the views. The location listener is kept on the TsouApplication and is cleared in onDestroy.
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
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.WeatherUtil;

/**
 * 天气类
 */
public class WeatherActivity extends Activity {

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
		// The handler is created while the activity is constructed on the main thread, so this
		// runs there and initData may touch the views. what 1 carries a WeatherJsonBean in obj;
		// what -1 only shows a toast.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				initData((WeatherJsonBean) msg.obj);
				break;
			case -1:
				Toast.makeText(WeatherActivity.this, "定位失败", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			super.handleMessage(msg);
		};
	};

	/** 天气实体类 */
	private WeatherJsonBean mWeatherJsonBean;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weather_layout);
		initView();

		// The shared bean can still be null when the screen opens; initData then leaves the
		// layout's default text in place.
		initData(AppShareData.weatherJsonBean);

	}

	private void initData(WeatherJsonBean weatherBean) {

		if (weatherBean != null) {
			WeatherJsonBean bean = weatherBean;
			// Today shows the average temperature with ℃ appended, while days one to three show
			// getTemperature exactly as returned.
			mSTView.setText(bean.getWeather0().getAverageTem() + "℃");
			mWeatherView.setText(bean.getWeather0().getStatus());
			mWindView.setText(bean.getWeather0().getWind());
			mLocationView.setText(bean.getCity().getCity());
			// Only day one's week label comes from the data; days two and three are derived from
			// it, e.g. 周六 gives 周日 and then 周一. The + "" turns a null week into the text "null".
			String week1 = bean.getWeather1().getWeek() + "";
			mWeek1View.setText(week1);
			mImgTitle1View.setText(bean.getWeather1().getStatus());
			mTemp1View.setText(bean.getWeather1().getTemperature());
			mWeek2View.setText(weekPlusOne(week1));
			mImgTitle2View.setText(bean.getWeather2().getStatus());
			mTemp2View.setText(bean.getWeather2().getTemperature());
			mWeek3View.setText(weekPlusOne(weekPlusOne(week1)));
			mImgTitle3View.setText(bean.getWeather3().getStatus());
			mTemp3View.setText(bean.getWeather3().getTemperature());
		}
	}

	/** 日期推后一天 */
	private String weekPlusOne(String nowWeek) {
		String str = null;
		// Drops the first character and matches the one that is left, e.g. 周三 gives 三 and returns
		// 周四. Any other text returns null, and an empty string makes substring throw
		// StringIndexOutOfBoundsException.
		String lastWeek = nowWeek.substring(1);
		if (lastWeek.equals("一"))
			str = "周二";
		else if (lastWeek.equals("二"))
			str = "周三";
		else if (lastWeek.equals("三"))
			str = "周四";
		else if (lastWeek.equals("四"))
			str = "周五";
		else if (lastWeek.equals("五"))
			str = "周六";
		else if (lastWeek.equals("六"))
			str = "周日";
		else if (lastWeek.equals("日"))
			str = "周一";
		return str;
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
						// Reloads with the last known city; a null or empty value sends
						// loadWeatherInfo down the location path instead.
						loadWeatherInfo(StaticConstant.city);
					}
				});

	}

	/** 解析出天气 **/
	private void loadWeatherInfo(final String localCity) {
		// The fetch runs on a new thread so it stays off the main thread; its result reaches the
		// views only through mHandler.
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
					// The application holds this listener. When location completes, knowLocation
					// calls loadWeatherInfo again with StaticConstant.city, which starts a new
					// thread. If the city is still empty, the same registration repeats.
					baseApplication
							.setNotifyLocation(new TsouApplication.NotifyLocation() {

								@Override
								public void knowLocation() {
									loadWeatherInfo(StaticConstant.city);
								}
							});
					baseApplication.startLocationClient();
					// Nothing is fetched on this path; the load happens only from the location
					// callback.
					return;
				}

				// The field is overwritten before validation, so it changes even when the views
				// are not updated.
				mWeatherJsonBean = WeatherUtil.getNewWeatherJosn(cityUrl, "4",
						WeatherActivity.this);
				try {
					if (mWeatherJsonBean != null) {
						// A message is posted only when today's temperature is non-empty;
						// otherwise the views keep their earlier values.
						if (mWeatherJsonBean.getWeather0().getTemperature() != null
								&& !"".equals(mWeatherJsonBean.getWeather0()
										.getTemperature())) {
							Message msg = mHandler.obtainMessage(1,
									mWeatherJsonBean);
							msg.sendToTarget();
						}
					}

				} catch (Exception e) {
					// 数据不完整时不更新界面
				}

			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Clearing the application's listener stops a pending location result from calling
		// loadWeatherInfo for this finished activity.
		super.onDestroy();
		((TsouApplication) getApplication())
				.setNotifyLocation(null);
	}
}
