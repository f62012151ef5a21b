/*
 * Login and registration live in one ViewSwitcher; the top-right button flips between them. Both
 * forms send their request through request. onResult treats any reply that parses as a JSON object
 * as a logged-in user: it stores the id, the name and the typed password in AppShareData, then
 * runs doTask. doTask reads the Extra task code to build the next Intent. Inside one of the main
 * tab hosts, it puts that Intent into the current tab. Otherwise it starts the Intent and
 * finishes.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import org.json.JSONException;
import org.json.JSONObject;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.TabManager;

/**
 * 登录/注册，成功后执行Extra指定的任务
 */
public class LoadOrRegister extends TsouProtocolActivity implements View.OnClickListener {
	/** 登录后进入个人中心 */
	public static final int TASK_TO_PERSONAL_CENTER = 1;
	/** 登录后显示DATA中的Activity（在Tab中则替换当前Tab） */
	public static final int TASK_CHANGE_MAIN_TAB_BY_CLASS = 2;
	/** 登录后显示ExtraType的列表 */
	public static final int TASK_CHANGE_MAIN_BY_TYPE = 3;

	private ViewSwitcher mSwitcher;
	private EditText mName, mPassword, mRegName, mRegPassword, mRegPasswordAgain, mRegEmail, mRegTel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadorregister);
		mSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mName = (EditText) findViewById(R.id.load_userName_edit);
		mPassword = (EditText) findViewById(R.id.load_userPw_edit);
		mRegName = (EditText) findViewById(R.id.register_userName_edit);
		mRegPassword = (EditText) findViewById(R.id.register_pw_edit);
		mRegPasswordAgain = (EditText) findViewById(R.id.register_pwAgain_edit);
		mRegEmail = (EditText) findViewById(R.id.register_userEmail_edit);
		mRegTel = (EditText) findViewById(R.id.register_phoneNum_edit);
		findViewById(R.id.userload_login).setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
		mMainRightView.setVisibility(VISIBLE);
		mMainRightView.setOnClickListener(this);
		// Always opens on the login page.
		showPage(0);
	}

	/** 0登录 1注册，右上按钮切换 */
	private void showPage(int page) {
		mSwitcher.setDisplayedChild(page);
		mMainTitleView.setText(page == 0 ? R.string.login : R.string.register);
		mMainRightView.setText(page == 0 ? R.string.register : R.string.login);
	}

	@Override
	public void onClick(View v) {
		if (v == mMainRightView) {
			// 1 minus the current child flips between page 0 and page 1.
			showPage(1 - mSwitcher.getDisplayedChild());
		} else if (v.getId() == R.id.userload_login) {
			// The name is trimmed but the password is taken exactly as typed.
			String name = mName.getText().toString().trim(), password = mPassword.getText().toString();
			if (name.length() == 0 || password.length() == 0) {
				mToastShow.show("用户名和密码不能为空");
			} else {
				request(mServersPort.User_Login(name, password), password, false);
			}
		} else if (v.getId() == R.id.register_btn) {
			String name = mRegName.getText().toString().trim(), password = mRegPassword.getText().toString();
			if (name.length() == 0 || password.length() == 0) {
				mToastShow.show("用户名和密码不能为空");
			} else if (!password.equals(mRegPasswordAgain.getText().toString())) {
				mToastShow.show("两次输入的密码不一致");
			} else {
				// Register sends only after the non-empty and matching-password checks pass; email
				// and phone may be empty.
				request(mServersPort.User_Reg(name, password, mRegEmail.getText().toString().trim(),
						mRegTel.getText().toString().trim()), password, true);
			}
		}
	}

	/**
	 * The typed password stays with the callback so it can be saved in AppShareData once the reply
	 * confirms success.
	 */
	private void request(String path, final String password, final boolean register) {
		request(path, new OnReply() {
			@Override
			public void onReply(String r) {
				onResult(r, password, register);
			}
		});
	}

	private void onResult(String result, String password, boolean register) {
		if (result == null) {
			mToastShow.show();
			return;
		}
		JSONObject user;
		// A JSON object means success for both login and register. Plain status codes fail to
		// parse and go to the catch.
		try {
			user = new JSONObject(result);
		} catch (JSONException e) {
			// 登录返回"0"；注册"-1"用户名已存在，"0"失败
			mToastShow.show(!register ? "用户名或密码错误" : "-1".equals(result) ? "用户名已存在" : "注册失败");
			return;
		}
		// Missing keys become empty strings through optString instead of failing.
		AppShareData.userId = user.optString("id");
		AppShareData.userName = user.optString("name");
		AppShareData.passWord = password;
		doTask();
	}

	private void doTask() {
		Intent intent = getIntent(), next = null;
		// An unknown or missing task code leaves next null, so the screen just finishes.
		int task = intent.getIntExtra("Extra", 0);
		if (task == TASK_TO_PERSONAL_CENTER) {
			next = new Intent(this, PersonalCenterActivity.class);
		} else if (task == TASK_CHANGE_MAIN_TAB_BY_CLASS) {
			// DATA must hold the Class of the Activity to open.
			next = new Intent(this, (Class<?>) intent.getSerializableExtra("DATA"));
		} else if (task == TASK_CHANGE_MAIN_BY_TYPE) {
			String type = intent.getStringExtra("ExtraType");
			// Only the comment, share and shopping types get a title; other types pass an empty
			// one.
			String title = TypeConstant.COMMENT.equals(type) ? getString(R.string.my_comment)
					: TypeConstant.SHARE.equals(type) ? getString(R.string.my_share)
					: TypeConstant.SHOPPING.equals(type) ? getString(R.string.shopping_cart) : "";
			next = new Skip(this).getListIntent(type, TypeConstant.ID_0, "", title);
		}
		// Inside a main tab host, the current tab's spec is replaced with next and the tab is
		// restarted. This activity is not finished on that path.
		if (next != null && (getParent() instanceof MainTabhostActivity || getParent() instanceof MainSpecificTabhostActivity)) {
			// 在Tab中：当前Tab改为显示目标页面
			TabManager tm = TabManager.instance();
			int position = tm.getCurPosition();
			tm.setTabSpac(position, tm.new TabSpac("item", next));
			tm.startTabActivity(position);
			return;
		}
		if (next != null) {
			startActivity(next);
		}
		// Reached after a plain start or when there is no task; the login screen closes either
		// way.
		finish();
	}
}
