/*
 * Drives a login WebView. When a page at or below BindURL starts loading or is navigated to, its
 * query is parsed into a BaseWebViewClientResult. If both token and session id are present they
 * are stored in SharePrefHelper along with the user id and account type, and message 49 carrying
 * the session id is sent; otherwise message 50 is sent. A finished page sends 40, a load error
 * sends 48, and any SSL error cancels the load.
 */
package com.zaltador.oauth;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltador.oauth.util.SharePrefHelper;

public class BaseWebViewClient extends WebViewClient {

	private static final String TAG="BaseWebViewClient";
	
	private final Context ctx;
	protected Handler handler = null;
	/**
	 * URL prefix that marks the login redirect.
	 */
	private final String BindURL;
	
	public BaseWebViewClient(Context ctx, Handler handler, String url) {
		this.handler = handler;
		this.BindURL=url;
		this.ctx=ctx;
	}

	// The query part carries the session id and access token, so it is kept out of the log.
	private static String withoutQuery(String url) {
		if (url == null) {
			return null;
		}
		int queryStart = url.indexOf('?');
		return queryStart >= 0 ? url.substring(0, queryStart) : url;
	}

	protected void handleResult(BaseWebViewClientResult r) {

		// Both access token and session id are required. User id and account type are written
		// whenever the pair is present.
		if (r.token != null && r.sessionId != null) {
			SharePrefHelper h = SharePrefHelper.getInstance(ctx);
			h.writeData("sessionId", r.sessionId);

			h.writeData("accesstoken", r.token);
			
			h.writeData("userId", r.uid);
			h.writeData("accountType", r.from);
			
			Message msg = new Message();
			msg.what = 49;
			msg.obj = r.sessionId;
			handler.sendMessage(msg);
		} else
			handler.sendEmptyMessage(50);
		// Token and session id are cleared on the result object once handled.
		r.token = null;
		r.sessionId = null;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		App.debugLog(TAG, "onPageFinished--->" + withoutQuery(url));
		handler.sendEmptyMessage(40);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		App.debugLog(TAG, "onPageStarted--->" + withoutQuery(url));
		// The page still loads; its query is parsed as soon as it starts.
		if (url.startsWith(BindURL)) {
			BaseWebViewClientResult result = parseTargetURL(url);
			handleResult(result);
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		handler.sendEmptyMessage(48);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The SslErrorHandler parameter hides the Handler field here. The load is cancelled for
		// every SSL error.
		handler.cancel();
	}

	protected BaseWebViewClientResult parseTargetURL(String url) {
		App.debugLog(TAG, "parseTargetURL:" + withoutQuery(url));
		// With no '?', indexOf gives -1 and substring(0) is the whole URL, so the text is never
		// null and a result is always created.
		int first = url.indexOf('?');
		String t = url.substring(first + 1);
		BaseWebViewClientResult r = null;
		if (t != null) {
			r = new BaseWebViewClientResult();
			final String split = "&";
			String[] secondSplits = t.split(split);

			for (String temp : secondSplits) {
				setValue(r, temp);
			}
		}
		
		return r;
	}
	
	protected void setValue(BaseWebViewClientResult r, String t){
		final String split = "=";
		int p = t.indexOf(split);
		// The key part includes the '='. For example, "sid=abc" gives p = 3 and key "sid=", and
		// sessionId becomes "abc".
		String key = p >= 0 ? t.substring(0, p + 1) : t;
		// A key name is matched anywhere in the key part of the pair, tested in the order sid, access_token,
		// userid, from, and the first match wins. Values are not URL-decoded. A pair without '='
		// stores the whole text.
		if (key.indexOf(BaseWebViewClientResult.SESSION_ID)>=0){
			r.sessionId = t.substring(p + 1);
		}else if (key.indexOf(BaseWebViewClientResult.TOKEN)>=0){
			r.token = t.substring(p + 1);
		}else if (key.indexOf(BaseWebViewClientResult.USER_ID)>=0){
			r.uid = t.substring(p+1);
		}else if (key.indexOf(BaseWebViewClientResult.From)>=0){
			r.from = t.substring(p+1);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		App.debugLog(TAG, "shouldOverrideUrlLoading--->" + withoutQuery(url));
		// The bind URL is handled here and true is returned, so the WebView does not load it
		// itself. Other URLs get the default handling.
		boolean flag = true;
		if (url.startsWith(BindURL)) {
			BaseWebViewClientResult result = parseTargetURL(url);
			handleResult(result);

		} else {
			flag = super.shouldOverrideUrlLoading(view, url);
		}
		return flag;
	}
}
