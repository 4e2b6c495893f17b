/*
 * Writes to the Android log at error or debug level, but only when the caller's show flag is true.
 */
package cn.zaltador.metro.log;

import android.util.Log;

/**
 * 日志：show 为 false 时不输出
 */
public class LogUtil {
	public static void e(boolean show, String tag, String msg) {
		if (show) {
			Log.e(tag, msg);
		}
	}

	public static void d(boolean show, String tag, String msg) {
		if (show) {
			Log.d(tag, msg);
		}
	}
}
