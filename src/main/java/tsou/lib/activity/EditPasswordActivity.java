/*
 * Changes the logged-in user's password. Both fields must be non-empty and the new password must
 * be typed the same way twice. Then the old and new passwords are sent with the user id. On a "1"
 * reply the new password is stored in AppShareData; any other non-null reply is shown as a wrong
 * old password.
 */
package tsou.lib.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.NetworkConstant;

/**
 * 修改密码（User_Pass）
 */
public class EditPasswordActivity extends TsouProtocolActivity implements View.OnClickListener {
	private EditText mOld, mNew, mAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		if (mTitle.length() == 0) {
			mMainTitleView.setText(R.string.change_password);
		}
		mOld = (EditText) findViewById(R.id.old_password);
		mNew = (EditText) findViewById(R.id.new_password);
		mAgain = (EditText) findViewById(R.id.register_pwAgain_edit);
		findViewById(R.id.update_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Passwords are not trimmed, so leading or trailing spaces count as part of them.
		String oldPassword = mOld.getText().toString();
		final String newPassword = mNew.getText().toString();
		if (oldPassword.length() == 0 || newPassword.length() == 0) {
			mToastShow.show("密码不能为空");
			return;
		}
		if (!newPassword.equals(mAgain.getText().toString())) {
			mToastShow.show("两次输入的新密码不一致");
			return;
		}
		// Both passwords are URI-encoded because they are query parameters.
		final String path = NetworkConstant.PasswordSettings + "id=" + AppShareData.userId + "&oldpass="
				+ Uri.encode(oldPassword) + "&newpass=" + Uri.encode(newPassword);
		request(path, new OnReply() {
			@Override
			public void onReply(String r) {
				if (r == null) {
					mToastShow.show();
				} else if ("1".equals(r)) {
					// Stored only after the server confirms, so AppShareData never holds a
					// password the server rejected.
					AppShareData.passWord = newPassword;
					mToastShow.show("密码修改成功");
					finish();
				} else {
					mToastShow.show("原密码错误");
				}
			}
		});
	}
}
