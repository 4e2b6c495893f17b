/*
 * Stores and reads long values under a key, in a SharedPreferences file chosen by name, through
 * SPUtils.
 */
package cn.telrinex.libs.app.common;

import com.blankj.utilcode.util.SPUtils;

/**
 * Values kept in a named SharedPreferences file.
 */
public class PrefUtil {

    private PrefUtil() {
    }

    public static void setConfigParams(String prefName, String key, long value) {
        SPUtils.getInstance(prefName).put(key, value);
    }

    /**
     * Gives defaultValue when the key is absent.
     */
    public static long getConfigParams(String prefName, String key, long defaultValue) {
        return SPUtils.getInstance(prefName).getLong(key, defaultValue);
    }
}
