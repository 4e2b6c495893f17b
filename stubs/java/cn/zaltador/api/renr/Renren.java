/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.zaltador.api.renr.exp.RenrenAuthError;
import cn.zaltador.api.renr.exp.RenrenException;
import cn.zaltador.api.renr.share.ShareRequestParam;
import cn.zaltador.api.renr.share.ShareResponseBean;
import cn.zaltador.api.renr.users.UsersGetInfoHelper;
import cn.zaltador.api.renr.users.UsersGetInfoRequestParam;
import cn.zaltador.api.renr.users.UsersGetInfoResponseBean;
import cn.zaltador.api.renr.view.RenrenAuthListener;
import cn.zaltador.api.renr.view.RenrenDialog;
import cn.zaltador.api.renr.view.RenrenDialogListener;
import com.zaltador.oauth.util.ServerRedirect;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The Renren session (authorisation through RenrenDialog's page) and the REST calls of api.renren.com. */
public class Renren {
    private static final String RESTSERVER = "http://api.renren.com/restserver.do";
    private final AccessTokenManager tokens;

    public Renren(Context context) {
        tokens = new AccessTokenManager(context);
    }

    public boolean isSessionKeyValid() {
        return tokens.getSessionKey() != null && (tokens.getExpiresAt() == 0 || System.currentTimeMillis() < tokens.getExpiresAt());
    }

    public boolean isAccessTokenValid() {
        return tokens.getAccessToken() != null;
    }

    /** Opens the authorisation page; its redirect (access_token, session_key, expires_in or error) ends it. */
    public void authorize(Activity activity, String[] permissions, final RenrenAuthListener listener) {
        // The permissions argument is unused: no scope goes to the dialog, whereas the Renren SDK
        // puts the permissions in the request's scope parameter.
        new RenrenDialog(activity, new RenrenDialogListener() {
            private boolean done;

            public int onPageBegin(String url) {
                if (!url.contains("access_token=") && !url.contains("error=")) return 2;
                if (done) return 1;
                done = true;
                Bundle values = cn.zaltador.api.sina.net.Utility.parseUrl(url);
                String error = values.getString("error");
                if ("login_denied".equals(error)) {
                    listener.onCancelLogin();
                } else if ("access_denied".equals(error)) {
                    listener.onCancelAuth(values);
                } else if (error != null) {
                    listener.onRenrenAuthError(new RenrenAuthError(error, values.getString("error_description")));
                } else {
                    String expires = values.getString("expires_in");
                    tokens.store(values.getString("access_token"), values.getString("session_key"),
                            expires == null ? 0 : System.currentTimeMillis() + Long.parseLong(expires) * 1000);
                    listener.onComplete(values);
                }
                return 1;
            }

            public boolean onPageStart(String url) {
                return onPageBegin(url) == 1;
            }

            public void onPageFinished(String url) {
            }

            public void onReceivedError(int errorCode, String description, String failingUrl) {
                listener.onRenrenAuthError(new RenrenAuthError(String.valueOf(errorCode), description));
            }
        }).show();
    }

    public UsersGetInfoResponseBean getUsersInfo(UsersGetInfoRequestParam param) throws RenrenException, Throwable {
        return new UsersGetInfoHelper(this).getUsersInfo(param);
    }

    public ShareResponseBean share(ShareRequestParam param) throws RenrenException, Throwable {
        String response = requestJSON(param.getParams());
        Util.checkResponse(response, "json");
        return new ShareResponseBean(response);
    }

    /** POSTs the call's parameters (with the session and format=JSON) and answers the body. */
    public String requestJSON(Bundle params) {
        // Only format, version and the session values join the call's own parameters here; the
        // Renren SDK also adds api_key, call_id and an MD5 sig over all of them.
        StringBuilder form = new StringBuilder("format=JSON&v=1.0&access_token=" + enc(tokens.getAccessToken())
                + "&session_key=" + enc(tokens.getSessionKey()));
        for (String k : params.keySet()) form.append('&').append(enc(k)).append('=').append(enc(params.getString(k)));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ServerRedirect.url(RESTSERVER)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
