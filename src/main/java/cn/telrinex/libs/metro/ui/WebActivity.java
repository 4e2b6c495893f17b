/*
 * Hosts a WebView with a back button, a title, a load progress bar and a more menu. onCreate binds
 * the views and then calls init. init reads the "url" and "title" extras, enables JavaScript and
 * DOM storage, and starts loading. From then on the chrome client drives the progress bar and
 * replaces the title with the page's own. Back walks the WebView history before leaving the
 * activity. The more menu's WebMoreDialog reports type 1 to open the current page in another app,
 * or type 2 to reload it.
 */
package cn.telrinex.libs.metro.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.metro.R;

/**
 * The library's in-app browser: the page of the extra "url" under the title of the extra "title"
 * (the page's own title once loaded); the menu opens it in the system browser or reloads it.
 */
public class WebActivity extends BaseActivity {
    protected ImageView backIv;
    protected ImageView moreIv;
    protected TextView titleTv;
    protected ProgressBar pb;
    protected WebView wv;
    /**
     * The starting address from the intent. It is also the fallback when the WebView has no
     * current address yet.
     */
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        backIv = findViewById(R.id.ivBack);
        moreIv = findViewById(R.id.ivMore);
        titleTv = findViewById(R.id.tvTitle);
        pb = findViewById(R.id.pb);
        wv = findViewById(R.id.wv);
        // init runs only after every view is found, since it and initToolbar both use them.
        init();
    }

    @Override
    protected void init() {
        initToolbar();
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing extra shows an empty title rather than setting null.
        titleTv.setText(title == null ? "" : title);

        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again when a new load reports
                // less. For example, a report of 35 shows the bar at 35.
                pb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, so the intent's title stays until the page supplies
                // one.
                if (!TextUtils.isEmpty(title)) {
                    titleTv.setText(title);
                }
            }
        });
        // With no url extra nothing is loaded, and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            wv.loadUrl(url);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebMoreDialog dialog = new WebMoreDialog();
                dialog.setListener(new WebMoreDialog.CallBack() {
                    @Override
                    public void onItemClick(int type) {
                        if (type == 1) {
                            // Uses the WebView's current address, which follows in-page
                            // navigation, and falls back to the starting url only when the WebView
                            // reports none.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wv.getUrl() == null ? url : wv.getUrl())));
                        } else if (type == 2) {
                            wv.reload();
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), WebMoreDialog.class.getSimpleName());
            }
        });
    }

    protected void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the activity closes only when there is no
        // history left.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        wv.destroy();
        super.onDestroy();
    }
}
