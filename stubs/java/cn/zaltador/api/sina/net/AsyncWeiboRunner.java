/* Stand-in for a class of the Sina Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.sina.net;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/** Runs a Weibo request on its own thread and reports to the listener there. */
public class AsyncWeiboRunner {
    private final Weibo mWeibo;

    public AsyncWeiboRunner(Weibo weibo) {
        mWeibo = weibo;
    }

    public void request(Context context, String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        request(context, url, params, null, httpMethod, listener);
    }

    public void request(final Context context, final String url, final WeiboParameters params, final Bitmap pic,
            final String httpMethod, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String resp = pic == null ? mWeibo.request(context, url, params, httpMethod, mWeibo.getAccessToken())
                            : mWeibo.request(context, url, params, pic, httpMethod, mWeibo.getAccessToken());
                    listener.onComplete(resp);
                } catch (WeiboException e) {
                    listener.onError(e);
                }
            }
        }.start();
    }

    public interface RequestListener {
        void onComplete(String response);

        void onIOException(IOException e);

        void onError(WeiboException e);
    }
}
