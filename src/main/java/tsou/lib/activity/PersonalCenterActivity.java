/*
 * Personal-center page where each row of the personal_center layout opens a related screen on
 * click. The material, password and collection rows start activities directly, while the comment
 * and share rows go through Skip list screens. Logout clears AppShareData.userId, the value
 * MainTabhostActivity's dss() reads as logged out, then opens LoadOrRegister and finishes this
 * page.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;

public class PersonalCenterActivity extends TsouProtocolActivity implements
		View.OnClickListener {
	/**
	 * Shared by the material, password and collection branches; logout builds its own local
	 * Intent.
	 */
	private Intent intent;
	private RelativeLayout mMaterialLayout;
	private RelativeLayout mCommentLayout;
	private RelativeLayout mCollectLayout;
	private RelativeLayout mChangePasswordLayout;
	private RelativeLayout mLogoutLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		initView();
	}

	private void initView() {
		mMainTitleView.setText(R.string.personal_center);
		mMaterialLayout = (RelativeLayout) findViewById(R.id.my_material);
		mCommentLayout = (RelativeLayout) findViewById(R.id.my_message_comment);
		mCollectLayout = (RelativeLayout) findViewById(R.id.my_collect);
		mChangePasswordLayout = (RelativeLayout) findViewById(R.id.change_password);
		mLogoutLayout = (RelativeLayout) findViewById(R.id.my_logout);
		mMaterialLayout.setOnClickListener(this);
		mCommentLayout.setOnClickListener(this);
		mCollectLayout.setOnClickListener(this);
		mChangePasswordLayout.setOnClickListener(this);
		mLogoutLayout.setOnClickListener(this);
		// The share row is wired without a field.
		findViewById(R.id.my_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Built on every click, though only the comment and share rows use it.
		Skip skip = new Skip(this);
		if (view.getId() == R.id.my_material) {
			//我的资料
			intent = new Intent(PersonalCenterActivity.this,
					EditUserInfoActivity.class);
			intent.putExtra("ExtraTitle", this.getString(R.string.my_material));
			startActivity(intent);
		} else if (view.getId() == R.id.my_message_comment) {
			//我的评论
			skip.skipToListActivity(TypeConstant.COMMENT, TypeConstant.ID_0,
					"", this.getString(R.string.my_comment));
		} else if (view.getId() == R.id.change_password) {
			//修改密码 
			intent = new Intent(PersonalCenterActivity.this, EditPasswordActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.my_logout) {
			//退出登录
			AppShareData.userId = "";
			Intent intent = new Intent(PersonalCenterActivity.this, LoadOrRegister.class)
			.putExtra("Extra",
					LoadOrRegister.TASK_TO_PERSONAL_CENTER).putExtra(
							"DATA", PersonalCenterActivity.class);
			startActivity(intent);
			// Finishing removes this page, so Back from the login screen does not return to the
			// logged-out center.
			finish();
		} else if (view.getId() == R.id.my_collect) {
			//我的收藏
			intent = new Intent(PersonalCenterActivity.this,
					MainCollectionActivity.class);
			intent.putExtra("ExtraTitle", this.getString(R.string.my_collect));
			startActivity(intent);
		}else if (view.getId() == R.id.my_share) {
			//我的分享
			skip.skipToListActivity(TypeConstant.SHARE, TypeConstant.ID_0,
					"", this.getString(R.string.my_share));
		}
	}

}
