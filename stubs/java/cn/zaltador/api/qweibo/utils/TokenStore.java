/* Stand-in for a class of the QQ Weibo SDK copy (not in the first commit, served by no registry): only the members the app calls. */
package cn.zaltador.api.qweibo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zaltador.api.qweibo.beans.OAuth;

/** Keeps the OAuth keys in the "sns_qweibo" preferences (the keys of SnsParams.QWeibo). */
public class TokenStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sns_qweibo", Context.MODE_PRIVATE);
    }

    public static void store(Context context, OAuth oauth) {
        prefs(context).edit().putString("access_token", oauth.getOauth_token())
                .putString("access_secret", oauth.getOauth_token_secret())
                .putString("access_verifier", oauth.getOauth_verifier())
                .putString("consumer_key", oauth.getOauth_consumer_key()).commit();
    }

    /** token, secret, verifier, consumer key (null when absent). */
    public static String[] fetch(Context context) {
        SharedPreferences p = prefs(context);
        return new String[] { p.getString("access_token", null), p.getString("access_secret", null),
                p.getString("access_verifier", null), p.getString("consumer_key", null) };
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }
}
