/*
 * Shows a dialog holding a WebView that loads an authorization page and reports its navigation to
 * a RenrenDialogListener. The URL is either passed in or built from the manifest metadata key
 * sns_share_url. onCreate builds the progress dialog and a vertical layout, attaches the WebView
 * through setUpWebView, and then sizes the content in dp according to orientation.
 * RenrenWebViewClient, in the same package, reads mListener and progress directly. The back key is
 * reported to the listener as a cancel redirect.
 */
package cn.zaltador.api.renr.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RenrenDialog extends Dialog {
	private static final String LOG_TAG = "RenrenDialog";

	private static final int RENREN_BLUE = 0xFF005EAC;
	/**
	 * Width and height in dp, scaled by screen density in onCreate.
	 */
	private static final float[] DIMENSIONS_LANDSCAPE = { 460, 260 };
	private static final float[] DIMENSIONS_PORTRAIT = { 280, 420 };
	/**
	 * CODE_AUTH_CANCEL 授权页面被取消,该状态码仅由客户端返回
	 * http://graph.renren.com/oauth/login_success.html?error=login_denied
	 */
	private static final String CODE_AUTH_CANCEL = "login_denied";

	protected String mUrl;
	private String mPostData;
	protected RenrenDialogListener mListener;
	private LinearLayout content;

	protected WebView webView;

	ProgressDialog progress;
	private TextView title;

	public RenrenDialog(Context context, RenrenDialogListener listener) {
		super(context);
		// If the package lookup fails, share_url stays empty and mUrl is just the path.
		String share_url = "";
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			share_url = (String) ai.metaData.get("sns_share_url");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mUrl = share_url + "/share1.0/renren/authorize.php";
		mListener = listener;
	}

	public RenrenDialog(Context context, String url, RenrenDialogListener listener) {
		super(context);
		mUrl = url;
		mListener = listener;
	}

	public RenrenDialog(Context context, String url, String postData, RenrenDialogListener listener) {
		this(context, url, listener);
		mPostData = postData;
	}

	/**
	 * Must run after content exists, since the WebView is added to it. loadUrl starts navigation
	 * at once, so client callbacks can follow immediately.
	 */
	private void setUpWebView() {
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client gets this dialog so it can reach mListener and progress.
		webView.setWebViewClient(new RenrenWebViewClient(this));
		webView.loadUrl(mUrl);

		android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(layoutParams);
		content.addView(webView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// progress is created before setUpWebView because the client's onPageStarted calls
		// progress.show() as soon as loading begins.
		progress = new ProgressDialog(getContext());
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setMessage("Loading...");
		content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		// Android requires window features to be requested before content is added, so this must
		// precede addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setUpWebView();
		

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.5 in landscape,
		// 460*1.5+0.5 gives 690 and 260*1.5+0.5 gives 390.
		float[] dimensions = display.getWidth() < display.getHeight() ? DIMENSIONS_PORTRAIT
				: DIMENSIONS_LANDSCAPE;
		addContentView(content, new FrameLayout.LayoutParams((int) (dimensions[0] * scale + 0.5f),
				(int) (dimensions[1] * scale + 0.5f)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops loading and closes both dialogs. The cancel is then handed to the listener as
		// a page-begin URL carrying error=login_denied, so the listener handles it like any other
		// redirect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != webView) {
				webView.stopLoading();
			}
			if (null != progress) {
				progress.dismiss();
			}
			dismiss();
			mListener.onPageBegin("http://graph.renren.com/oauth/login_success.html?error="
					+ CODE_AUTH_CANCEL);
			cancel();
		}
		// super still receives every key, back included.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the progress dialog so it does not stay on screen after this dialog stops.
		if (null != progress) {
			progress.dismiss();
		}
	}

}
