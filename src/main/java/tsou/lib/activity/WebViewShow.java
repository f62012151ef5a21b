/*
 * Shows the web page whose address arrives in the ExtraWebUrl intent extra, in a WebView with
 * JavaScript, DOM storage and file access turned on. initView sets up the view, hides the loading
 * indicator when a page finishes, asks the user before giving location to the page, and then loads
 * the URL.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import tsou.lib.R;
import tsou.lib.base.TsouActivity;
import tsou.lib.common.CallClient;
import tsou.lib.config.TsouConfig;
import tsou.widget.LoadView;

public class WebViewShow extends TsouActivity {
	private LoadView mLoadingView;
	private String mUrl;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_xml);

		// Read once here and used only by loadUrl at the end of initView, so it has to be set
		// before initView runs.
		mUrl = getIntent().getStringExtra("ExtraWebUrl");

		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		if ("489".equals(TsouConfig.CID)) {
			findViewById(R.id.wvsll).setBackgroundColor(Color.WHITE);
		}

		mLoadingView = (LoadView) findViewById(R.id.loadingView);
		mWebView = (WebView) findViewById(R.id.weibo_wv);

		mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(true);

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The anonymous subclass keeps the rest of CallClient's handling and only adds switching
		// mLoadingView to its success state whenever any page finishes loading.
		mWebView.setWebViewClient(new CallClient(this) {
			@Override
			public void onPageFinished(WebView view, String url) {
				mLoadingView.onLoadSuccess();
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@TargetApi(android.os.Build.VERSION_CODES.ECLAIR)
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// 由用户决定是否把位置给该网页；嵌入的页面从最外层的Activity弹框
				Activity top = WebViewShow.this;
				while (top.getParent() != null) {
					top = top.getParent();
				}
				DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both buttons share this listener, and only the positive button grants
						// access. Passing retain false means the choice is not remembered, so the
						// page is asked again on its next request.
						callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
					}
				};
				new AlertDialog.Builder(top).setMessage(origin + " 请求获取您的位置")
						.setPositiveButton("允许", answer).setNegativeButton("拒绝", answer).show();
			}
		});

		// Loading comes after all settings and clients are set, so the first page already uses
		// them.
		mWebView.loadUrl(mUrl);
		mWebView.requestFocus();
	}
}
