/*
 * One screen serves two forms, chosen by the Extra int. The forum post needs a title and content.
 * The feedback form needs content and takes an optional contact. onCreate sets the labels and
 * hides the unused rows; onClick validates, builds the request path and submits it. A "1" reply
 * finishes with RESULT_OK, null shows the default toast, and any other reply shows a failure
 * message.
 */
package tsou.lib.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.config.NetworkConstant;

/**
 * 论坛发帖（TASK_BBSREPORT，发到ExtraChid）与意见反馈（TASK_FEEDBACK）
 */
public class EditBBSReport extends TsouProtocolActivity implements View.OnClickListener {
	public static final int TASK_BBSREPORT = 1;
	public static final int TASK_FEEDBACK = 2;
	private boolean isFeedback;
	private EditText mTitleET, mContentET, mContactET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_report);
		// Any Extra value other than TASK_FEEDBACK, including a missing one, gives the post form.
		isFeedback = getIntent().getIntExtra("Extra", TASK_BBSREPORT) == TASK_FEEDBACK;
		mTitleET = (EditText) findViewById(R.id.bbs_report_titleET);
		mContentET = (EditText) findViewById(R.id.bbs_report_cotentET);
		mContactET = (EditText) findViewById(R.id.bbs_report_contactET);
		mMainTitleView.setText(isFeedback ? "意见反馈" : "发表帖子");
		((TextView) findViewById(R.id.bbs_report_cotent)).setText(isFeedback ? "意见建议" : "内容");
		((View) mTitleET.getParent()).setVisibility(isFeedback ? GONE : VISIBLE);
		((View) mContactET.getParent()).setVisibility(isFeedback ? VISIBLE : GONE);
		findViewById(R.id.btn_report).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both fields are read in both modes; in feedback mode the title row is hidden and its
		// value is not used.
		String title = mTitleET.getText().toString().trim(), content = mContentET.getText().toString().trim();
		final String path;
		if (isFeedback) {
			if (content.length() == 0) {
				mToastShow.show("请输入您的意见建议");
				return;
			}
			path = mServersPort.Feedback_Add(mContactET.getText().toString().trim(), content);
		} else {
			if (title.length() == 0 || content.length() == 0) {
				mToastShow.show("标题和内容不能为空");
				return;
			}
			// Title and content are URI-encoded because they go into the query string; chid and
			// userId are appended as they are.
			path = NetworkConstant.NewsDis_Add + "chid=" + getIntent().getStringExtra("ExtraChid") + "&uid="
					+ AppShareData.userId + "&title=" + Uri.encode(title) + "&content=" + Uri.encode(content);
		}
		request(path, new OnReply() {
			@Override
			public void onReply(String r) {
				// null means the request itself failed; the server sends "1" on success.
				if (r == null) {
					mToastShow.show();
				} else if ("1".equals(r)) {
					mToastShow.show(isFeedback ? "提交成功，感谢您的反馈" : "发表成功");
					setResult(RESULT_OK);
					finish();
				} else {
					mToastShow.show(isFeedback ? "提交失败" : "发表失败");
				}
			}
		});
	}
}
