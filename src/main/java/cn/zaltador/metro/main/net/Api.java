package cn.zaltador.metro.main.net;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.telrinex.libs.app.common.net.BaseApi;
import cn.telrinex.libs.app.common.net.MyAsyncHttpClient;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.SimpleDownloadCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.telrinex.libs.metro.MetroMapPrefs;

import com.alibaba.fastjson.JSON;

/**
 * The app's own server calls (update check, privacy agreement, feedback), each answering its raw
 * text to the callback (AppModule parses it). The addresses and parameters are those of the Kotlin
 * app's ApiService / ApiModule.
 */
public class Api extends BaseApi {
    private static final String UPDATE = "https://update4.metro-app.example/";

    private static final Api INSTANCE = new Api();

    public static Api getInstance() {
        return INSTANCE;
    }

    private Api() {
    }

    /**
     * The app's beans (bean.*) name their JSON keys with fastjson's @JSONField.
     */
    public static <T> T parse2Obj(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * The newest app version against this one: {update, ver, url, size, changelog, updatelog}.
     */
    public Task checkAppUpdate(Context context, String verCode, int appType, SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appver", verCode);
        params.put("versioncode", String.valueOf(appType));
        params.put("appvercode", String.valueOf(appType));
        return MyAsyncHttpClient.get(context, UPDATE + "checkupdate3.php", params, callback);
    }

    /**
     * The addresses of the privacy policy, user agreement and permission pages: {error_code, data}.
     */
    public Task getPrivacyAgreement(Context context, SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appname", "安卓地铁");
        params.put("version", "1.11");
        return MyAsyncHttpClient.get(context, "https://api.metro-app.example/mobile_api_privacy.php", params, callback);
    }

    /**
     * The user's feedback text and the device id: answers "1" when taken.
     */
    public Task feedback(Context context, String content, String imei, SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "3");
        params.put("content", content);
        params.put("city1", MetroMapPrefs.getCCity());
        params.put("imei", imei);
        return MyAsyncHttpClient.post(context, "https://update0.metro-app.example/mobile_getPost.php", params, callback);
    }

    public <T> Task download(Context context, String url, File saveDir, SimpleDownloadCallback<T> callback) {
        return MyAsyncHttpClient.download(context, url, saveDir, callback);
    }
}
