/*
 * Shows a fixed mobile page in a WebView after checking the network, and closes at once if there
 * is no connection. onCreate hides the title bar and calls startLoad, which configures the
 * WebView, shows the progress dialog and then loads the page. Link clicks reopen the dialog and
 * load in the same WebView, and the chrome client closes the dialog when progress reaches 100, so
 * mProgressDialog is state shared by these callbacks. Downloads go through comm.Download into an
 * update folder and, on success, open the package installer; the back key walks the WebView
 * history first.
 */
package cn.zaltador.metro.online;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.File;

import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.httpDownloadFinishListener;

public class OnlineActivity extends baseActivity {

	WebView webView;
	ProgressDialog mProgressDialog;

	public final static String KEY_METRO_ONLINE_URL = "http://m.transit.example";
	
	public OnlineActivity(){
		super();	
		layoutId=R.layout.metro_online;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView(){
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Below API level 14 the initial zoom is fixed at 100 percent; newer versions keep the
		// WebView default.
		if (Build.VERSION.SDK_INT < 14){ 
			this.webView.setInitialScale(100);			
		}
		this.webView.requestFocus();
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setWebViewClient(new WebViewClient() {				
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
				showProgressDialog();
				webView.requestFocus();
				view.loadUrl(url);
		        return true; 
		    }
		});
		
		this.webView.setWebChromeClient(new WebChromeClient() {
		    public void onProgressChanged(WebView view, int newProgress) {
		        // Only a report of exactly 100 closes the dialog; the null check covers further
		        // 100 reports after it has already been cleared.
		        if(newProgress == 100 && mProgressDialog != null ) {
		        	mProgressDialog.cancel();
		        	mProgressDialog = null;
		        }
		    }
		});

		// Downloads are saved as APKs in the app's own folder and handed to the package installer
		// as content URIs when finished
		this.webView.setDownloadListener(new DownloadListener(){
		    public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
		    	// Each file is named by the current time in milliseconds, so downloads started in
		    	// different milliseconds do not share a file.
		    	final String fileName = System.currentTimeMillis() + ".apk";
		    	final File apkFile = new File(getExternalFilesDir(null), "update/" + fileName);
		        comm.Download(url, apkFile.getParent() + "/", fileName, true, true, "应用推荐", new httpDownloadFinishListener(){
					public void onFinish(int result) {
						// A result of 0 opens the installer for the saved file; any other result
						// only shows a network error toast.
						if(result == 0){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The file is shared through the FileProvider with authority
							// packageName plus .fileprovider, and the read grant lets the
							// installer open it.
							intent.setDataAndType(FileProvider.getUriForFile(OnlineActivity.this, getPackageName() + ".fileprovider", apkFile),"application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							startActivity(intent);           
						}else{
							comm.showToast("网络异常");
						}						
					}});
		    }
		});
	}

	final void showProgressDialog(){
        // Cancelling any earlier dialog first keeps at most one dialog tracked in mProgressDialog.
        if (mProgressDialog != null) { 
        	mProgressDialog.cancel();
        	mProgressDialog=null;
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage("页面加载中，请稍等...");
        mProgressDialog.show();
	}
	private void startLoad() {
		// 4: no network connection
		if(comm.checkNetwork() == 4) {
			Toast.makeText(this, "网络连接异常，请检查网络连接。", Toast.LENGTH_LONG).show();
			// The activity finishes before any WebView setup, so no page is ever requested without
			// a connection.
			this.finish();
			return;
		}else{
			// setWebView runs before loadUrl so that JavaScript and both clients already apply to
			// the first page.
			setWebView();
			showProgressDialog();
			webView.loadUrl(KEY_METRO_ONLINE_URL);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		this.findViewById(R.id.sub_view_title).setVisibility(View.GONE);
 		this.webView = (WebView)findViewById(R.id.metro_online_webView);
 		startLoad();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps to the previous page while WebView history exists; otherwise the base class
		// handles the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	

}
