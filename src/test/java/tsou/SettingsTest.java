/*
 * Exercises the settings screen reached from the home bar, and the posting editors it shares with
 * list and menu pages. settings() opens it, waits until the about row holds a server title instead
 * of the built-in string, and then clears recorded dialogs so later checks see only new ones.
 * submit() taps the report button and waits for the editor to finish. It then hands the editor's
 * result code to the opening activity, after which that page is expected to show the new post. The
 * tests cover the loading dialog, help pages, the version check, feedback, share, hotline, the
 * offline notice and publishing.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.TempActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Utils;
import tsou.stub.StubServer;

public class SettingsTest extends AppTestBase {

	MainSettingActivity settings() {
		return settings(home());
	}

	MainSettingActivity settings(Activity home) {
		home.findViewById(tsou.panjinshenghuowang2.activity.R.id.otherset).performClick();
		final MainSettingActivity s = next(home);
		// The about row starts with the about_me resource; different text means the help titles
		// from the server have been applied.
		waitFor(() -> !s.getString(R.string.about_me).equals(text(s, R.id.About_Us)));
		// Clears dialogs shown while loading, such as the home's own version check, so
		// getLatestDialog only refers to dialogs opened afterwards.
		ShadowDialog.reset();
		return s;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	void submit(final Activity from, final Activity editor) {
		// The editor's intent is captured first, because the result is delivered against the
		// request the editor was started with.
		Intent sent = editor.getIntent();
		settle();
		editor.findViewById(R.id.btn_report).performClick();
		waitFor(() -> editor.isFinishing());
		// The result goes to the opener explicitly, with the editor's result code and no data.
		shadowOf(from).receiveResult(sent, shadowOf(editor).getResultCode(), null);
	}

	@Test
	public void theLoadingDialogClosesOnAnEmptyHelpListAndWhenAnotherOpens() throws Exception {
		// Reflection reaches the stub server's private site JSON and puts an empty help array in
		// it before the app starts.
		Field site = StubServer.class.getDeclaredField("mSite");
		site.setAccessible(true);
		((JsonObject) site.get(server)).add("help", new JsonArray());
		Activity home = home();
		home.findViewById(tsou.panjinshenghuowang2.activity.R.id.otherset).performClick();
		MainSettingActivity s = next(home);
		settle();
		assertNoLoadingDialog();
		// With no help entries, the loading dialog must still close, and the about row keeps its
		// built-in text.
		assertEquals(s.getString(R.string.about_me), text(s, R.id.About_Us));
		Utils.onCreateDialog(s);
		Dialog first = ShadowDialog.getLatestDialog();
		// Opening a dialog for a second activity must hide the first one; onfinishDialog then
		// closes the latest.
		Utils.onCreateDialog(home);
		assertFalse(first.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Utils.onfinishDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void helpRowsCarryServerTitlesAndOpenTheirPages() throws Exception {
		MainSettingActivity s = settings();
		assertEquals("新版本检测(V1.0)", text(s, R.id.main_setting_version_name));
		assertEquals("关于本站", text(s, R.id.About_Us));
		assertEquals("使用帮助", text(s, R.id.newHandHelp));
		s.findViewById(R.id.personal_help_layout).performClick();
		WebViewShow page = next(s);
		// The help page takes its title from the row it was opened from.
		assertEquals("使用帮助", text(page, R.id.main_title_tv));
		String url = "http://appserver.vendorapps.example/MobiSoft/Help_Page?id=9102";
		WebView web = (WebView) page.findViewById(R.id.weibo_wv);
		// The help row loads the page for id 9102, and fetching that address directly returns the
		// same help text.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(HomeTest.get(url).contains("使用帮助"));
		s.findViewById(R.id.personal_about_layout).performClick();
		// The about row starts a page whose ExtraWebUrl ends with id 9101.
		assertTrue(shadowOf(s).getNextStartedActivity().getStringExtra("ExtraWebUrl").endsWith("Help_Page?id=9101"));
		// CallClient: tel: links go to the dialer, http links load in the view
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:04270000000");
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:04270000000", dial.getDataString());
		// An http link loads in the same view and starts no activity, unlike the tel: link above.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://appserver.vendorapps.example/MobiSoft/Help_Page?id=9101");
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("id=9101"));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void updateRowOffersANewerVersionOnly() {
		Activity home = home();
		// The home runs its own version check at start. Waiting for that dialog first keeps it
		// from being mistaken for the settings check, and settings() clears it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null); // the home's own check
		MainSettingActivity s = settings(home);
		s.findViewById(R.id.personal_update_layout).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// Accepting the offer opens the download address as the data of the next started intent.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("http://appserver.vendorapps.example/MobiSoft/app/panjin.apk", shadowOf(s).getNextStartedActivity().getDataString());
		exitApp();
		Context app = RuntimeEnvironment.getApplication();
		// Raising the installed versionCode to 2 before reopening settings means the update row
		// must then offer nothing.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		s = settings();
		s.findViewById(R.id.personal_update_layout).performClick();
		try {
			// There is no dialog to wait for, so a fixed pause gives the check time to run before
			// idling.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void feedbackIsSentAndAnEmptySuggestionRefused() {
		MainSettingActivity s = settings();
		s.findViewById(R.id.personal_feedback_layout).performClick();
		EditBBSReport e = next(s);
		assertEquals("意见反馈", text(e, R.id.main_title_tv));
		type(e, R.id.bbs_report_contactET, "13900000000");
		// A contact number alone is refused with a toast and the editor stays open; the suggestion
		// text is what is required.
		e.findViewById(R.id.btn_report).performClick();
		assertEquals("请输入您的意见建议", ShadowToast.getTextOfLatestToast());
		assertFalse(e.isFinishing());
		type(e, R.id.bbs_report_cotentET, "希望增加夜间模式");
		// Once the suggestion is filled in, the submit goes through and ends with the thank-you
		// toast.
		submit(s, e);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOpensTheChooserWithTheShareText() {
		MainSettingActivity s = settings();
		s.findViewById(R.id.personal_share_layout).performClick();
		Intent chooser = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text ends with the configured share URL.
		assertEquals("我正在使用“盘锦生活网”,这是一款非常好的软件，推荐给你哦！下载地址 " + TsouConfig.SHARE_URL_INDENT,
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void hotlineOpensTheHotlinePageAndATapDials() {
		MainSettingActivity s = settings();
		s.findViewById(R.id.temp_layout).performClick();
		TempActivity t = next(s);
		assertEquals("招商电话", text(t, R.id.main_title_tv));
		String number = text(t, R.id.phone);
		// The number must be only digits and hyphens, at least seven of them; the dial intent
		// below is compared with it.
		assertTrue(number, number.matches("[0-9-]{7,}"));
		t.findViewById(R.id.temp_img).performClick();
		assertEquals("tel:" + number, shadowOf(t).getNextStartedActivity().getDataString());
	}

	@Test
	public void withoutNetworkEveryRowShowsTheNotice() {
		MainSettingActivity s = settings();
		// With the default network marked inactive, every row must toast the no-network notice and
		// start nothing.
		shadowOf((ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		int[] rows = { R.id.personal_about_layout, R.id.personal_help_layout, R.id.personal_update_layout,
				R.id.personal_feedback_layout, R.id.personal_share_layout, R.id.temp_layout };
		for (int id : rows) {
			// The toast is reset on each pass so every row has to show the notice itself.
			ShadowToast.reset();
			s.findViewById(id).performClick();
			assertEquals(s.getString(R.string.waiting_no_net), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(s).getNextStartedActivity());
		}
	}

	@Test
	public void blogPostShowsInTheListItCameFrom() {
		final Activity list = open(home(), "103");
		// Channel 103's list must show its existing post before the right-hand button is used to
		// publish.
		waitFor(() -> texts(list).contains("周末去红海滩的攻略"));
		View right = list.findViewById(R.id.main_right_btn);
		assertEquals(View.VISIBLE, right.getVisibility());
		right.performClick();
		EditBBSReport e = next(list);
		// The editor is started with the list's channel id in ExtraChid.
		assertEquals("103", e.getIntent().getStringExtra("ExtraChid"));
		type(e, R.id.bbs_report_cotentET, "有人一起去吗");
		e.findViewById(R.id.btn_report).performClick();
		// Content without a title is refused with a toast, and the editor stays open.
		assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		type(e, R.id.bbs_report_titleET, "周日约骑行");
		submit(list, e);
		// After submit() passes the result back, the list must show the new title.
		waitFor(() -> texts(list).contains("周日约骑行"));
	}

	@Test
	public void needsPostShowsInTheNeedsList() {
		final Activity list = open(home(), "108");
		waitFor(() -> texts(list).contains("供应新鲜河蟹"));
		list.findViewById(R.id.main_right_btn).performClick();
		EditNeedsFbActivity e = next(list);
		type(e, R.id.bbs_report_titleET, "求购二手自行车");
		type(e, R.id.bbs_report_cotentET, "八成新即可");
		type(e, R.id.bbs_report_contactET, "13900000001");
		// btn_qg is tapped before submitting; the post must then appear in channel 108's list.
		e.findViewById(R.id.btn_qg).performClick();
		submit(list, e);
		waitFor(() -> texts(list).contains("求购二手自行车"));
	}

	/** Opens page {@code page} of the 城市指南 menu, waits for {@code shown} and taps its 发布. */
	Activity publishOnMenuPage(int page, final String shown) {
		final Activity menu = open(home(), "111");
		// The condition needs the radio group to exist and hold its four page buttons before one
		// is chosen by index.
		waitFor(() -> menu.findViewById(R.id.radioGroup) != null && ((ViewGroup) menu.findViewById(R.id.radioGroup)).getChildCount() == 4);
		((ViewGroup) menu.findViewById(R.id.radioGroup)).getChildAt(page).performClick();
		waitFor(() -> texts(menu).contains(shown));
		Button right = (Button) menu.findViewById(R.id.main_right_btn);
		// The right-hand button must read 发布 on the chosen page before it is tapped.
		assertEquals("发布", right.getText().toString());
		right.performClick();
		return menu;
	}

	@Test
	public void menuPublishPostsToTheShownBlogPage() {
		Activity menu = publishOnMenuPage(2, "盘锦的夏天真舒服");
		EditBBSReport e = next(menu);
		// Page 2 of the menu opens the blog editor, filed under channel 1113.
		assertEquals("1113", e.getIntent().getStringExtra("ExtraChid"));
		type(e, R.id.bbs_report_titleET, "红海滩几月最红");
		type(e, R.id.bbs_report_cotentET, "想九月去");
		submit(menu, e);
		waitFor(() -> texts(menu).contains("红海滩几月最红"));
	}

	@Test
	public void menuPublishPostsToTheShownNeedsPage() {
		Activity menu = publishOnMenuPage(3, "转让九成新冰箱");
		EditNeedsFbActivity e = next(menu);
		// Page 3 opens the needs editor, filed under channel 1114.
		assertEquals("1114", e.getIntent().getStringExtra("ExtraChid"));
		type(e, R.id.bbs_report_titleET, "求购婴儿车");
		type(e, R.id.bbs_report_cotentET, "九成新");
		type(e, R.id.bbs_report_contactET, "13900000002");
		e.findViewById(R.id.btn_qg).performClick();
		submit(menu, e);
		waitFor(() -> texts(menu).contains("求购婴儿车"));
	}
}
