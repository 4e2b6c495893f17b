/*
 * Stores and loads the single cached UserDetailInfo through SerializeUtil, using the app's private
 * files directory as base path; both sides use the simple class name UserDetailInfo as file name,
 * so a saved profile is found again.
 */
package com.zaltador.oauth.activity.userinfo;

import android.content.Context;

public class UserInfoUtil {
	/**
	 * 获得用户信息文件路径
	 */
	private static String getUerInfoDir(Context context) {
		return context.getFilesDir().getPath();
	}

	/**
	 * get Saved userInfo
	 */
	public static UserDetailInfo getUserInfoObject(Context context) {
		String path = getUerInfoDir(context);
		SerializeUtil<UserDetailInfo> serializeUtil = new SerializeUtil<UserDetailInfo>(
				path);
		// Null when no file exists or it cannot be read.
		UserDetailInfo userInfo = serializeUtil
				.decodeSerializeFromXml(UserDetailInfo.class.getSimpleName());
		return userInfo;
	}

	public static void writeUserInfoObject(Context context, UserDetailInfo info) {
		String path = getUerInfoDir(context);
		SerializeUtil<UserDetailInfo> serializeUtil = new SerializeUtil<UserDetailInfo>(
				path);
		serializeUtil.serializeToXml(info);
	}

}
