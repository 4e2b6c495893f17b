/* Stand-in for a class of the QQ Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.qweibo.apis;

import cn.zaltador.api.qweibo.beans.OAuth;
import cn.zaltador.api.qweibo.beans.QParameter;
import com.zaltador.oauth.util.ServerRedirect;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** Signed GET/POST of the QQ Weibo open API (the stand-in sends the token as parameters). */
public class RequestAPI {
    public String getResource(String url, List<QParameter> params, OAuth oauth) throws Exception {
        return call("GET", url, params, oauth);
    }

    public String postResource(String url, List<QParameter> params, OAuth oauth) throws Exception {
        return call("POST", url, params, oauth);
    }

    private String call(String method, String url, List<QParameter> params, OAuth oauth) throws Exception {
        StringBuilder form = new StringBuilder("oauth_token=" + enc(oauth.getOauth_token())
                + "&oauth_consumer_key=" + enc(oauth.getOauth_consumer_key()));
        for (QParameter p : params) form.append('&').append(enc(p.getName())).append('=').append(enc(p.getValue()));
        boolean get = method.equals("GET");
        HttpURLConnection c = (HttpURLConnection) new URL(ServerRedirect.url(get ? url + "?" + form : url)).openConnection();
        c.setRequestMethod(method);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
        }
        if (c.getResponseCode() != 200) throw new Exception("HTTP " + c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
}
