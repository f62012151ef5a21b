package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.bean.ContentBean;
import tsou.lib.common.CallClient;
import tsou.lib.config.IntentExtra;
import tsou.lib.config.NetworkConstant;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * 内容详情：标题、时间、图片、内容，以及服务器的内容页
 */
public class DetailActivity extends TsouActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_activity);
		ContentBean bean = (ContentBean) getIntent().getSerializableExtra(IntentExtra.CONTENT_BEAN);
		if (!HelpClass.isEmpty(bean.getTitle())) {
			mMainTitleView.setText(bean.getTitle());
		}
		show(R.id.content_regtime, bean.getRegtime());
		show(R.id.content_content, bean.getContent());
		XImageView image = (XImageView) findViewById(R.id.content_img);
		if (HelpClass.isEmpty(bean.getLogo())) {
			image.setVisibility(GONE);
		} else {
			image.setImageURL(bean.getLogo());
		}
		WebView webView = (WebView) findViewById(R.id.webview);
		if (HelpClass.isEmpty(bean.getPageUrl())) {
			webView.setVisibility(GONE);
		} else {
			webView.setWebViewClient(new CallClient(this));
			webView.loadUrl(NetworkConstant.sPortServe() + bean.getPageUrl() + bean.getId());
		}
	}

	private void show(int id, String text) {
		TextView view = (TextView) findViewById(id);
		if (HelpClass.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
		}
	}
}
