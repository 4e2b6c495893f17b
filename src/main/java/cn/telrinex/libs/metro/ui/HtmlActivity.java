/*
 * Shows a Message passed in the launching intent as a title, a date and an HTML body. init parses
 * the body off the main thread with RxJava, and the image getter fetches each img source while
 * parsing and scales it to the content width. setTextShow then swaps every URLSpan for a blue,
 * non-underlined ClickableSpan that opens the link through WebManager. The activity also holds a
 * WebChromeClient subclass that drives a progress bar and turns page alerts into a MaterialDialog,
 * a helper that hands tel: and sms: links to other apps, and an AsyncTask that saves an image URL
 * into the Download folder and reports the outcome in a message dialog.
 */
package cn.telrinex.libs.metro.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.main.model.Message;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.common.widget.JustifyTextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class HtmlActivity extends BaseActivity {
    private ConstraintLayout topLayout;
    private ImageView backIv;
    private TextView titleTv;
    private TextView dateTv;
    private JustifyTextView contentTv;
    /**
     * URL of an image waiting to be saved; SaveImageTask clears it once a save attempt finishes.
     */
    private String readyToSaveImgUrl;
    private Message message;

    /**
     * setIntent stores the new intent, so later getIntent calls return it instead of the intent
     * that first created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * On API 23 and up the view is pushed down by the status bar height, because onCreate makes
     * the status bar transparent and content would otherwise draw under it; below 23 the padding
     * is left as it is.
     */
    public void setTopPadding(ViewGroup view) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is made transparent and switched to light mode (dark icons) before the
        // layout is inflated.
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_html);
        // The launching intent must carry extras, with the Message stored as a Serializable under
        // the key Message's simple class name.
        message = (Message) getIntent().getExtras().getSerializable(Message.class.getSimpleName());
        topLayout = findViewById(R.id.topLayout);
        backIv = findViewById(R.id.backIv);
        titleTv = findViewById(R.id.titleTv);
        dateTv = findViewById(R.id.dateTv);
        contentTv = findViewById(R.id.contentTv);
        // LinkMovementMethod is what lets the ClickableSpans added in setTextShow receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setVisible(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void init() {
        setTopPadding(topLayout);
        initToolbar();
        // Nothing is filled in, not even title and date, unless a Message arrived and its
        // pic_content is non-empty.
        if(message!=null && !TextUtils.isEmpty(message.getPic_content())){
            titleTv.setText(message.getTitle());
            dateTv.setText(message.getPublic_start_time());
            // subscribeOn(io) runs the map, and with it every image download made by the image
            // getter, off the main thread; observeOn then delivers the parsed text to onNext on
            // the main thread.
            Flowable.just(message.getPic_content())
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, Spanned>() {
                        @Override
                        public Spanned apply(@NonNull String o) throws Exception {
                            // From API 24 the compact flag is used together with the div
                            // line-break separator flag; older versions only have the flagless
                            // fromHtml overload.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                return Html.fromHtml(o, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV, imageGetter(), null);
                            } else {
                                return Html.fromHtml(o, imageGetter(), null);
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Spanned>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Asking for Long.MAX_VALUE removes backpressure; the source emits a
                            // single item anyway.
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(Spanned spanned) {
                            setTextShow(spanned);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A parse failure is only printed, so the body stays empty.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * The cast below assumes the Spanned from Html.fromHtml is a SpannableStringBuilder, which is
     * mutable and lets spans be swapped in place.
     */
    private void setTextShow(Spanned sHtml){
        final Spanned html = (Spanned) sHtml;
        // The spans are collected once before the loop, so the ClickableSpans added inside it are
        // never visited again.
        URLSpan[] urlSpans = html.getSpans(0, html.length(), URLSpan.class);
        for (int i = 0; i < urlSpans.length; i++) {
            int start = html.getSpanStart(urlSpans[i]);
            int end = html.getSpanEnd(urlSpans[i]);
            final String url = urlSpans[i].getURL();
            SpannableStringBuilder s = (SpannableStringBuilder) html;
            // The URLSpan is removed first so a tap runs only the replacement's onClick, not the
            // URLSpan's own onClick as well.
            s.removeSpan(urlSpans[i]);
            s.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebManager.openUrl(activity, "", url);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(activity, R.color.blue));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // onNext already runs on the main thread because of observeOn, so runOnUiThread runs this
        // Runnable at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentTv.setText(html);
            }
        });
    }

    /**
     * Called by fromHtml once per img tag, on the io thread. It returns null when the download
     * throws IOException or the image cannot be decoded.
     */
    private Html.ImageGetter imageGetter() {
        return new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                Drawable drawable;
                try {
                    // For http and https URLs getContent returns an InputStream; the download
                    // happens synchronously on the calling io thread.
                    InputStream is = (InputStream) new URL(source).getContent();
                    drawable = Drawable.createFromStream(is, "src");
                    is.close();
                } catch (IOException e) {
                    return null;
                }
                if (drawable == null) {
                    return null;
                }

                // The target width is the content view width minus 32dp, and the height keeps the
                // aspect ratio. Example: content width 1080px at density 3 gives 32dp = 96px and
                // width 984; a 600x400 image gets height 984 * 400 / 600 = 656.
                int width = getScreenWidth() - UnitUtil.dp2px(activity, 32);
                // Float.valueOf makes the ratio a floating-point division, so a 400/600 image
                // gives 0.667 instead of integer 0.
                int height = (int) (width * (Float.valueOf(drawable.getIntrinsicHeight()) / Float.valueOf(drawable.getIntrinsicWidth())));
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        };
    }

    /**
     * Measures the activity's content view rather than the display, so the value is 0 until the
     * first layout pass.
     */
    private int getScreenWidth() {
        return findViewById(android.R.id.content).getWidth();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The back arrow goes through onClickBack, which is protected, so a subclass can change
        // what the arrow does.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
    }

    protected void onClickBack() {
        onBackPressed();
    }

    /**
     * Returns true when the URL was handed to another app. tel: opens the dialer with the number.
     * sms: opens the composer with the link's URI, number included.
     */
    private boolean parseUrl(String url) {
        // The prefix checks are case-sensitive, and any other scheme returns false so the caller
        // handles the URL itself.
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
            return true;
        } else if (url.startsWith("sms:")) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(it);
            return true;
        }
        return false;
    }

    /**
     * Chrome client for a WebView that reports load progress on the given ProgressBar and forwards
     * page titles to this activity.
     */
    private class MyWebClient extends WebChromeClient {
        private TextView toolbar;
        private ProgressBar pb;

        public MyWebClient(TextView toolbar, ProgressBar pb) {
            super();
            this.toolbar = toolbar;
            this.pb = pb;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // invoke(origin, true, false) grants geolocation to the requesting origin, and the
            // false means the grant is not kept, so the next request prompts again.
            callback.invoke(origin, true, false);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                HtmlActivity.this.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Both 0 and 100 hide the bar; any value between shows it at that progress, so 45
            // shows the bar at 45.
            if (newProgress == 100 || newProgress == 0) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
            }
        }

        /**
         * Returning true means the page's alert is replaced by this dialog. The JsResult is
         * confirmed through the OK button, or at once if the dialog cannot be shown.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                new MaterialDialog.Builder(activity)
                        .title("网页：")
                        .content(message)
                        .positiveText(android.R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                result.confirm();
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
                result.confirm();
            }
            return true;
        }
    }

    /**
     * Takes a String, so it overloads Activity.setTitle(CharSequence) rather than overriding it;
     * onReceivedTitle passes a String and ends up here.
     */
    public void setTitle(String title) {
    }

    //保存图片用的
    private class SaveImageTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on a background thread and never throws: every outcome, success or any exception,
         * becomes the message string passed to onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            try {
                String path = Environment.getExternalStorageDirectory().toString();
                File directory = new File(path + "/Download");
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // The file name is the current epoch milliseconds followed by the URL's hashCode
                // plus .jpg. For example, time 1000 and hash 42 give 100042.jpg. A negative hash
                // adds a minus sign to the name.
                String s1 = String.valueOf(url.hashCode());
                Date date = new Date();
                long dateTime = date.getTime();

                File imgFile = new File(path + "/Download/" + dateTime + s1 + ".jpg");

                InputStream is = null;
                URL myFileUrl = new URL(url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) myFileUrl.openConnection();
                httpURLConnection.setRequestMethod("GET");
                // Sets a connect timeout of 20 seconds.
                httpURLConnection.setConnectTimeout(20000);
                int responseCode = httpURLConnection.getResponseCode();
                // Any response other than 200 leaves is null, so the read loop below throws and
                // the catch turns it into the failure message.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    is = httpURLConnection.getInputStream();
                }

                // Copies the body in 4 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                FileOutputStream output = new FileOutputStream(imgFile);
                while ((bytesRead = is.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                output.close();

                return "图片已保存至：" + imgFile.getAbsolutePath();
            } catch (Exception e) {
                return "保存失败！" + e.getLocalizedMessage();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread and shows whichever message doInBackground returned, then
            // clears readyToSaveImgUrl whether the save succeeded or failed.
            showMsgDialog(null, s, "确认", null, true, true, null);
            readyToSaveImgUrl = null;
        }
    }
}
