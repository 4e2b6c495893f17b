/* Stand-in for a class of the Renren SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.renr;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the session (access token, session key, expiry) in the "renren_sdk_config" preferences. */
public class AccessTokenManager {
    private final SharedPreferences prefs;

    public AccessTokenManager(Context context) {
        prefs = context.getSharedPreferences("renren_sdk_config", Context.MODE_PRIVATE);
    }

    void store(String accessToken, String sessionKey, long expiresAt) {
        prefs.edit().putString("access_token", accessToken).putString("session_key", sessionKey)
                .putLong("expires_at", expiresAt).commit();
    }

    String getAccessToken() {
        return prefs.getString("access_token", null);
    }

    String getSessionKey() {
        return prefs.getString("session_key", null);
    }

    long getExpiresAt() {
        return prefs.getLong("expires_at", 0);
    }

    public void clearPersistSession() {
        prefs.edit().clear().commit();
    }
}
