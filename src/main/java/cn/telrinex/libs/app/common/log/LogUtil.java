package cn.telrinex.libs.app.common.log;

import android.util.Log;

/**
 * Logging that can be switched off with LogConfig.DEBUG.
 */
public class LogUtil {

    private LogUtil() {
    }

    /**
     * Logs at info level when show is true and LogConfig.DEBUG is on.
     */
    public static void i(boolean show, String tag, String msg) {
        if (show && LogConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
