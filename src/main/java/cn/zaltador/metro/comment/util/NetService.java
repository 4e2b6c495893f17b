/*
 * Sends HTTP GET and POST requests through Apache HttpClient and reports the device's network
 * state. Callers pass parameters as one "k1=v1&k2=v2" string. Private helpers split it into a GET
 * query, URL-encoded form pairs or multipart text parts. Each request builds a new client through
 * getHttpClient, which adds a proxy when the active network's extra info is "cmwap". Request
 * methods return the body as UTF-8 text, or null on failure, and getInstance keeps one shared
 * instance bound to the first context it is given.
 */
package cn.zaltador.metro.comment.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetService {
    /**
     * Proxy host and port that getHttpClient uses on a cmwap network.
     */
    public static final String CmwapNet_IP = "10.0.0.172";
    public static final int CmwapNet_Port = 80;
    /**
     * Shared instance for getInstance; the public constructor still allows separate instances.
     */
    private static NetService ns = null;
    private Context ctx = null;
    private final int ConnectTimeout = 15000;
    private final int ReadTimeout = 15000;

    public NetService(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Builds "?1=1&k=v…" from the parameter string, URL-encoding each value but not the names. The
     * fixed "1=1" lets every real pair start with "&". For example "a=x y&b=2" gives
     * "?1=1&a=x+y&b=2". A string with neither "&" nor "=" gives "", leaving the URL unchanged.
     */
    private String getHttpGetParam(String param) {
        StringBuilder paramBuffer = new StringBuilder();
        if (param.contains("&")) {
            paramBuffer.append("?1=1");
            String[] arr = param.split("&");
            for (int i = 0; i < arr.length; i++) {
                paramBuffer.append("&");
                // Limit -1 keeps an empty value, so "k=" yields ["k", ""]. A piece without "=" has
                // no pv[1] and throws ArrayIndexOutOfBoundsException.
                String[] pv = arr[i].split("=", -1);
                pv[1] = URLEncoder.encode(pv[1]);
                paramBuffer.append(pv[0]);
                paramBuffer.append("=");
                paramBuffer.append(pv[1]);
            }
        } else if (param.contains("=")) {
            paramBuffer.append("?1=1").append("&");
            String[] arr2 = param.split("=", -1);
            arr2[1] = URLEncoder.encode(arr2[1]);
            paramBuffer.append(arr2[0]);
            paramBuffer.append("=");
            paramBuffer.append(arr2[1]);
        }
        return paramBuffer.toString();
    }

    /**
     * Splits into form pairs and drops pieces without "="; the capacity of 5 is only a sizing
     * hint.
     */
    private List<BasicNameValuePair> getHttpPostParams(String param) {
        List<BasicNameValuePair> params = new ArrayList<>(5);
        if (param.contains("&")) {
            String[] arr = param.split("&");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].contains("=")) {
                    params.add(getParamValue(arr[i]));
                }
            }
        } else if (param.contains("=")) {
            params.add(getParamValue(param));
        }
        return params;
    }

    public static NetService getInstance(Context context) {
        if (ns == null) {
            ns = new NetService(context);
        }
        return ns;
    }

    private BasicNameValuePair getParamValue(String param) {
        String value = "";
        // Without a limit, split drops trailing empty strings, so "k=" has length 1 and gets value
        // "". "a=b=c" has length 3 and also gets "", not "b=c".
        String[] pv = param.split("=");
        if (pv.length == 2) {
            value = pv[1];
        }
        return new BasicNameValuePair(pv[0], value);
    }

    /**
     * Uses the same splitting as getHttpPostParams, but each pair becomes a UTF-8 text part of the
     * multipart body, with values taken as in setParamValue.
     */
    private void setHttpPostParams(MultipartEntity mpe, String param) throws UnsupportedEncodingException {
        if (param.contains("&")) {
            String[] arr = param.split("&");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].contains("=")) {
                    setParamValue(mpe, arr[i]);
                }
            }
            return;
        }
        if (param.contains("=")) {
            setParamValue(mpe, param);
        }
    }

    private void setParamValue(MultipartEntity mpe, String param) throws UnsupportedEncodingException {
        String value = "";
        String[] pv = param.split("=");
        if (pv.length == 2) {
            value = pv[1];
        }
        mpe.addPart(pv[0], new StringBody(value, Charset.forName("UTF-8")));
    }

    public String HttpGet(String url) {
        return HttpGet(url, "");
    }

    /**
     * The query is appended to url as it stands, so a url that already has "?" would gain a second
     * one. No timeouts are set here. The body is returned whatever the status code, and execute
     * failures return null.
     */
    public String HttpGet(String url, String params) {
        String getParams = getHttpGetParam(params);
        DefaultHttpClient httpClient = getHttpClient();
        HttpGet httpGet = new HttpGet(String.valueOf(url) + getParams);
        try {
            HttpResponse r = httpClient.execute(httpGet);
            String response = EntityUtils.toString(r.getEntity(), "UTF-8");
            return response;
        } catch (ClientProtocolException e) {
            return null;
        } catch (IOException e2) {
            return null;
        }
    }

    /** 1: mobile only, 2: wifi only, 3: both, 4: none, 0: otherwise. */
    public int checkNetworkState() {
        // "connectivity" is the connectivity service. Network type 0 is mobile and 1 is wifi.
        // Mobile info can be null, and it is then treated as UNKNOWN.
        ConnectivityManager manager = (ConnectivityManager) this.ctx.getSystemService("connectivity");
        NetworkInfo mobileInfo = manager.getNetworkInfo(0);
        NetworkInfo.State mobile = mobileInfo == null ? NetworkInfo.State.UNKNOWN : mobileInfo.getState();
        NetworkInfo.State wifi = manager.getNetworkInfo(1).getState();
        // The four checks cover every pairing of connected and not connected, so the final 0 is
        // not reached.
        if (wifi != NetworkInfo.State.CONNECTED && mobile == NetworkInfo.State.CONNECTED) {
            return 1;
        }
        if (mobile != NetworkInfo.State.CONNECTED && wifi == NetworkInfo.State.CONNECTED) {
            return 2;
        }
        if (mobile == NetworkInfo.State.CONNECTED && wifi == NetworkInfo.State.CONNECTED) {
            return 3;
        }
        if (mobile != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTED) {
            return 4;
        }
        return 0;
    }

    /**
     * Sends a URL-encoded form POST with 15-second connect and socket timeouts on the request. The
     * body is returned only on status 200; any other status or an IOException gives null. A null
     * params sends no body.
     */
    public String doHttpPost(String url, String params) {
        String response = null;
        try {
            HttpPost httpPost = new HttpPost(url);
            if (params != null) {
                List<BasicNameValuePair> list = getHttpPostParams(params);
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
                httpPost.setEntity(entity);
            }
            httpPost.getParams().setParameter("http.connection.timeout", Integer.valueOf(15000));
            httpPost.getParams().setParameter("http.socket.timeout", Integer.valueOf(15000));
            HttpResponse httpResponse = getHttpClient().execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                return response;
            }
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            return response;
        }
    }

    /**
     * Multipart variant: an optional file part under imageKey typed "image/jpg", then the text
     * parameters. Any exception is caught, so null covers every failure as well as a non-200
     * status.
     */
    public String doHttpPost(String url, String params, String imageKey, File file) {
        String response = null;
        try {
            HttpPost httpPost = new HttpPost(url);
            MultipartEntity mpe = new MultipartEntity();
            if (file != null) {
                mpe.addPart(imageKey, new FileBody(file, "image/jpg"));
            }
            if (params != null) {
                setHttpPostParams(mpe, params);
            }
            httpPost.setEntity(mpe);
            httpPost.getParams().setParameter("http.connection.timeout", Integer.valueOf(15000));
            httpPost.getParams().setParameter("http.socket.timeout", Integer.valueOf(15000));
            HttpResponse httpResponse = getHttpClient().execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public DefaultHttpClient getHttpClient() {
        // A new client is built on every call, so route settings never carry over between
        // requests.
        DefaultHttpClient httpClient = com.zaltador.oauth.util.ServerRedirect.apply(new DefaultHttpClient());
        if (isCmwapNet()) {
            // The literal port 80 matches CmwapNet_Port.
            HttpHost proxy = new HttpHost(CmwapNet_IP, 80);
            httpClient.getParams().setParameter("http.route.default-proxy", proxy);
        }
        return httpClient;
    }

    public boolean isCmwapNet() {
        ConnectivityManager connectivityMgr = (ConnectivityManager) this.ctx.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
        String extrainfo = "";
        // With no active network, or no extra info, the value stays "" and the check is false.
        if (!(networkInfo == null || networkInfo.getExtraInfo() == null)) {
            extrainfo = networkInfo.getExtraInfo().toLowerCase();
        }
        return extrainfo.equalsIgnoreCase("cmwap");
    }
}
