/*
 * Loads the user's profile on create and saves edits on click. Both go through one request helper,
 * whose save flag tells onResult how to read the reply. A load reply is parsed as JSON and fills
 * the fields; a save reply of "1" closes the screen. Field values are sent as typed, without
 * trimming.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 我的资料：读取（User_Info）并保存（User_Edit）用户资料
 */
public class EditUserInfoActivity extends TsouProtocolActivity implements View.OnClickListener {
	private TextView mName;
	private EditText mNickname, mEmail, mTel, mAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_xml);
		if (mTitle.length() == 0) {
			mMainTitleView.setText(R.string.my_material);
		}
		mName = (TextView) findViewById(R.id.name);
		mNickname = (EditText) findViewById(R.id.nickName);
		mEmail = (EditText) findViewById(R.id.email_e);
		mTel = (EditText) findViewById(R.id.phone_e);
		mAddress = (EditText) findViewById(R.id.address_e);
		findViewById(R.id.update_login).setOnClickListener(this);
		request(mServersPort.User_Info(AppShareData.userId), false);
	}

	@Override
	public void onClick(View v) {
		request(mServersPort.User_Edit(AppShareData.userId, mNickname.getText().toString(),
				mEmail.getText().toString(), mTel.getText().toString(), mAddress.getText().toString()), true);
	}

	/**
	 * Wraps the base request so the save flag travels with the callback. false means the reply is
	 * profile JSON; true means it is a status code.
	 */
	private void request(String path, final boolean save) {
		request(path, new OnReply() {
			@Override
			public void onReply(String r) {
				onResult(r, save);
			}
		});
	}

	private void onResult(String result, boolean save) {
		if (result == null) {
			mToastShow.show();
		} else if (save) {
			if ("1".equals(result)) {
				mToastShow.show("保存成功");
				finish();
			} else {
				mToastShow.show("保存失败");
			}
		} else {
			try {
				JSONObject user = new JSONObject(result);
				// optString gives an empty string for missing keys, so a partial profile still
				// loads.
				mName.setText(user.optString("name"));
				mNickname.setText(user.optString("nickname"));
				mEmail.setText(user.optString("email"));
				mTel.setText(user.optString("tel"));
				mAddress.setText(user.optString("address"));
			} catch (Exception e) {
				// Replies that are not a JSON object, such as a bare status code, end up here.
				mToastShow.show(R.string.data_load_failed);
			}
		}
	}
}
