/*
 * Saves and loads the QZone session (access token, open id, expiry, app id) in the private
 * "sns_qzone" preferences file. QZoneManager keeps its cached nickname in the same file.
 */
package cn.zaltador.api.qzone;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class QZoneTokenStore {
    /**
     * Removes every key in the file, including the nickname that QZoneManager stores there.
     */
    public static void clear(Activity activity) {
        SharedPreferences settings = activity.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * @Title: fetch
     * @Description: 取token，用于API访问
     * @return String[]
     */
    public static String[] fetch(Context context) {
        SharedPreferences settings = context.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE);
        String accessToken = settings.getString("access_token", null);
        String openId = settings.getString("open_id", null);
        String expiresIn = settings.getString("expires_in", null);
        String clientId = settings.getString("app_id", null);
        // The order is fixed as token, open id, expiry, client id; QZoneManager.isAuth reads by
        // index, and a missing key yields null.
        return new String[] { accessToken, openId, expiresIn, clientId };
    }

    /**
     * @Title: store
     * @Description: 存储token，用于后续使用
     * @return void
     */
    public static void store(Context context, String accessToken, String openId, String appId, String expiresIn) {
        SharedPreferences settings = context.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("access_token", accessToken);
        editor.putString("open_id", openId);
        editor.putString("expires_in", expiresIn);
        // The client id is saved under "app_id", which fetch returns at index 3; commit writes the
        // changes synchronously.
        editor.putString("app_id", appId);
        editor.commit();
    }
}
