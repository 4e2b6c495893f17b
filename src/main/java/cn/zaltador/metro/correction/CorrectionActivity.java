/*
 * Shows a correction web page in a WebView, taking the page's address from the launching intent.
 * startLoad first checks the network and the address, then sets up the WebView, shows a progress
 * dialog and loads the page. The Chrome client cancels that dialog once loading reaches 100, and a
 * JavaScript bridge lets the page close the activity after it submits.
 */
package cn.zaltador.metro.correction;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.zaltador.metro.R;
import cn.zaltador.metro.comm.baseActivity;
import cn.zaltador.metro.comm.titleCaptionButtonListener;

public class CorrectionActivity extends baseActivity {

    /**
     * These page addresses are not read here, because startLoad opens whatever address arrives
     * under KEY_CORRECTION_URL.
     */
    public static final String KEY_CORRECTION_STATION_URL = "http://partner.metro.example/tcldt/wap.php?act=zhan_jiucuo";
    public static final String KEY_CORRECTION_FARE_URL = "http://fare.metro.example/wap.php?act=p_jiucuo";
    public static final String KEY_CORRECTION_URL = "correction_url";
    ProgressDialog mProgressDialog;
    private WebView webView;

    public CorrectionActivity() {
        // The layout and the left title button handler are set in the constructor, so they are in
        // place before the base class's onCreate runs.
        layoutId = R.layout.correction;
        LeftTitleButtonClickListener = new titleCaptionButtonListener() {

            @Override
            public void onTitleButtonClickClick() {
                finish();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is looked up only after super.onCreate, when the layout is in place.
        webView = (WebView) this.findViewById(R.id.webView1);
        startLoad();
    }

    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT < 14)
        	webView.setInitialScale(100);

        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true stops the system from
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100. The dialog is cancelled only at 100, and the field
                // is nulled so a second report of 100 finds nothing to cancel.
                if (progress == 100) {
                    if (mProgressDialog != null) {
                        mProgressDialog.cancel();
                        mProgressDialog = null;
                    }
                }
            }
        });

        // From API 17, only methods marked @JavascriptInterface are reachable from the page, so
        // below that level the bridge is not added at all.
        if (Build.VERSION.SDK_INT >= 17)
        	webView.addJavascriptInterface(new CorrectionObj(this, comm), "metrocorrection");
    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        // A cancelable dialog can be closed with the back key, and the page keeps loading.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage("页面加载中，请稍等...");
        mProgressDialog.show();
    }

    private void startLoad() {
        if (comm.checkNetwork() == 4) {
            Toast.makeText(this, "网络连接异常，请检查网络连接。",
                    Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }

        String url = getIntent().getStringExtra(KEY_CORRECTION_URL);
        // A missing or empty address closes the activity before the WebView is ever set up.
        if (url == null || "".equals(url)) {
            Toast.makeText(this, "404，当前页面不存在。",
                    Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }

        // The clients are set and the dialog shown before loadUrl, so the progress callback has a
        // dialog to cancel when loading ends.
        setWebView();
        showProgressDialog();

        webView.loadUrl(url);
    }
}
