/*
 * WebView client that sends tel: links to the dialer and mailto: links to a view intent, and loads
 * every other URL in the same WebView. It always returns true, so the WebView never handles a link
 * on its own.
 */
package tsou.lib.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 电话、邮件链接交给系统，其余链接在当前WebView中打开
 */
public class CallClient extends WebViewClient {
	private Activity mActivity;

	public CallClient(Activity activity) {
		mActivity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else if (url.startsWith("mailto:")) {
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
