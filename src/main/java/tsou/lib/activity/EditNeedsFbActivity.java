/*
 * Form that posts a supply or demand entry to the channel given by ExtraChid. Title and content
 * are required; contact is optional. A "1" reply finishes the screen and returns RESULT_OK to the
 * caller.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 发布供求：供应（btn_gy，type 1）或求购（btn_qg，type 2）到ExtraChid
 */
public class EditNeedsFbActivity extends TsouProtocolActivity implements View.OnClickListener {
	private EditText mTitleET, mContentET, mContactET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.needsfb);
		mTitleET = (EditText) findViewById(R.id.bbs_report_titleET);
		mContentET = (EditText) findViewById(R.id.bbs_report_cotentET);
		mContactET = (EditText) findViewById(R.id.bbs_report_contactET);
		findViewById(R.id.btn_report).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String title = mTitleET.getText().toString().trim(), content = mContentET.getText().toString().trim();
		if (title.length() == 0 || content.length() == 0) {
			mToastShow.show("标题和内容不能为空");
			return;
		}
		// Arguments go in the order channel, type, title, content, contact. The radio button is
		// read at click time, so a checked btn_gy sends "1" and anything else sends "2".
		final String path = mServersPort.Needs_Add(getIntent().getStringExtra("ExtraChid"),
				((RadioButton) findViewById(R.id.btn_gy)).isChecked() ? "1" : "2", title, content,
				mContactET.getText().toString().trim());
		request(path, new OnReply() {
			@Override
			public void onReply(String r) {
				// null means the request failed; the server sends "1" on success.
				if (r == null) {
					mToastShow.show();
				} else if ("1".equals(r)) {
					mToastShow.show("发布成功");
					setResult(RESULT_OK);
					finish();
				} else {
					mToastShow.show("发布失败");
				}
			}
		});
	}
}
