/*
 * Shared base for the Robolectric UI tests. Before each test it restores TsouConfig, starts and
 * resets StubServer and clears AppShareData; after each test it exits the app. The helpers launch
 * AppStart, follow started intents with next, pump the main looper with idle and waitFor, and
 * search view trees for grids, lists and texts.
 */
package tsou;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.AppManager;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.WeatherBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.task.TaskManager;
import tsou.stub.StubServer;

/** Starts the server stand-in and the app from AppStart, and follows the screens a user reaches. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	/** TsouConfig as the Application leaves it; every test starts from it (tests switch flags on). */
	private static Map<Field, Object> sConfig;

	@Before
	public void startServer() throws Exception {
		// The snapshot is taken before any test changes a flag. Restoring it into every non-final
		// public field at each start undoes flags switched on by earlier tests.
		if (sConfig == null) {
			sConfig = new HashMap<Field, Object>();
			for (Field f : TsouConfig.class.getFields()) {
				if (!Modifier.isFinal(f.getModifiers())) {
					sConfig.put(f, f.get(null));
				}
			}
		}
		for (Map.Entry<Field, Object> e : sConfig.entrySet()) {
			e.getKey().set(null, e.getValue());
		}
		// Each test gets the server reset; setDown(false) clears any down state left by an earlier
		// test.
		server = StubServer.start();
		server.reset();
		server.setDown(false);
		AppShareData.channelList = null;
		// "" in userId is the logged-out state that the tests check for.
		AppShareData.userId = "";
		AppShareData.weatherBean = new WeatherBean();
		AppShareData.weatherJsonBean = new WeatherJsonBean();
	}

	@After
	public void exitApp() {
		AppManager.getAppManager().AppExit();
		// Runs the callbacks posted by the finishing activities.
		idle();
	}

	/** Launches AppStart and returns the screen it opens. */
	protected Activity startApp() {
		// setup drives AppStart through create, start and resume; the screen it starts next is
		// returned.
		Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
		return next(start);
	}

	/** Launches AppStart and waits for the home's channel grid. */
	protected Activity home() {
		final Activity home = startApp();
		waitFor(() -> grid(home) != null);
		return home;
	}

	/** Taps the home grid cell of the channel and returns the screen it opens. */
	protected Activity open(Activity home, String chid) {
		GridView g = grid(home);
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			if (chid.equals(((ChannelBean) g.getAdapter().getItem(i)).getChid())) {
				// getView with a null convertView builds a new cell rather than using the one on
				// screen, and its image is clicked.
				g.getAdapter().getView(i, null, g).findViewById(R.id.item_image).performClick();
				return next(home);
			}
		}
		// The message is the chid that no cell carried.
		throw new AssertionError(chid);
	}

	@SuppressWarnings("unchecked")
	static <T extends View> List<T> find(View v, Class<T> c) {
		List<T> out = new ArrayList<T>();
		if (c.isInstance(v)) {
			out.add((T) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(find(((ViewGroup) v).getChildAt(i), c));
			}
		}
		return out;
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The channel grid that the home built, or null before it is built. */
	static GridView grid(Activity home) {
		for (GridView g : find(root(home), GridView.class)) {
			// A GridView without an adapter has not been given its channels yet.
			if (g.getAdapter() != null) {
				return g;
			}
		}
		return null;
	}

	/** Builds the activity that {@code from} started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from) {
		// getNextStartedActivity removes the intent, so repeated calls walk through the started
		// screens in order. This needs an explicit intent, whose component names the class to
		// build.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// The intent is passed in so the built activity sees the same extras it would on a
			// device.
			T a = Robolectric.buildActivity(c, intent).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				idle();
				// Boolean.TRUE.equals treats a null result as false.
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					// fail throws AssertionError, which is an Error, so it passes the catch below
					// unwrapped; interruption and exceptions from the condition are wrapped.
					fail("timed out waiting");
				}
				// The sleep gives background threads time to post their results before the next
				// idle.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** No loading dialog (Utils.onCreateDialog's) is left showing. */
	protected static void assertNoLoadingDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
	}

	/** Waits until no background load is left running or queued. */
	protected static void settle() {
		final TaskManager tasks = TaskManager.getInstance();
		// Settled means no running task and an empty queue at the same check.
		waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
		idle();
	}

	/** The texts of the shown TextViews under a view. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// INVISIBLE and GONE subtrees are skipped entirely.
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Empty texts are left out, and each parent comes before its children.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	protected static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}
}
