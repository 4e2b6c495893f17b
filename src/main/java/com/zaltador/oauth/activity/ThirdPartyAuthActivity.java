/*
 * Hosts a WebView that runs a third-party login page, picked by the LoginAuthType passed as the
 * "extra" intent extra, or Weibo if none is passed. onCreate reads the start and success URLs from
 * manifest meta-data, clears session cookies, creates CustomHandler, and builds the WebView, whose
 * BaseWebViewClient reports page events to that handler. On message 49 the handler takes a session
 * id and starts GetNickAsyTask, which posts it to App.INFO_URL and reports a nickname or a failure
 * back to the handler. On a nickname the handler saves it, sets result code 4 and finishes. A
 * single dialog field holds the busy dialog across all these steps.
 */
package com.zaltador.oauth.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zaltador.oauth.App;
import com.zaltador.oauth.BaseActivity;
import com.zaltador.oauth.BaseHandler;
import com.zaltador.oauth.BaseWebViewClient;
import com.zaltador.oauth.CustomProgressDialog;
import com.zaltador.oauth.LoginAuthType;
import com.zaltador.oauth.service.NetService;
import com.zaltador.oauth.util.CommonUtil;
import com.zaltador.oauth.util.SharePrefHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyAuthActivity extends BaseActivity {
	public static String TAG = ThirdPartyAuthActivity.class.getSimpleName();
	protected LoginAuthType authType = LoginAuthType.Weibo;
	protected String MetaData_QQ = "url_login_by_qq";
	protected String MetaData_RenRen = "url_login_by_renren";
	protected String MetaData_Weibo = "url_login_by_weibo";
	protected String MetaData_Login_Succ = "url_login_succ";
	/**
	 * Filled by initURL; they stay null if the package lookup fails or the meta-data key is
	 * absent.
	 */
	protected String LoginAuthUrl = null;
	protected String LoginSuccUrl = null;
	Handler handler = null;

	/**
	 * Any type other than the three listed cases leaves meta null, so initURL then looks up a null
	 * key.
	 */
	private String getMetaDataNameByType(LoginAuthType type) {
		String meta = null;
		switch (type) {
		case QQ:
			meta = MetaData_QQ;
			break;
		case RenRen:
			meta = MetaData_RenRen;
			break;
		case Weibo:
			meta = MetaData_Weibo;
			break;
		}
		return meta;
	}

	@Override
	protected int getMainContentLayout() {
		return 0;
	}

	@Override
	protected void initBaseView() {
		View.OnClickListener leftBtnListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		setTopBarLeftBtnListener("返回", leftBtnListener);

	}

	public void initURL(String metaDataName) {
		try {
			// 读取Manifest中meta-data配置的URL地址
			ApplicationInfo appInfo = null;
			PackageManager packageManager = getPackageManager();
			appInfo = packageManager.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			LoginAuthUrl = (String) appInfo.metaData.get(metaDataName);
			App.debugLog(TAG, "LoginAuthUrl-->" + LoginAuthUrl);
			LoginSuccUrl = (String) appInfo.metaData.get(MetaData_Login_Succ);
			App.debugLog(TAG, "LoginSuccUrl-->" + LoginSuccUrl);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		setMainContent(layout);

		Intent intent = getIntent();
		LoginAuthType type = (LoginAuthType) intent.getSerializableExtra("extra");
		if (type != null) {
			authType = type;
		}
		// Must run before setupWebView, because BaseWebViewClient receives LoginSuccUrl when it is
		// constructed.
		initURL(getMetaDataNameByType(authType));
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		// Removes session cookies so the login page starts without a session left over from an
		// earlier visit.
		CookieManager.getInstance().removeSessionCookie();
		
		// Must be created before setupWebView; otherwise the web client would be built with a null
		// handler.
		handler = new CustomHandler(this, ctx);
		webView = setupWebView(authType);
		
		layout.addView(webView);

		webView.loadUrl(LoginAuthUrl);
		// The dialog stays up until the handler gets message 40, 48 or 50, or the nickname step
		// finishes.
		showBusyDialog("请稍候...");
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog so its window does not outlive the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void setListener() {
	}

	private WebView webView;

	private WebView setupWebView(LoginAuthType type) {
		final WebView wv = new WebView(this);
		wv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		wv.setInitialScale(100);
		wv.setVerticalScrollBarEnabled(false);
		BaseWebViewClient wvClient = new BaseWebViewClient(ctx, handler,
				LoginSuccUrl);
		wv.setWebViewClient(wvClient);
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		// Shows page alerts as native dialogs; returning true keeps the page's script waiting
		// until result.confirm() is called on OK.
		wv.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				new AlertDialog.Builder(ThirdPartyAuthActivity.this)
						.setTitle("网页:")
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										result.confirm();
									}
								}).create().show();
				return true;
			}
		});
		// Back steps through the web history while there is one; otherwise it returns false so the
		// activity handles Back.
		wv.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
						wv.goBack();
						return true;
					}
				}
				return false;
			}
		});
		return wv;
	}

	private CustomProgressDialog dialog = null;

	protected void showBusyDialog(String msg) {
		// Each call creates a new dialog, and only the latest one is kept in the field that
		// dimissDialog and onDestroy close.
		dialog = CustomProgressDialog.createDialog(this);
		dialog.setContentMsg(msg);
		dialog.show();
	}

	protected void dimissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// Nulling the field makes repeated calls do nothing.
			dialog = null;
		}
	}

	class CustomHandler extends BaseHandler {
		/**
		 * Messages 20 and 21 are sent only by GetNickAsyTask.onPostExecute.
		 */
		static final int MSG_GET_NICKNAME_SUCC = 21;
		static final int MSG_GET_NICKNAME_FAIL = 20;
		final ThirdPartyAuthActivity activity;

		public CustomHandler(ThirdPartyAuthActivity activity, Context ctx) {
			super(ctx);
			this.activity = activity;
		}

		@Override
		public void failMsgCallback() {
		}

		@Override
		public void handleSelfMsg(Message msg) {
			switch (msg.what) {
			case 49:
				CommonUtil.showToast(ctx, "身份验证成功");
				// msg.obj must be a String session id; it becomes the body "sid=<id>" in
				// GetNickAsyTask.
				String sid = (String) msg.obj;
				// 登录成功之后，获取用户名
				new GetNickAsyTask(activity).execute(sid);
				break;
			case 50:
				CommonUtil.showToast(ctx, "身份验证失败");
				activity.dimissDialog();
				break;
			case 48:
				CommonUtil.showToast(ctx, "加载失败");
				activity.dimissDialog();
				break;
			case 41:
				activity.showBusyDialog("请稍候...");
				break;
			case 40:
				activity.dimissDialog();
				break;

			case MSG_GET_NICKNAME_SUCC:
				String nickName = (String) msg.obj;
				SharePrefHelper helper = SharePrefHelper.getInstance(ctx);
				helper.writeData("nickName", nickName);
				activity.dimissDialog();
				// Returns result code 4 to the activity that started this one.
				activity.setResult(4);
				activity.finish();
				break;
			case MSG_GET_NICKNAME_FAIL:
				CommonUtil.showToast(ctx, "获取用户昵称失败");
				activity.dimissDialog();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 异步获取用户昵称
	 * 
	 */
	class GetNickAsyTask extends AsyncTask<String, Void, String> {
		final ThirdPartyAuthActivity activity;

		GetNickAsyTask(ThirdPartyAuthActivity activity) {
			this.activity = activity;
		}

		protected String doHttpPost(String url, String val) {
			return NetService.getInstance(activity.ctx).doHttpPost(url, val);
		}

		/**
		 * Runs off the UI thread and returns the response of the last post, or null if NetService
		 * gave none.
		 */
		protected String doInBackground(String... sid) {
			String body = "sid=" + sid[0];
			doHttpPost(App.INFO_URL, body);
			body = "sid=" + sid[0];
			String result = doHttpPost(App.INFO_URL, body);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("error_code");
					if (code == 0) {
						// 获取昵称成功
						String userinfo = json.getString("userinfo");
						JSONObject info = new JSONObject(userinfo);
						String nickName = info.getString("username");

						Message msg = new Message();
						msg.what = CustomHandler.MSG_GET_NICKNAME_SUCC;
						msg.obj = nickName;
						activity.handler.sendMessage(msg);
					} else {
						// 获取昵称失败
						activity.handler
								.sendEmptyMessage(CustomHandler.MSG_GET_NICKNAME_FAIL);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A JSON error, a nonzero error_code and a null reply all end in
					// MSG_GET_NICKNAME_FAIL, which dismisses the dialog and leaves the activity
					// open.
					activity.handler.sendEmptyMessage(CustomHandler.MSG_GET_NICKNAME_FAIL);
				}
			} else {
				activity.handler.sendEmptyMessage(CustomHandler.MSG_GET_NICKNAME_FAIL);
			}
		}
	}
}
