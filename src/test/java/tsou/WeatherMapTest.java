/*
 * Tests the weather and map screens against a controlled device location and geocoder. deviceAt
 * sets a GPS last-known fix and the locality the shadowed Geocoder returns; noCity clears that
 * result and StaticConstant.city before each test. Weather tests read the forecast fields joined
 * by bars and switch the stub server's client address for the IP-based lookups. They also check
 * weather images by resource name. Map tests tap markers on StubMapView and read the texts it then
 * shows.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import tsou.lib.R;
import tsou.lib.activity.BaiduMapActivity;
import tsou.lib.activity.WeatherActivity;
import tsou.lib.activity.WeatherActivityOld;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.WeatherUtil;
import tsou.stub.map.StubMapView;

@Config(shadows = WeatherMapTest.DeviceGeocoder.class)
public class WeatherMapTest extends AppTestBase {

	/** 设备的地理编码(Robolectric 的 ShadowGeocoder 按实例给结果，而应用每次新建 Geocoder) */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Static so one result serves every Geocoder instance the app creates, whatever
		 * coordinates and max are passed.
		 */
		static List<Address> found = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			return found;
		}
	}

	@Before
	public void noCity() {
		// Both values are static, so they are reset to keep one test's city out of the next.
		StaticConstant.city = null;
		DeviceGeocoder.found = new ArrayList<Address>();
	}

	/** 设备最近的位置，city 为 Geocoder 给出的城市 */
	static void deviceAt(double lat, double lng, String city) {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		// Enables GPS and records this fix, stamped with the current time, as its last known
		// location.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		Address a = new Address(Locale.CHINA);
		a.setLocality(city);
		DeviceGeocoder.found = Arrays.asList(a);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String forecast(Activity a) {
		StringBuilder sb = new StringBuilder();
		// The id order fixes the joined string: place, current temperature, weather and wind, then
		// three day triples of weekday, condition and range.
		for (int id : new int[] { R.id.weather_position, R.id.weather_st, R.id.weather_weather, R.id.weather_wind, R.id.weather_week1,
				R.id.weather_img_title1, R.id.weather_temp1, R.id.weather_week2, R.id.weather_img_title2, R.id.weather_temp2,
				R.id.weather_week3, R.id.weather_img_title3, R.id.weather_temp3 }) {
			sb.append(text(a, id)).append('|');
		}
		return sb.toString();
	}

	@Test
	public void homeWeatherOpensTheForecastAndRelocateShowsTheDeviceCity() throws Exception {
		TsouConfig.HAS_WEATHER_CLICKEABLE = true;
		final Activity home = startApp();
		final TextView weather = (TextView) home.findViewById(R.id.main_weather_text);
		// The home weather text contains a line break only once the weather has loaded.
		waitFor(() -> weather.getText().toString().contains("\n"));
		weather.performClick();
		final Activity w = next(home);
		assertTrue(w instanceof WeatherActivity);
		assertEquals("盘锦|22℃|晴转多云|南风3-4级|周四|多云|17℃~25℃|周五|小雨|16℃~22℃|周六|晴|18℃~27℃|", forecast(w));
		// 没有设备位置：不变
		w.findViewById(R.id.weather_fix_position).performClick();
		// Nothing is expected to change, so instead of a wait, a short pause and idle give the
		// relocate attempt time to run.
		Thread.sleep(500);
		idle();
		assertEquals("盘锦", text(w, R.id.weather_position));
		assertNull(StaticConstant.city);
		// With a device fix and a geocoded city, relocating must switch the whole forecast and
		// store the city in StaticConstant.city.
		deviceAt(41.80, 123.43, "沈阳");
		w.findViewById(R.id.weather_fix_position).performClick();
		waitFor(() -> text(w, R.id.weather_position).equals("沈阳"));
		assertEquals("沈阳|20℃|多云|北风3-4级|周四|阴|14℃~23℃|周五|中雨|13℃~21℃|周六|晴|15℃~25℃|", forecast(w));
		assertEquals("沈阳", StaticConstant.city);
	}

	@Test
	public void oldWeatherScreenShowsTheStrWeatherOfTheDeviceCity() {
		// 第一次提交中没有地方启动它
		deviceAt(41.12, 122.07, "盘锦");
		// Built and set up directly; deviceAt runs first, so its relocate button finds 盘锦.
		final Activity w = Robolectric.buildActivity(WeatherActivityOld.class).setup().get();
		w.findViewById(R.id.weather_fix_position).performClick();
		waitFor(() -> text(w, R.id.weather_position).equals("盘锦"));
		assertEquals("盘锦|22|晴转多云|南风3-4级|星期三|晴转多云|26℃~18℃|星期四|多云|25℃~17℃|星期五|小雨|22℃~16℃|", forecast(w));
	}

	@Test
	public void soapWeatherForTheCityOfTheIp() {
		ArrayList<String> info = WeatherUtil.getWeatherInfo();
		assertEquals(Arrays.asList("晴转多云", "18℃/26℃", "盘锦"), info);
		// getTemp joins the second and third entries of the list with a line break.
		assertEquals("18℃/26℃\n盘锦", WeatherUtil.getTemp(info));
		// an address the service has no weather for: none, and not the last city's
		server.setClientIp("10.9.8.7");
		assertNull(WeatherUtil.getWeatherInfo());
	}

	@Test
	public void cityByIpForAMunicipalityHongKongMacauAndAnUnknownAddress() {
		// The city lookup follows the client address the stub server sees; an unknown address
		// gives an empty string rather than null.
		server.setClientIp("202.106.0.20");
		assertEquals("北京", WeatherUtil.getCityByIp());
		server.setClientIp("203.198.7.66");
		assertEquals("香港", WeatherUtil.getCityByIp());
		server.setClientIp("202.175.3.3");
		assertEquals("澳门", WeatherUtil.getCityByIp());
		server.setClientIp("10.9.8.7");
		assertEquals("", WeatherUtil.getCityByIp());
	}

	@Test
	public void weatherImageByWeatherText() {
		Context c = RuntimeEnvironment.getApplication();
		// Pairs of weather text and expected drawable entry name; compound texts map to a single
		// image, and 雾 maps to duoyun.
		String[][] cases = { { "晴", "qing" }, { "阴", "yin" }, { "晴转多云", "duoyun" }, { "多云转晴", "duoyun" }, { "阵雨转晴", "zhenyu" },
				{ "雷阵雨", "leizhenyu" }, { "小雨转中雨", "xiaoyu" }, { "中雨", "zhongyu" }, { "大雨", "dayu" }, { "雨夹雪", "xue" }, { "雾", "duoyun" } };
		for (String[] k : cases) {
			// The drawable's shadow records the resource it was created from, and that id is
			// turned back into an entry name.
			int id = shadowOf(WeatherUtil.getWeatherImgId(k[0], c)).getCreatedFromResId();
			assertEquals(k[0], k[1], c.getResources().getResourceEntryName(id));
		}
	}

	static void tap(StubMapView map, int index) {
		PointF p = map.getMarkerPoint(index);
		long t = SystemClock.uptimeMillis();
		// A single ACTION_UP at the marker's screen point is dispatched, and idle runs the
		// resulting work.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
		idle();
	}

	@Test
	public void homeMapMarksTheDevice() {
		deviceAt(41.12, 122.07, "盘锦");
		final Activity home = startApp();
		waitFor(() -> home.findViewById(tsou.panjinshenghuowang2.activity.R.id.othermap) != null);
		home.findViewById(tsou.panjinshenghuowang2.activity.R.id.othermap).performClick();
		Activity map = next(home);
		assertTrue(map instanceof BaiduMapActivity);
		StubMapView view = (StubMapView) map.findViewById(R.id.bmapsView);
		// Marker 0 is the device's own position.
		tap(view, 0);
		assertEquals(Arrays.asList("我的位置"), texts(view));
	}

	@Test
	public void companyListMapButtonMarksTheListsCompanies() {
		final Activity list = open(home(), "104");
		waitFor(() -> texts(list).contains("辽河商场"));
		// 地图按钮被 setMainRightView 隐藏，点击仍由 TsouListView.onClick 处理
		list.findViewById(R.id.main_right_btn).performClick();
		Activity map = next(list);
		List<ImageListBean> marked = map.getIntent().getParcelableArrayListExtra("LOCATION");
		// The list passes its three companies in the LOCATION extra; marker 1, the second company,
		// shows its title, address and phone when tapped.
		assertEquals(3, marked.size());
		assertEquals("辽河商场", marked.get(1).getTitle());
		StubMapView view = (StubMapView) map.findViewById(R.id.bmapsView);
		tap(view, 1);
		assertEquals(Arrays.asList("辽河商场", "双台子区建设街18号", "0427-2800002"), texts(view));
	}
}
