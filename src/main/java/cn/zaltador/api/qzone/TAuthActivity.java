/*
 * Hosts a full-screen WebView that walks the user through a browser-based authorization for one of
 * three share targets, chosen by CBSnsService.to, against a base URL read from the app's
 * meta-data. setupWebView picks the start path, the callback prefix stored in mCallback and a
 * matching WebViewClient. Each client watches navigations for a URL starting with mCallback, has
 * the activity parse it, hands the outcome to that target's manager and finishes the activity. The
 * clients show and hide one shared ProgressDialog only by posting message codes to the activity's
 * handler, and the QWEIBO flow needs two callback hits, counted in mJumpCount, before it reports.
 */
package cn.zaltador.api.qzone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.zaltador.api.qweibo.QWeiboManager;
import cn.zaltador.api.sina.SinaManager;
import cn.zaltador.api.sina.net.Utility;
import cn.zaltador.api.sns.CBSnsService;

import java.util.HashMap;

public class TAuthActivity extends Activity {
   private static final int DIMISS_PROGRESS_DIALOG = 1;
    private static final boolean DEBUG = false;
    private static final int SHOW_PROGRESS_DIALOG = 0;
    private static final String TAG = "TAuthView";
    /**
     * Base URL from the sns_share_url meta-data entry; stays null if the package lookup in initURL
     * throws.
     */
    private String mSnsUrl; 
    private static final String SINA_AUTH_PATH = "/share1.0/weibo/authorize.php";
    private static final String SINA_AUTH_CALLBACK_PATH = "/weibo_share";
    private static final String QZONE_AUTH_PATH = "/share1.0/tencent/authorize.php";
    private static final String QZONE_AUTH_CALLBACK_PATH = "/share1.0/tencent/callback.php";
    private static final String QWEIBO_AUTH_PATH = "/share1.0/weibo_tencent/authorize.php";
    private static final String QWEIBO_AUTH_CALLBACK_PATH = "/share1.0/weibo_tencent/callback.php";

	private WebView mWebView;
	/**
	 * Empty until setupWebView sets it to the base URL plus the target's callback path, before the
	 * first page load.
	 */
	String mCallback="";
	private String mOAuthVerifier;
	ProgressDialog dialog;
	/**
	 * Only the QWEIBO client reads this; it counts callback hits that went through
	 * handlerFirstRedirect.
	 */
	int mJumpCount;
	private String mAccessToken;
	private String mExpiresIn;
	private String mAppId;
	private String mErrorDes;
	private String mRet;

