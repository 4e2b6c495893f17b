/*
 * Holds one Context for the whole library, which MetroMapPrefs reads, so init must run before
 * setCity saves a City's getEcity, getCity and getIco values.
 */
package cn.telrinex.libs.metro;

import android.content.Context;

import cn.telrinex.libs.metro.bean.City;

public class LibMetroMap {
    private static Context context;
    public static void init(Context context) {
        LibMetroMap.context = context;
    }

    public static Context getContext(){
        return context;
    }
    public static void setCity(City info) {
        MetroMapPrefs.saveECity(info.getEcity());
        MetroMapPrefs.saveCCity(info.getCity());
        MetroMapPrefs.saveIconUrl(info.getIco());
    }
}
