/*
 * A single test that renders the home screen for inspection instead of asserting anything; it uses
 * AppTestBase for starting the server and startApp.
 */
package tsou;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tsou.lib.base.AppShareData;

/**
 * Starts the app in its host: the server stand-in, then AppStart, followed to the home screen; prints
 * the texts on screen and saves a screenshot to target/home.png. Run: mvn -B test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestBase {

	@Test
	public void launch() throws Exception {
		final Activity home = startApp();
		// channelList is set once the home's channels have arrived.
		waitFor(() -> AppShareData.channelList != null);
		// Gives background threads real time to finish; idle then runs the work they posted to the
		// main looper.
		Thread.sleep(1500);
		idle();
		System.out.println("Screen: " + home.getClass().getName());
		for (String t : texts(home)) {
			System.out.println("  " + t);
		}
		View root = home.getWindow().getDecorView();
		// 720 by 1280 px matches the qualifiers: 360dp and 640dp at the xhdpi factor of 2.
		// Measuring and laying out the decor view by hand gives it that size before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream needs the target directory to exist; try-with-resources closes the
		// stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}