	/**
	 * The clients post only message codes here, so the dialog is touched in one place; both cases
	 * skip the dialog while the activity is finishing, so it is neither shown nor dismissed on a
	 * closing window.
	 */
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:
				Log.i(TAG, "activity is finishing?" + TAuthActivity.this.isFinishing());
				if( !TAuthActivity.this.isFinishing() && dialog!=null ) {
					dialog.show();
		 		}
				break;
			case DIMISS_PROGRESS_DIALOG:
				Log.i(TAG, "activity is finishing?" + TAuthActivity.this.isFinishing());
				if( !TAuthActivity.this.isFinishing() && dialog!=null && dialog.isShowing() ) {
					dialog.dismiss();
		 		}
				break;
			default:
				break;
			}
		}
	};

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LayoutParams(
        		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        layout.setLayoutParams(params);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,  
        		WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);   
        setContentView(layout);

        // Must run before setupWebView, because the start URL and mCallback are both built from
        // mSnsUrl.
        initURL();

        CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are cleared before the WebView loads, so the authorization page opens
		// without a session left from an earlier run.
		CookieManager.getInstance().removeSessionCookie();
		
        setupWebView();

        // mWebView only exists after setupWebView, so it is added here last.
        layout.addView(mWebView);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving its window when the activity is
		// destroyed while it is showing.
		if( dialog!=null && dialog.isShowing() ) {
			dialog.dismiss();
		}
	}
	final void handleSinaRedirectUrl(WebView view, String url) {
		if (DEBUG)Log.i(TAG,"sina auth redirect url: "+url);

		Bundle values = Utility.parseUrl(url);

		String error = values.getString("error");
		String error_code= values.getString("error_code");
		// Success only when the callback carries neither key; "access_denied" maps to a fixed
		// cancel message, any other error text is passed on as is, and a URL with only error_code
		// passes a null error.
		if (error == null && error_code==null) {
			SinaManager.getInstance(this, null).authComplete(values);
		} else if ("access_denied".equals(error)) {
			SinaManager.getInstance(this, null).authFail("已取消授权操作！");
		} else {
			SinaManager.getInstance(this, null).authFail(error);
		}
	}
	
	/**
	 * Takes everything after the first '?' (the whole URL if there is none) and splits it on '&'
	 * and '='; e.g. "…/callback.php?#access_token=T&expires_in=E&appid=A" gives keys
	 * "#access_token", "expires_in" and "appid". A pair without '=' maps to "", a later duplicate
	 * key overwrites an earlier one, and text after a second '=' is dropped.
	 */
	final void parseQZoneResult(String url) {
		String result = url.substring(url.indexOf('?')+1);
		String [] results = result.split("&");
		HashMap<String,String> key_values = new HashMap<String, String>();
		for( String item : results ) {
			String [] pairs = item.split("=");
			key_values.put(pairs[0], pairs.length > 1 ? pairs[1] : "");
		}
		// The fragment marker stays on the first key, which is why the lookup includes '#'; any
		// absent key leaves its field null.
		mAccessToken = key_values.get("#access_token");
		mAppId = key_values.get("appid");
		mExpiresIn = key_values.get("expires_in");
		mRet = key_values.get("error");
		mErrorDes = key_values.get("error_description");
	}
	final void returnQzoneResult() {
		// Passes all five parsed fields, nulls included, and closes the activity; the manager
		// decides success from them.
		QZoneManager.getInstance(this, null).onAuthCallback(mAccessToken, mExpiresIn, mAppId, mRet, mErrorDes);
		finish();
	}
	final void handleSecondRedirect(WebView view, String url) {
		if (DEBUG)Log.i(TAG,"handleSecondRedirect: "+url);

		Bundle values = Utility.parseUrl(url);
		// The verifier saved from the first callback hit is added so the manager gets it together
		// with the tokens from this second hit.
		values.putString("oauth_verifier", mOAuthVerifier);

		String access_token = values.getString("oauth_token");
		String refresh_token = values.getString("oauth_token_secrete");
		String oauth_consumer_key = values.getString("oauth_consumer_key");
		String nickname = values.getString("nickname");
		// All four values must be present; if any is missing the manager gets a fixed failure
		// message instead of the bundle.
		if( access_token!=null & refresh_token!=null 
				& oauth_consumer_key!=null & nickname != null ) {
			QWeiboManager.getInstance(this, null).authComplete(values);
		}
		else {
			QWeiboManager.getInstance(this, null).authFail("授权出错");
		}
	}

	final void handlerFirstRedirect(String url) {
		// The count advances before parsing, so a first hit without a verifier still moves the
		// flow to the second stage, with a null verifier.
		++mJumpCount;
		Bundle values = Utility.parseUrl(url);

		mOAuthVerifier = values.getString("oauth_verifier");
	}

	private void setupWebView() {
		String AuthURL;
		WebViewClient client;
		// An unmatched target loads an empty URL with no client, so no callback is ever caught.
		switch(CBSnsService.to) {
		case SINA:
			AuthURL = mSnsUrl+SINA_AUTH_PATH;
			mCallback=mSnsUrl+SINA_AUTH_CALLBACK_PATH;
			client = new SinaWebViewClient(this);
			break;
		case QWEIBO:
			AuthURL = mSnsUrl+QWEIBO_AUTH_PATH;
			mCallback=mSnsUrl+QWEIBO_AUTH_CALLBACK_PATH;
			client = new QWeiboWebViewClient(this);
			break;
		case QZONE:
			AuthURL=mSnsUrl+QZONE_AUTH_PATH;
			mCallback=mSnsUrl+QZONE_AUTH_CALLBACK_PATH;
			client = new QZoneWebViewClient(this);
			break;
		default:
			AuthURL = "";
			client = null;
			break;
		}

		mWebView = new WebView(this);
		mWebView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mWebView.setInitialScale(100);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setWebViewClient(client);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// Created before loadUrl because the client's onPageStarted can post SHOW_PROGRESS_DIALOG
		// as soon as loading begins.
		dialog = new ProgressDialog(this);
		dialog.setMessage("请求中,请稍候...");
		mWebView.loadUrl(AuthURL);
	}

    public void  initURL() {
    	try {
    		ApplicationInfo ai = this.getPackageManager().getApplicationInfo(
    	              getPackageName(), PackageManager.GET_META_DATA);
    		mSnsUrl=(String) ai.metaData.get("sns_share_url");
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace();
		} 
    	if( DEBUG ) Log.i(TAG, "SnsUrl: "+mSnsUrl );
    }

	static class QWeiboWebViewClient extends WebViewClient {
		final TAuthActivity activity;
		QWeiboWebViewClient(TAuthActivity activity) {
			this.activity = activity;
		}
		@Override  
		public void onPageFinished(WebView view, String url) {
			if( DEBUG ) Log.i(TAG, "onPageFinished URL: " + url);
			super.onPageFinished(view, url);

			activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if( DEBUG ) Log.i(TAG, "onPageStarted URL: " + url);

			if ( url.startsWith(activity.mCallback) ) {
				// the first callback hit carries the verifier, the second one the tokens
				if( activity.mJumpCount != 1 ) {
					activity.handlerFirstRedirect(url);
				}
				else {
					activity.handleSecondRedirect(view, url);
					// Stopping the load keeps the callback page from rendering before the activity
					// finishes.
					view.stopLoading();
					activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
					activity.finish();
				}
				return;
			}
			if( DEBUG ) Log.i(TAG, "url not 匹配");
			super.onPageStarted(view, url, favicon);
			activity.handler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A load error is reported to the manager as a failure, but the activity stays open.
			QWeiboManager.getInstance(activity, null).authFail(description);

			activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
		}

		@Override  
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
	        // Cancelling stops the load on any certificate error; no failure is passed to the
	        // manager here.
	        handler.cancel();  
	    }  
	};
	static class QZoneWebViewClient extends WebViewClient {
		final TAuthActivity activity;
		QZoneWebViewClient(TAuthActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if( DEBUG ) Log.i(TAG, "onPageStarted, url: " + url);
            // The callback is caught both here and in shouldOverrideUrlLoading; whichever sees it
            // first parses the result, reports it and finishes.
            if( url.startsWith(activity.mCallback) ) {
	    		activity.parseQZoneResult(url);
	    		activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
	    		activity.returnQzoneResult();
	    		if(DEBUG)
	    			Log.i(TAG, String.format("WebViewOpenURL: %s", url));
	    		return;
            }
			activity.handler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean ret = false;
			if( DEBUG ) Log.i(TAG, "shouldOverrideUrlLoading, url: " + url);
            if( url.startsWith(activity.mCallback) ) {
                // Returning true tells the WebView not to load the callback URL itself.
                ret = true;
	    		activity.parseQZoneResult(url);
	    		activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
	    		activity.returnQzoneResult();
	    		if(DEBUG)
	    			Log.i(TAG, String.format("WebViewOpenURL: %s", url));
            }
            else {
            	ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }
		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the dialog after every finished page, including pages loaded after a callback
			// was handled.
			activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
			// The error is reported before the base handler runs; the activity is not finished
			// here.
			QZoneManager.getInstance(activity, null).authFail(description);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		@Override  
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
	        handler.cancel();  
	    }  
	};
	static class SinaWebViewClient extends WebViewClient {
		final TAuthActivity activity;
		SinaWebViewClient(TAuthActivity activity) {
			this.activity = activity;
		}
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			boolean ret = false;
			if( DEBUG ) Log.i(TAG, "shouldOverrideUrlLoading , URL: " + url);
            // Redirects to the callback are caught here, and direct loads of it in onPageStarted;
            // both hand the URL to handleSinaRedirectUrl and finish.
            if( url.startsWith(activity.mCallback) ) {
                ret = true;
    			activity.handleSinaRedirectUrl(view, url);
    			activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
    			activity.finish();
            }
            else {
            	ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }
		@Override  
		public void onPageFinished(WebView view, String url) {
			if( DEBUG ) Log.i(TAG, "onPageFinished, URL: " + url);
            super.onPageFinished(view, url);

            activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if( DEBUG ) Log.i(TAG, "onPageStarted, url: " + url);

			if ( url.startsWith(activity.mCallback) ) {
            	activity.handleSinaRedirectUrl(view, url);
	            // Stopping the load keeps the callback page from being shown while the activity
	            // closes.
	            view.stopLoading();
            	activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
    			activity.finish();
	            return;
	        }
	        super.onPageStarted(view, url, favicon);

			activity.handler.sendEmptyMessage(SHOW_PROGRESS_DIALOG);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// As with the other clients, a load error reports a failure but leaves the activity
			// and WebView open.
			SinaManager.getInstance(activity, null).authFail(description);

			activity.handler.sendEmptyMessage(DIMISS_PROGRESS_DIALOG);
		}

		@Override  
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
	        handler.cancel();  
	    }  
	};
}
