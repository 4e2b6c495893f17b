/*
 * Saves and reads string values in the app's private SharedPreferences file named after the
 * package; save uses apply, which writes to disk asynchronously, and getData returns "" for a
 * missing key.
 */
package cn.telrinex.libs.metro.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilSp {
    public static void save(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getData(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }
}
