/*
 * A home title bar built from my_title_layout. When AppConfig.HOME_TITLE_POSITION is 0, it shows
 * the left title and hides the logo.
 */
package tsou.view;

import android.content.Context;

import tsou.config.AppConfig;
import tsou.lib.R;
import tsou.lib.view.MainHomeTitleView;

public class MyTitleView extends MainHomeTitleView {

	public MyTitleView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.my_title_layout, null);
		if(AppConfig.HOME_TITLE_POSITION==0){
			findViewById(R.id.home_title_left).setVisibility(VISIBLE);
			// INVISIBLE keeps the logo's space in the layout. This id comes from the app's R, not
			// the library's.
			findViewById(tsou.panjinshenghuowang2.activity.R.id.home_logo).setVisibility(INVISIBLE);
		}
	}
}
