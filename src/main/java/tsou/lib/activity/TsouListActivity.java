/*
 * Shows a TsouListView as the whole screen. onCreate builds the view, hands it this activity's
 * launching Intent and sets the view's root as the content. When the config flag for an
 * independent menu title is on, the header background is swapped.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.view.TsouListView;

/**
 * 列表页，需要主动传入{@link TsouBean}类型的Item
 * @see TsouListView
 * @see TsouViewActivity
 */
@SuppressLint("Registered")
@SuppressWarnings("rawtypes")
public class TsouListActivity extends TsouViewActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView=new TsouListView(mContext);
		mView.setIntent(getIntent());
		setContentView(mView.getView());

		if(TsouConfig.IS_MENU_NEEDS_INDEPAND_TITLE){
			mHeaderView.setBackgroundResource(TsouRescourse.drawable.bg_header_menu);
		}
	}
}
