package com.zaltador.oauth;

import android.util.Log;

/**
 * 帐号模块的全局设置
 */
public class App {
	/** 帐号接口错误代码的提示文字 */
	public static String getErrMsgByCode(int code) {
		return "操作失败（错误代码 " + code + "）";
	}

	public static void debugLog(String tag, String msg) {
		Log.d(tag, msg);
	}
}
