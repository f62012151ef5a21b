/*
 * Checks the bottom-tab hosts, which show each tab's activity inside their layout_content frame
 * through a LocalActivityManager. Tests set TsouConfig flags and the tab order before startApp.
 * They pick tabs by the BottomType tag on each radio button and log in through the embedded
 * LoadOrRegister form. They then check what the host shows, the favourites badge, the back-key
 * path and the cart's delete, quantity and open actions. ShadowEmbeddedActivity returns the real
 * mParent field so embedded activities can reach their host.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainCollectionActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.MainSpecificTabhostActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.bean.ContentBean;
import tsou.lib.config.IntentExtra;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TypeConstant;
import tsou.lib.view.BadgeView;

@Config(shadows = TabCartTest.ShadowEmbeddedActivity.class)
public class TabCartTest extends AppTestBase {

	/** Host glue: Robolectric answers getParent() with null; an embedded activity has its host. */
	@Implements(ActivityGroup.class)
	public static class ShadowEmbeddedActivity extends ShadowActivityGroup {
		@Implementation
		protected Activity getParent() {
			// Reads the mParent field directly, so an activity embedded in the group reports its
			// host as parent.
			return ReflectionHelpers.getField(realActivity, "mParent");
		}
	}

	static Activity shown(Activity host) {
		// The current activity of the host's local manager is the one the last tapped tab shows.
		return ((ActivityGroup) host).getLocalActivityManager().getCurrentActivity();
	}

	static RadioButton tab(Activity host, BottomType type) {
		for (RadioButton b : find(host.findViewById(R.id.buttom_radioGroup), RadioButton.class)) {
			// Tags are compared by identity, which works for enum constants; if no button carries
			// the type, the test fails with that type as the message.
			if (b.getTag() == type) {
				return b;
			}
		}
		throw new AssertionError(type);
	}

	/** Taps a tab; returns the activity it shows, after checking it fills the content frame. */
	static Activity tap(Activity host, BottomType type) {
		tab(host, type).performClick();
		idle();
		Activity a = shown(host);
		assertTrue(tab(host, type).isChecked());
		// The shown activity's decor view must be the first child of layout_content, which proves
		// the tab swapped the frame's contents.
		assertSame(a.getWindow().getDecorView(), ((ViewGroup) host.findViewById(R.id.layout_content)).getChildAt(0));
		return a;
	}

	static Activity login(final Activity host, Activity form) {
		((EditText) form.findViewById(R.id.load_userName_edit)).setText("test");
		((EditText) form.findViewById(R.id.load_userPw_edit)).setText("123456");
		form.findViewById(R.id.userload_login).performClick();
		// Login counts as done once the host shows something other than the form; that page is
		// returned.
		waitFor(() -> !(shown(host) instanceof LoadOrRegister));
		return shown(host);
	}

	void tabsAndBack(Class<?> hostClass) {
		Activity host = startApp();
		assertEquals(hostClass, host.getClass());
		assertTrue(shown(host) instanceof MainHomeActivity);
		assertTrue(tab(host, BottomType.HOME).isChecked());
		// Logged out, the personal and favourites tabs show the login form, while the more tab
		// opens settings directly.
		assertTrue(tap(host, BottomType.PERSEONAL) instanceof LoadOrRegister);
		assertTrue(tap(host, BottomType.COLLECTION) instanceof LoadOrRegister);
		assertTrue(tap(host, BottomType.MORE) instanceof MainSettingActivity);
		assertFalse(tab(host, BottomType.HOME).isChecked());
		// The first back from a non-home tab returns to home and rechecks its tab; the second
		// back, on home, shows the quit dialog.
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shown(host) instanceof MainHomeActivity);
		assertTrue(tab(host, BottomType.HOME).isChecked());
		host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming quit and idling must leave the host finishing.
		idle();
		assertTrue(host.isFinishing());
	}

	@Test
	public void tabHostShowsEachTabAndBackGoesHomeThenAsksToQuit() {
		// Each host class is chosen by its own flag, which must be set before startApp.
		TsouConfig.HAS_MAIN_BOTTOM_TAB = true;
		tabsAndBack(MainTabhostActivity.class);
	}

	@Test
	public void specificTabHostShowsEachTabAndBackGoesHomeThenAsksToQuit() {
		TsouConfig.MAIN_BOTTOM_TAB_SPECIFIC = true;
		tabsAndBack(MainSpecificTabhostActivity.class);
	}

	@Test
	public void loggedOutTabAsksForLoginThenShowsItsPage() {
		TsouConfig.HAS_MAIN_BOTTOM_TAB = true;
		Activity host = startApp();
		Activity form = tap(host, BottomType.PERSEONAL);
		// The form receives TASK_CHANGE_MAIN_TAB_BY_CLASS in its int Extra; after login, the same
		// tab shows the personal page.
		assertEquals(LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS, form.getIntent().getIntExtra("Extra", 0));
		Activity page = login(host, form);
		assertTrue(page instanceof PersonalCenterActivity);
		assertTrue(tab(host, BottomType.PERSEONAL).isChecked());
		// Once logged in, the favourites tab opens its page without the form.
		assertTrue(tap(host, BottomType.COLLECTION) instanceof MainCollectionActivity);
	}

	@Test
	public void badgeShowsFavouritesCountAndHidesAfterLogout() {
		TsouConfig.HAS_MAIN_BOTTOM_TAB = true;
		TsouConfig.IS_SHOW_TIPS = true;
		// the order the badge code's fixed positions expect
		TsouConfig.MAIN_TAB_BOTTOM_TYPE = new BottomType[] { BottomType.PERSEONAL, BottomType.COLLECTION,
				BottomType.HOME, BottomType.MAP, BottomType.SET };
		final Activity host = startApp();
		// Logging in from the favourites tab shows the collection page; the badge is searched for
		// across the whole host window.
		assertTrue(login(host, tap(host, BottomType.COLLECTION)) instanceof MainCollectionActivity);
		waitFor(() -> find(host.getWindow().getDecorView(), BadgeView.class).size() > 0);
		final BadgeView badge = find(host.getWindow().getDecorView(), BadgeView.class).get(0);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());
		// Logging out from the personal page must hide the badge.
		tap(host, BottomType.PERSEONAL).findViewById(R.id.my_logout).performClick();
		waitFor(() -> badge.getVisibility() != View.VISIBLE);
	}

	@Test
	public void cartListsRowsDeletesAndChangesQuantity() throws Exception {
		TsouConfig.MAIN_BOTTOM_TAB_SPECIFIC = true;
		// Only home and shopping tabs are configured; the shopping tab's login form carries the
		// SHOPPING type.
		TsouConfig.MAIN_TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME, BottomType.SHOPPING };
		final Activity host = startApp();
		Activity form = tap(host, BottomType.SHOPPING);
		assertEquals(TypeConstant.SHOPPING, form.getIntent().getStringExtra("ExtraType"));
		Activity cart = login(host, form);
		assertTrue(cart instanceof TsouListActivity);
		final ListView list = find(cart.getWindow().getDecorView(), ListView.class).get(0);
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Each cart row yields four texts, so the first eight cover both rows in order.
		assertEquals(Arrays.asList("盘锦大米5kg", "39", "2", "删除", "双人河蟹套餐", "98", "1", "删除"), texts(list).subList(0, 8));
		View rice = list.getChildAt(0), crab = list.getChildAt(1);
		// The same row view is deleted twice: the first tap succeeds, and the second must report
		// failure.
		for (String toast : new String[] { "删除成功", "删除失败" }) {
			// the second tap is on an item the cart no longer has
			ShadowToast.reset();
			rice.findViewById(R.id.delete).performClick();
			waitFor(() -> ShadowToast.getLatestToast() != null);
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
		ShadowToast.reset();
		// Tapping the quantity opens a number picker; confirming 3 must toast success.
		crab.findViewById(R.id.num).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) picker.findViewById(R.id.numpicker_input)).setText("3");
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("购买数量修改成功", ShadowToast.getTextOfLatestToast());
		// The cart, read back from the server, must lack 9701 and carry num 3.
		String rows = HomeTest.get("http://appserver.vendorapps.example/MobiSoft/User_List?type=shopping&id=1&page=1&size=10");
		assertFalse(rows, rows.contains("9701"));
		assertTrue(rows, rows.contains("\"num\":\"3\""));
		// a row opens its content as group or product by isGroup
		for (int i = 0; i < 2; i++) {
			// Row 0 opens as a product and row 1 as a group; the intent is read from the host that
			// starts it.
			list.performItemClick(list.getChildAt(i), i, 0);
			ContentBean bean = (ContentBean) shadowOf(host).getNextStartedActivity().getSerializableExtra(IntentExtra.CONTENT_BEAN);
			assertEquals(i == 0 ? TypeConstant.PRODUCT : TypeConstant.GROUP, bean.getType());
		}
	}
}
