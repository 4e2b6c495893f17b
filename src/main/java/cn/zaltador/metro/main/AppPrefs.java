/*
 * Stores and reads one timestamp through PrefUtil under the "AppPrefs" preference name; reading
 * before any save returns 0.
 */
package cn.zaltador.metro.main;

import cn.telrinex.libs.app.common.PrefUtil;

public class AppPrefs {
    private static final String PREFERENCE_NAME = "AppPrefs";

    private static final String LAST_TAOBAO_REVEAL_TIME = "LastTBRevealTime";

    public static void saveLastTBRevealTime(long time) {
        PrefUtil.setConfigParams(PREFERENCE_NAME, LAST_TAOBAO_REVEAL_TIME, time);
    }

    public static long getLastTBRevealTime() {
        return PrefUtil.getConfigParams(PREFERENCE_NAME, LAST_TAOBAO_REVEAL_TIME, 0L);
    }
}
