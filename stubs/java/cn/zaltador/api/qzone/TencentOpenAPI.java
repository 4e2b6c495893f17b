/* Stand-in for a class of the QZone (Tencent open API) SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.qzone;

import android.os.Bundle;

import cn.zaltador.api.qzone.beans.UserInfo;
import cn.zaltador.api.qzone.http.Callback;
import com.zaltador.oauth.util.ServerRedirect;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The graph.qq.com calls, each on its own thread, answering to the callback there (ret 0 = success). */
public class TencentOpenAPI {
    private static final String GRAPH = "https://graph.qq.com";

    public static void userInfo(String accessToken, String appId, String openId, Callback cb) {
        call("GET", "/user/get_user_info", form(accessToken, appId, openId, null), cb, "nickname");
    }

    public static void openid(String accessToken, Callback cb) {
        call("GET", "/oauth2.0/me", form(accessToken, null, null, null), cb, "openid");
    }

    public static void addShare(String accessToken, String appId, String openId, Bundle params, Callback cb) {
        call("POST", "/share/add_share", form(accessToken, appId, openId, params), cb, null);
    }

    private static String form(String accessToken, String appId, String openId, Bundle params) {
        StringBuilder sb = new StringBuilder("access_token=" + enc(accessToken) + "&oauth_consumer_key=" + enc(appId)
                + "&openid=" + enc(openId));
        if (params != null) {
            for (String k : params.keySet()) sb.append('&').append(enc(k)).append('=').append(enc(params.getString(k)));
        }
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** resultKey: the answer's field handed to onSuccess (userInfo: a UserInfo of it); null: the answer. */
    private static void call(final String method, final String path, final String form, final Callback cb, final String resultKey) {
        new Thread() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    boolean get = method.equals("GET");
                    HttpURLConnection c = (HttpURLConnection) new URL(ServerRedirect.url(GRAPH + path + (get ? "?" + form : ""))).openConnection();
                    c.setRequestMethod(method);
                    if (!get) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(form.getBytes("UTF-8"));
                        }
                    }
                    try (InputStream in = c.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        answer = new JSONObject(out.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    cb.onFail(-1, e.toString());
                    return;
                }
                int ret = answer.optInt("ret", -1);
                if (ret != 0) {
                    cb.onFail(ret, answer.optString("msg"));
                } else if (resultKey == null) {
                    cb.onSuccess(answer);
                } else if (resultKey.equals("nickname")) {
                    // Only the nickname goes into the UserInfo here, while the SDK's UserInfo also
                    // holds the avatar image URLs of the answer.
                    cb.onSuccess(new UserInfo(answer.optString("nickname")));
                } else {
                    cb.onSuccess(answer.optString(resultKey));
                }
            }
        }.start();
    }
}
