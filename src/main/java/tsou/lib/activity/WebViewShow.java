package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

		mUrl = getIntent().getStringExtra("ExtraWebUrl");

		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		if ("489".equals(TsouConfig.CID)) {
			findViewById(R.id.wvsll).setBackgroundColor(0xFFFFFFFF);
		}

		mLoadingView = (LoadView) findViewById(R.id.loadingView);
		mWebView = (WebView) findViewById(R.id.weibo_wv);

		mWebView.setBackgroundColor(0); // 设置背景色
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(true);

		mWebView.setScrollBarStyle(0);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new CallClient(this) {
			@Override
			public void onPageFinished(WebView view, String url) {
				mLoadingView.onLoadSuccess();
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@TargetApi(android.os.Build.VERSION_CODES.ECLAIR)
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				callback.invoke(origin, true, false);
			}
		});

		mWebView.loadUrl(mUrl);
		mWebView.requestFocus();
	}
}
