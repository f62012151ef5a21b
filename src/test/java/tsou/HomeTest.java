/*
 * Robolectric tests of the app's start-up, splash and home screen, run against the `server` of the
 * test base. They check the channel grid, the ad banner and its dots, the weather line, the retry
 * path when the server is down, image and layout scaling, and what an ad tap opens, including the
 * geolocation prompt. They also cover the update dialog and the back-to-quit dialog. Several tests
 * first change static state (`TsouConfig` fields, `AppShareData.channelList`,
 * `MainHomeActivity.sOtherBottom`) and only then start the app, because that state is read while
 * the home screen builds. The `get` helper fetches a page body so that tests can check what the
 * server serves at a URL the app loaded.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.BananerItemAdapter;
import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.Utils;
import tsou.widget.ADLayout;
import tsou.widget.BannerGallery;
import tsou.widget.RadiiLayout;
import tsou.widget.XImageView;

public class HomeTest extends AppTestBase {

	/**
	 * Returns the whole response body decoded as UTF-8. The "\\A" delimiter matches only at the
	 * start of input, so the entire stream is one token. An empty body has no token, and `next()`
	 * then throws `NoSuchElementException`.
	 */
	static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	@Test
	public void startOpensHomeWithoutTitleBar() {
		Activity home = startApp();
		assertTrue(home instanceof MainHomeActivity);
		assertEquals("870", TsouConfig.CID);
		assertTrue(StaticConstant.sWidth > 0 && StaticConstant.sHeight > 0);
		// The extra's default here is true, so this passes only if the intent carried
		// `ExtraTitleBarAble` set to false.
		assertFalse(home.getIntent().getBooleanExtra("ExtraTitleBarAble", true));
		assertEquals(View.GONE, home.findViewById(R.id.title).getVisibility());
	}

	@Test
	public void splashShowsTheLogoFirst() {
		// Set before the activity is built, so `AppStart` sees the splash enabled when it is
		// created.
		TsouConfig.NEED_SPLASH = true;
		ActivityController<AppStart> controller = Robolectric.buildActivity(AppStart.class).create();
		AppStart start = controller.get();
		assertEquals(View.VISIBLE, start.findViewById(R.id.logo).getVisibility());
		// After `create` alone nothing has been started; the handoff to the home activity comes
		// only once the activity is resumed and the looper runs.
		assertNull(shadowOf(start).peekNextStartedActivity());
		controller.start().resume().visible();
		// Five seconds of main-looper time let any delayed post from the splash run before the
		// next started activity is read.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(MainHomeActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeShowsAdsOtherBarChannelsAndWeather() {
		final Activity home = home();
		GridView grid = grid(home);
		assertEquals(TsouConfig.GRID_COLUMN, grid.getNumColumns());
		assertEquals(AppShareData.channelList.size(), grid.getAdapter().getCount());
		assertTrue(grid.getAdapter().getCount() >= 10);
		// The banner's adapter appears only after the ads are loaded, later than the layout
		// itself, so the test waits for it before looking at the dots.
		waitFor(() -> find(root(home), BannerGallery.class).get(0).getAdapter() != null);
		ADLayout ad = find(root(home), ADLayout.class).get(0);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// One dot per ad, so three dots means three ads were loaded.
		assertEquals(3, ad.getADPointLayout().getChildCount());
		assertNotNull(home.findViewById(tsou.panjinshenghuowang2.activity.R.id.othersearch));
		final TextView weather = (TextView) home.findViewById(R.id.main_weather_text);
		waitFor(() -> weather.getText().toString().contains("\n"));
		// The text is the city, a newline, then the temperature. `substring(3)` skips the two city
		// characters plus the newline, which leaves only the temperature.
		assertTrue(weather.getText().toString().startsWith("盘锦\n"));
		assertEquals(AppShareData.weatherJsonBean.getWeather0().getTemperature(),
				weather.getText().toString().substring(3));
		// A gallery given no ads lays out empty
		BannerGallery gallery = find(ad, BannerGallery.class).get(0);
		// An empty `ADBean` list is given, then an exact 720x300 measure and layout, so any child
		// would have to come from the adapter.
		gallery.setAdapter(new BananerItemAdapter(home, new ArrayList<ADBean>()));
		gallery.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		gallery.layout(0, 0, 720, 300);
		assertEquals(0, gallery.getChildCount());
	}

	@Test
	public void anEmptyOtherPositionTakesTheLastChannel() {
		// An empty position array exercises the fallback. `sOtherBottom` is static and outlives
		// earlier activities, so it is cleared to prove this start sets it.
		TsouConfig.OTHER_POS = new int[0];
		MainHomeActivity.sOtherBottom = null;
		home();
		List<ChannelBean> channels = AppShareData.channelList;
		assertEquals(channels.get(channels.size() - 1), MainHomeActivity.sOtherBottom);
	}

	/** The index of the dot that shows the selected point. */
	static int selectedDot(ADLayout ad) {
		for (int i = 0; i < ad.getADPointLayout().getChildCount(); i++) {
			ImageView dot = (ImageView) ad.getADPointLayout().getChildAt(i);
			if (shadowOf(dot.getDrawable()).getCreatedFromResId() == TsouRescourse.drawable.bg_roll2) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void adBannerStepsByItselfAndWithTheArrows() {
		final Activity home = home();
		waitFor(() -> find(root(home), BannerGallery.class).get(0).getAdapter() != null);
		BannerGallery gallery = find(root(home), BannerGallery.class).get(0);
		ADLayout ad = find(root(home), ADLayout.class).get(0);
		// The looper advances in 100 ms steps for up to four seconds, stopping at the first
		// change. The auto-advance interval must therefore fall under four seconds, and exactly
		// one step is expected.
		int start = gallery.getSelectedItemPosition();
		for (int ms = 0; ms < 4000 && gallery.getSelectedItemPosition() == start; ms += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(start + 1, gallery.getSelectedItemPosition());
		// Dots wrap while the gallery position keeps growing. For example, start 2 with three dots
		// gives position 3 and dot 3 % 3 = 0.
		assertEquals((start + 1) % ad.getADPointLayout().getChildCount(), selectedDot(ad));
		// The arrow clicks change the selection at once, with no looper idling between click and
		// assertion.
		home.findViewById(R.id.ad_right).performClick();
		assertEquals(start + 2, gallery.getSelectedItemPosition());
		home.findViewById(R.id.ad_left).performClick();
		assertEquals(start + 1, gallery.getSelectedItemPosition());
	}

	@Test
	public void unreachableServerShowsRetryAndATapLoads() {
		// The server is down before start-up, so the first channel load fails and the loading text
		// switches to the retry string.
		server.setDown(true);
		final Activity home = startApp();
		final TextView help = (TextView) home.findViewById(R.id.loading_text);
		waitFor(() -> help.getText().toString().equals(home.getString(R.string.data_load_try)));
		assertNull(AppShareData.channelList);
		// The server is brought back before the tap; the tap on the loading container must then
		// load the channels and build the grid.
		server.setDown(false);
		((View) home.findViewById(R.id.loading_container)).performClick();
		waitFor(() -> grid(home) != null);
		assertNotNull(AppShareData.channelList);
		// a read that times out is reported as a timeout
		assertEquals(AppException.TYPE_TIME_OUT, AppException.e(new SocketTimeoutException()).getType());
	}

	@Test
	public void aZoomedImageTakesItsSlotAndOneSetOffScreenShowsOnReattaching() {
		Activity home = home();
		ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
		// The view is built with `autoZoom` set to true through an attribute set, as a layout
		// inflater would pass it.
		XImageView v = new XImageView(home, Robolectric.buildAttributeSet().addAttribute(R.attr.autoZoom, "true").build());
		v.setImageResource(R.drawable.tips);
		content.addView(v, 100, 100);
		idle();
		assertNull(v.getBackground());
		// The shown bitmap keeps the resource's intrinsic width rather than the 100-pixel slot
		// width.
		assertEquals(home.getResources().getDrawable(R.drawable.tips).getIntrinsicWidth(),
				((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
		// The view is detached before the image changes and reattached afterwards. The second
		// width check proves the image set while detached is the one drawn once attached again.
		content.removeView(v);
		v.setImageResource(R.drawable.left_search);
		content.addView(v, 100, 100);
		idle();
		assertEquals(home.getResources().getDrawable(R.drawable.left_search).getIntrinsicWidth(),
				((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void scaledBitmapsAndLayoutsKeepTheirShape() {
		// A 2000x1000 bitmap fit into 1000x1000 is limited by its width: the factor is 0.5, giving
		// 1000x500 and keeping the 2:1 shape.
		Bitmap wide = Utils.resizeBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 1000, 1000);
		assertEquals(1000, wide.getWidth());
		assertEquals(500, wide.getHeight());
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		RadiiLayout radii = new RadiiLayout(a);
		a.setContentView(radii, new ViewGroup.LayoutParams(100, 100));
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// `RadiiLayout` sets its height to 960/640 of the display width, truncated to int. For
		// example, a 480-pixel-wide display gives 720.
		assertEquals((int) (960f * a.getWindowManager().getDefaultDisplay().getWidth() / 640), radii.getHeight());
	}

	@Test
	public void adTapOpensItsPage() throws Exception {
		final Activity home = home();
		waitFor(() -> find(root(home), BannerGallery.class).get(0).getAdapter() != null);
		BannerGallery gallery = find(root(home), BannerGallery.class).get(0);
		// Item 0 is clicked with a null view, so the click handler must work from the position
		// alone.
		gallery.performItemClick(null, 0, 0);
		Activity page = next(home);
		assertTrue(page instanceof WebViewShow);
		String url = page.getIntent().getStringExtra("ExtraWebUrl");
		assertTrue(url, url.startsWith("http://appserver.vendorapps.example/MobiSoft/Adv_Page?id="));
		WebView web = (WebView) page.findViewById(R.id.weibo_wv);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		String title = page.getIntent().getStringExtra("ExtraTitle");
		assertEquals(title, ((TextView) page.findViewById(R.id.main_title_tv)).getText().toString());
		// The page served at that URL must contain the same title the intent passed to the title
		// bar.
		assertTrue(get(url).contains(title));
		// A page asking for the location gets it only when the user allows it
		final List<Boolean> granted = new ArrayList<Boolean>();
		// The callback records each `allow` value, so the list shows both how often and in which
		// order the answers came.
		GeolocationPermissions.Callback callback = (origin, allow, retain) -> granted.add(allow);
		shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://a.example", callback);
		// The prompt only shows a dialog; the callback is not called until the user answers it.
		assertTrue(granted.isEmpty());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://a.example", callback);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The Negative button gave false and the Positive button gave true, in that order.
		assertEquals(Arrays.asList(false, true), granted);
	}

	@Test
	public void updateDialogOnlyWhenTheServerVersionIsNewer() throws Exception {
		home();
		// On the first run the installed version code is below the server's, so the update dialog
		// appears after the check finishes.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		exitApp();
		ShadowDialog.reset();
		// The app at the server's version code (2): no dialog.
		Context app = RuntimeEnvironment.getApplication();
		// The package's version code is set equal to the server's 2, which must not count as
		// newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		// The static channel list still holds the first run's channels, so it is cleared before
		// the second start.
		AppShareData.channelList = null;
		home();
		// One second of real time lets the background version check finish; then `idle` runs what
		// it posted to the main thread.
		Thread.sleep(1000);
		idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backAsksToQuitAndYesExits() {
		Activity home = home();
		ShadowDialog.reset();
		// Only a key-down event is sent. The quit dialog must appear while the activity is not yet
		// finishing.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(home.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(home.isFinishing());
	}
}
