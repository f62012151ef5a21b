/*
 * A row of five shortcut icons inflated from other_view. Each click first goes to OtherView's
 * handler, then opens the search, personal center, map or settings screen. The personal icon
 * checks the shared user id and sends users without one to LoadOrRegister instead.
 */
package tsou.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import tsou.lib.activity.BaiduMapActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.view.OtherView;
import tsou.panjinshenghuowang2.activity.R;

public class MyOtherView extends OtherView {
	
	private ImageView search,personal,comment,map,set;
	public MyOtherView(Context context) {
		super(context);
	}
	
	@Override
	protected void initView() {
		mContainer = inflate(R.layout.other_view, null);
		search = (ImageView) findViewById(R.id.othersearch);
		personal = (ImageView) findViewById(R.id.otherpersonal);
		comment = (ImageView) findViewById(R.id.othercomment);
		map = (ImageView) findViewById(R.id.othermap);
		set = (ImageView) findViewById(R.id.otherset);

		// All five icons share this view's onClick, which chooses the action by view id.
		search.setOnClickListener(this);
		personal.setOnClickListener(this);
		comment.setOnClickListener(this);
		map.setOnClickListener(this);
		set.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.othersearch:
			startActivity(new Intent(mContext, MainSearchActivity.class));
			break;
		case R.id.otherpersonal:
			Intent i = null;
			// Without a user id, LoadOrRegister gets the task constant under "Extra" and the
			// PersonalCenterActivity class under "DATA".
			if (dss()) {
				i = new Intent(mContext, PersonalCenterActivity.class);
			} else{
				i = new Intent(mContext,  LoadOrRegister.class)
				.putExtra("Extra",  LoadOrRegister.TASK_CHANGE_MAIN_TAB_BY_CLASS).putExtra("DATA", PersonalCenterActivity.class);
			}
			startActivity(i);
			break;
		case R.id.othermap:
			startActivity(new Intent(mContext, BaiduMapActivity.class));
			break;
		case R.id.otherset:
			startActivity(new Intent(mContext, MainSettingActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * True only when AppShareData.userId differs from the empty string.
	 */
	private boolean dss(){
		return !AppShareData.userId.equals("");
	}
}
