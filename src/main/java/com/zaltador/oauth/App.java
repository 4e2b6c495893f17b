package com.zaltador.oauth;

import android.util.Log;

/**
 * The account module's constants: the user's area (set by the caller of OAuthActivity), the
 * account server's addresses, and the messages of the server's error codes.
 */
public class App {

	private static final boolean DEBUG = false;

	/** Area id passed to OAuthActivity as "extra_area"; UserFaceActivity starts its area choice there. */
	public static String LOCAL_AREA = null;

	/** User info of a session (form "sid=..."). */
	public static final String INFO_URL = UrlConfig.getUserInfoURL();

	/** Sign-up (multipart: the fields of UserRegInfo, optional "facefile"). */
	public static final String REG_URL = UrlConfig.getUserRegURL();

	public static void debugLog(String tag, String msg) {
		if (DEBUG) Log.d(tag, msg);
	}

	/** The message shown for an error_code of the account server. */
	public static String getErrMsgByCode(int code) {
		switch (code) {
		case 1001:
			return "账号不存在";
		case 1002:
			return "密码错误";
		case 1003:
			return "该邮箱已被注册";
		case 1004:
			return "该昵称已被使用";
		case 1005:
			return "登录已过期，请重新登录";
		default:
			return "未知错误(" + code + ")";
		}
	}
}
