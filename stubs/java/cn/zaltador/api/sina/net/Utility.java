/* Stand-in for a class of the Sina Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.sina.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.zaltador.oauth.util.ServerRedirect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** HTTP of the SDK: form requests (the picture as a base64 "pic" field), the redirect URL's parameters. */
public class Utility {
    private static final Map<String, String> HEADERS = new HashMap<>();

    /**
     * Headers kept here are never sent by this stub's requests, unlike the Weibo SDK, which adds
     * them to every request.
     */
    public static void setRequestHeader(String name, String value) {
        HEADERS.put(name, value);
    }

    public static void setTokenObject(Token token) {
    }

    /**
     * Empty here, as is setTokenObject, and openUrlWithPic ignores its token argument; the Weibo
     * SDK keeps both and signs each request's Authorization header with them.
     */
    public static void setAuthorization(Object header) {
    }

    /** The query and fragment parameters of url, decoded. */
    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        String query = (q < 0 ? "" : url.substring(q + 1, h > q ? h : url.length())) + "&" + (h < 0 ? "" : url.substring(h + 1));
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.putString(URLDecoder.decode(pair.substring(0, eq)), URLDecoder.decode(pair.substring(eq + 1)));
        }
        return values;
    }

    public static String openUrl(Context context, String url, String method, WeiboParameters params, Token token) {
        return openUrlWithPic(context, url, method, params, null, token);
    }

    public static String openUrlWithPic(Context context, String url, String method, WeiboParameters params, Bitmap pic, Token token) {
        StringBuilder form = new StringBuilder();
        for (int i = 0; params != null && i < params.size(); i++) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(params.getKey(i))).append('=')
                    .append(URLEncoder.encode(params.getValue(i) == null ? "" : params.getValue(i)));
        }
        // The Weibo SDK sends a picture as a multipart/form-data part instead.
        if (pic != null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            pic.compress(Bitmap.CompressFormat.PNG, 100, png);
            form.append("&pic=").append(URLEncoder.encode(android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP)));
        }
        try {
            boolean get = "GET".equals(method);
            HttpURLConnection c = (HttpURLConnection) new URL(ServerRedirect.url(get ? url + "?" + form : url)).openConnection();
            c.setRequestMethod(method);
            if (!get) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            String body = in == null ? "" : new String(readAll(in), "UTF-8");
            if (status != 200) throw new WeiboException(body, status);
            return body;
        } catch (IOException e) {
            throw new WeiboException(e.toString(), -1);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
