/*
 * Exercises the account flows through the real screens against StubServer: login, registration,
 * profile editing, password change, the personal centre's comment, favourite and share lists, and
 * logout. The helpers act as a user would: personal reaches the login screen from home, login and
 * register fill the fields and tap, and next builds whichever screen was started. Each test begins
 * logged out, after AppTestBase has reset the server.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.DetailActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ContentBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.config.IntentExtra;

public class AccountTest extends AppTestBase {

	/** Home, then its personal button. */
	Activity personal() {
		// The grid appears only once home has loaded, so the button is tapped on a finished
		// screen.
		final Activity home = startApp();
		waitFor(() -> grid(home) != null);
		// This button id comes from the app module's R, not tsou.lib.R.
		home.findViewById(tsou.panjinshenghuowang2.activity.R.id.otherpersonal).performClick();
		return next(home);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the button and waits for a toast or a started screen. */
	static void tap(final Activity a, int id) {
		// Clearing the last toast first keeps an earlier message from satisfying the wait below.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null);
	}

	static void login(Activity a, String name, String pass) {
		type(a, R.id.load_userName_edit, name);
		type(a, R.id.load_userPw_edit, pass);
		tap(a, R.id.userload_login);
	}

	/** Logs the seeded user in from home and returns the personal centre. */
	Activity centre() {
		Activity login = personal();
		login(login, "test", "123456");
		return next(login);
	}

	/** Opens a row of the personal centre and waits for its list to fill. */
	ListView list(Activity centre, int row) {
		centre.findViewById(row).performClick();
		Activity a = next(centre);
		// The first ListView in the new screen's tree holds the entries.
		final ListView list = find(root(a), ListView.class).get(0);
		// Rows beyond the headers and footers mean the server's entries have arrived, not just the
		// footer.
		waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	@Test
	public void loginOpensThePersonalCentre() {
		Activity login = personal();
		assertTrue(login instanceof LoadOrRegister);
		login(login, "test", "123456");
		assertTrue(next(login) instanceof PersonalCenterActivity);
		// The logged-in user's id and name are kept in AppShareData; this user's id is "1".
		assertEquals("1", AppShareData.userId);
		assertEquals("test", AppShareData.userName);
		// The login screen finishes itself once the centre opens.
		assertTrue(login.isFinishing());
	}

	static void register(Activity a, String name, String pass) {
		type(a, R.id.register_userName_edit, name);
		type(a, R.id.register_pw_edit, pass);
		type(a, R.id.register_pwAgain_edit, pass);
		tap(a, R.id.register_btn);
	}

	@Test
	public void registerRefusesATakenNameAndLogsTheNewUserIn() {
		Activity login = personal();
		login.findViewById(R.id.main_right_btn).performClick();
		register(login, "test", "x");
		// After the refusal toast, the same screen is reused for the second attempt.
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
		register(login, "newbie", "pw1");
		Activity centre = next(login);
		assertTrue(centre instanceof PersonalCenterActivity);
		assertEquals("newbie", AppShareData.userName);
		// Logging out and back in shows that the new account was stored with its password.
		centre.findViewById(R.id.my_logout).performClick();
		login = next(centre);
		login(login, "newbie", "pw1");
		assertTrue(next(login) instanceof PersonalCenterActivity);
	}

	@Test
	public void loginMistakesShowAMessageAndStayLoggedOut() {
		Activity login = personal();
		// Each row holds a user name, a password and the expected toast. A wrong password and an
		// unknown user share one message, and an empty field gives another.
		String[][] cases = { { "test", "654321", "用户名或密码错误" }, { "nobody", "123456", "用户名或密码错误" },
				{ "", "123456", "用户名和密码不能为空" }, { "test", "", "用户名和密码不能为空" } };
		for (String[] c : cases) {
			login(login, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// The registration fields on this same screen are checked here too; a confirmation that
		// differs ("a" against "b") is refused with its own toast.
		type(login, R.id.register_userName_edit, "other");
		type(login, R.id.register_pw_edit, "a");
		type(login, R.id.register_pwAgain_edit, "b");
		tap(login, R.id.register_btn);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// After all the failures, userId is still the "" it was reset to, and no screen has been
		// started.
		assertEquals("", AppShareData.userId);
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void myMaterialShowsAndKeepsAChange() {
		Activity centre = centre();
		centre.findViewById(R.id.my_material).performClick();
		final Activity edit = next(centre);
		// The profile fields fill in asynchronously, so the test waits for a non-empty name first.
		waitFor(() -> ((TextView) edit.findViewById(R.id.name)).getText().length() > 0);
		assertEquals("test", ((TextView) edit.findViewById(R.id.name)).getText().toString());
		assertEquals("13904270000", ((TextView) edit.findViewById(R.id.phone_e)).getText().toString());
		type(edit, R.id.nickName, "新昵称");
		edit.findViewById(R.id.update_login).performClick();
		// Saving finishes the edit screen; reopening it then shows whether the server kept the
		// nickname.
		waitFor(() -> edit.isFinishing());
		centre.findViewById(R.id.my_material).performClick();
		final Activity again = next(centre);
		waitFor(() -> ((TextView) again.findViewById(R.id.nickName)).getText().toString().equals("新昵称"));
	}

	/**
	 * Returns the password screen so callers can check whether it finished.
	 */
	Activity changePassword(Activity centre, String old, String pass, String again) {
		centre.findViewById(R.id.change_password).performClick();
		Activity a = next(centre);
		type(a, R.id.old_password, old);
		type(a, R.id.new_password, pass);
		type(a, R.id.register_pwAgain_edit, again);
		tap(a, R.id.update_login);
		return a;
	}

	@Test
	public void changedPasswordLogsInAndTheOldDoesNot() {
		Activity centre = centre();
		// A successful change closes the screen; afterwards the new password works and the old one
		// does not.
		assertTrue(changePassword(centre, "123456", "abcdef", "abcdef").isFinishing());
		centre.findViewById(R.id.my_logout).performClick();
		Activity login = next(centre);
		login(login, "test", "123456");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		login(login, "test", "abcdef");
		assertTrue(next(login) instanceof PersonalCenterActivity);
	}

	@Test
	public void passwordChangeChecks() {
		Activity centre = centre();
		// Each row holds the old password, the new one, the confirmation and the expected toast.
		// Every row opens a fresh password screen from the centre, and a failed check leaves that
		// screen open.
		String[][] cases = { { "000000", "abc", "abc", "原密码错误" }, { "123456", "abc", "abd", "两次输入的新密码不一致" },
				{ "", "abc", "abc", "密码不能为空" }, { "123456", "", "", "密码不能为空" } };
		for (String[] c : cases) {
			Activity a = changePassword(centre, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertFalse(a.isFinishing());
		}
		// The original password still works, so none of the failed attempts changed it.
		centre.findViewById(R.id.my_logout).performClick();
		Activity login = next(centre);
		login(login, "test", "123456");
		assertTrue(next(login) instanceof PersonalCenterActivity);
	}

	@Test
	public void longPressDeletesAComment() {
		Activity centre = centre();
		final ListView list = list(centre, R.id.my_message_comment);
		final int h = list.getHeaderViewsCount();
		// Three comment rows, counted without the header and footer views.
		assertEquals(3, list.getCount() - h - list.getFooterViewsCount());
		assertEquals("湿地真美，周末就去。", ((MyCommentsBean) list.getItemAtPosition(h)).getContent());
		// Lets queued and running background loads finish before the long press.
		settle();
		// The listener is called directly with position h, the first comment; the confirm dialog
		// it shows is accepted on the next line.
		list.getOnItemLongClickListener().onItemLongClick(list, null, h, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getCount() - h - list.getFooterViewsCount() == 2);
		// The former second comment has moved up to the first data position.
		assertEquals("盘锦大米就是好吃！", ((MyCommentsBean) list.getItemAtPosition(h)).getContent());
		// Reopening the list loads it again from the server, which shows the deletion persisted.
		ListView again = list(centre, R.id.my_message_comment);
		assertEquals(2, again.getCount() - h - again.getFooterViewsCount());
	}

	/** Opens the row's detail screen; returns its bean and checks the page it loads. */
	ContentBean open(ListView list, int i, String page) {
		Activity a = (Activity) list.getContext();
		// getChildAt needs the row to be on screen; the child index and the adapter position match
		// only while the list is scrolled to the top.
		View row = list.getChildAt(list.getHeaderViewsCount() + i);
		// A row that handles its own click starts the detail screen itself; otherwise the list's
		// item click is used.
		if (!row.performClick()) {
			list.performItemClick(row, list.getHeaderViewsCount() + i, 0);
		}
		Activity d = next(a);
		assertTrue(d instanceof DetailActivity);
		// The web view must have loaded the detail page named by page.
		assertEquals("http://appserver.vendorapps.example/MobiSoft/" + page,
				shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl());
		// The ContentBean extra identifies which item was opened.
		return (ContentBean) d.getIntent().getSerializableExtra(IntentExtra.CONTENT_BEAN);
	}

	@Test
	public void favouritesOpenTheirContent() {
		ListView list = list(centre(), R.id.my_collect);
		assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Index 1 is the second favourite; both its detail page and its bean carry id 3001.
		ContentBean c = open(list, 1, "Company_Page?id=3001");
		assertEquals("3001", c.getId());
		assertEquals("盘锦大酒店", c.getTitle());
	}

	@Test
	public void sharesOpenTheirContent() {
		ListView list = list(centre(), R.id.my_share);
		assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Index 0 is the first share.
		ContentBean c = open(list, 0, "News_Page?id=1004");
		assertEquals("1004", c.getId());
		assertEquals("红海滩景区开园", c.getTitle());
	}

	@Test
	public void logoutShowsLoginAndPersonalAsksAgain() {
		Activity centre = centre();
		centre.findViewById(R.id.my_logout).performClick();
		// Logout clears userId immediately, before the login screen is built.
		assertEquals("", AppShareData.userId);
		assertTrue(next(centre) instanceof LoadOrRegister);
		assertTrue(centre.isFinishing());
		// Closes the whole app so that personal below starts it fresh; the login is not remembered
		// across the restart.
		exitApp();
		assertTrue(personal() instanceof LoadOrRegister);
	}
}
