/*
 * Shows a web page as an ad inside a container. showAD sizes the container, inflates a WebView
 * into it and loads the URL, keeping the container hidden until loading reaches 100 percent with
 * no main-frame error. The noWebPage and shown flags are shared by the two WebView callbacks and
 * are reset whenever a page starts. Links to any other URL are handed to WebManager instead of
 * navigating, and onResume, onPause and destroy forward to the WebView and do nothing before
 * showAD.
 */
package cn.telrinex.libs.metro.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.main.common.WebManager;

public class WebAdUtil {
    private WebView wv;
    private String url;
    /**
     * Set by a main-frame load error; it keeps the container hidden until the next page start
     * resets it.
     */
    private boolean noWebPage = false;
    /**
     * Makes the listener call and the visibility change run once per page load, since progress 100
     * can be reported more than once.
     */
    private boolean shown = false;
    private Activity context;

    public WebAdUtil(Activity context) {
        this.context = context;
    }

    /**
     * The height is written straight into the container's LayoutParams, so it is in pixels and the
     * container must already have layout params.
     */
    public void showAD(String url, final int height, final ViewGroup container, final Listener listener) {
        this.url = url;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = height;
        container.setLayoutParams(params);

        // The layout is added to container, and each showAD call adds another copy.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_ad_webview, container, false);
        container.addView(contentView);
        this.wv = (WebView) contentView.findViewById(R.id.wv);

        WebSettings wvs = this.wv.getSettings();
        wvs.setJavaScriptEnabled(true);
        wvs.setLoadWithOverviewMode(true);
        wvs.setUseWideViewPort(true);
        this.wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100 && !noWebPage && !shown) {
                    shown = true;
                    if (listener != null)
                        listener.onShown();
                    container.setVisibility(View.VISIBLE);
                }
            }
        });

        this.wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL other than the one passed to showAD is opened through WebManager, and
                // returning true stops this WebView from navigating; the ad URL itself loads
                // normally.
                if (!TextUtils.equals(url, getUrl())) {
                    WebManager.openUrl(context, null, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                noWebPage = false;
                shown = false;
                // Hides the container at each new load, so an earlier page is not left visible
                // while the next one loads.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload is called on API 23 and later, also for subresources, so only a
                // main frame failure keeps the ad hidden.
                if (request.isForMainFrame())
                    noWebPage = true;
            }
        });

        this.wv.loadUrl(url);
    }

    public void onResume() {
        if (wv != null)
            wv.onResume();
    }

    public void onPause() {
        if (wv != null)
            wv.onPause();
    }

    public void destroy() {
        if (wv != null)
            wv.destroy();
    }

    public String getUrl() {
        return url;
    }


    public interface Listener {
        void onShown();
    }
}
