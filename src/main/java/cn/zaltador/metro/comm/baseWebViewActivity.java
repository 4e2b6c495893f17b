/*
 * Adds a JavaScript-enabled WebView to the content area built by baseActivity. Subclasses set
 * theURL and call startLoad. If showProgressDialog was called first, the dialog is dismissed when
 * a page finishes loading.
 */
package cn.zaltador.metro.comm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.zaltador.metro.R;

/**
 * 显示网页 theURL 的模块 activity 的基类：startLoad 载入，showProgressDialog 显示载入提示直到页面载完
 */
public class baseWebViewActivity extends baseActivity {
	public String theURL;
	protected WebView webView;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A WebViewClient keeps navigation inside this WebView, and this one also closes the
		// loading dialog on each finished page.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
		((FrameLayout) findViewById(R.id.base_content)).addView(webView);
	}

	public void showProgressDialog() {
		// Indeterminate, and the user can cancel it.
		progressDialog = ProgressDialog.show(this, null, "载入中，请稍后……", true, true);
	}

	public void startLoad() {
		webView.loadUrl(theURL);
	}
}
