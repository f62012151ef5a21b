/*
 * Shows the ContentBean passed in CONTENT_BEAN: title, time, content and logo, each hidden when
 * empty. Below them, a WebView loads the server content page for the bean's id. The page path is
 * the bean's own pageUrl or, if it has none, the path that PAGES gives for its type. When neither
 * yields a path, the WebView is hidden.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.bean.ContentBean;
import tsou.lib.common.CallClient;
import tsou.lib.config.IntentExtra;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * 内容详情：标题、时间、图片、内容，以及服务器的内容页
 */
public class DetailActivity extends TsouActivity {

	/**
	 * Maps a content type to the page path that the bean id is appended to. News, blog and image
	 * share one page.
	 */
	private static final Map<String, String> PAGES = new HashMap<String, String>();
	static {
		for (String type : new String[] { TypeConstant.NEWS, TypeConstant.BLOG, TypeConstant.IMAGE }) {
			PAGES.put(type, "News_Page?id=");
		}
		PAGES.put(TypeConstant.COMPANY, "Company_Page?id=");
		PAGES.put(TypeConstant.PRODUCT, "Pro_Page?id=");
		PAGES.put(TypeConstant.GROUP, "Group_Page?id=");
		PAGES.put(TypeConstant.NEEDS, "Needs_Page?id=");
	}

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
		// 收藏、分享的条目没有 pageUrl：按其类型取 ContentBean 对应的内容页
		String page = HelpClass.isEmpty(bean.getPageUrl()) ? PAGES.get(bean.getType()) : bean.getPageUrl();
		if (HelpClass.isEmpty(page)) {
			webView.setVisibility(GONE);
		} else {
			webView.setWebViewClient(new CallClient(this));
			// Example: type COMPANY, no pageUrl, id 7 loads sPortServe() + "Company_Page?id=7".
			webView.loadUrl(NetworkConstant.sPortServe() + page + bean.getId());
		}
	}

	/**
	 * Sets the text on the view with this id, or hides the view when the text is empty, so blank
	 * fields take no space.
	 */
	private void show(int id, String text) {
		TextView view = (TextView) findViewById(id);
		if (HelpClass.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
		}
	}
}
