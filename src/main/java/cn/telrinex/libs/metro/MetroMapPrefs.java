/*
 * Stores the selected city's two city values and its icon URL in a private SharedPreferences file,
 * using the Context that LibMetroMap keeps. Each save writes one key and commits, and each getter
 * reads one key.
 */
package cn.telrinex.libs.metro;

import android.content.Context;
import android.content.SharedPreferences;

public class MetroMapPrefs {
    private static final String CURR_CITY_E = "ECity";
    private static final String CURR_CITY_C = "CCity";
    private static final String CURR_CITY_ICON_URL = "iconUrl";
    private static final String PREFERENCE_NAME = "LibMetroMapPref";

    /**
     * Both helpers throw NullPointerException when LibMetroMap.init has not supplied a Context, so
     * every save and every read depends on init having run first.
     */
    private static SharedPreferences.Editor getEditor() {
        Context context = LibMetroMap.getContext();
        if (context == null) {
            throw new NullPointerException("请初始化 MetroMapPrefs");
        }
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
    }

    private static SharedPreferences getPreference() {
        Context context = LibMetroMap.getContext();
        if (context == null) {
            throw new NullPointerException("请初始化 MetroMapPrefs");
        }
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveECity(String eCity) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CURR_CITY_E, eCity);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static String getECity() {
        // Falls back to an empty string when no value has been saved for this key.
        return getPreference().getString(CURR_CITY_E, "");
    }

    public static void saveCCity(String cCity) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CURR_CITY_C, cCity);
        editor.commit();
    }

    public static String getCCity() {
        return getPreference().getString(CURR_CITY_C, "");
    }

    public static void saveIconUrl(String iconUrl) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CURR_CITY_ICON_URL, iconUrl);
        editor.commit();
    }

    public static String getIconUrl() {
        return getPreference().getString(CURR_CITY_ICON_URL, "");
    }
}
