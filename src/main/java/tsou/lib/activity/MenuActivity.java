/*
 * Shows a MenuView, built for this activity and given its launching intent, as the whole screen.
 */
package tsou.lib.activity;

import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.view.MenuView;

public class MenuActivity extends TsouViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MenuView(this);
		mView.setIntent(getIntent());
		setContentView(mView.getView());
	}
}
