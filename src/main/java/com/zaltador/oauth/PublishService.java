/*
 * Static helpers that keep login state (userId, accesstoken, nickName, sessionId) in shared
 * preferences and obtain session ids through Authorize. getAccessURL reads a base URL from the
 * app's manifest meta-data under a key given by the caller. The session methods append a fixed
 * doapi suffix to that base and pass it, with stored values, to Authorize. The overloads without a
 * handler supply an InnerHandler whose callbacks do nothing, and doLogout clears all stored
 * preferences at once.
 */
package com.zaltador.oauth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.zaltador.oauth.activity.editUserinfo.UserFaceLoader;
import com.zaltador.oauth.activity.editUserinfo.UserFaceType;
import com.zaltador.oauth.activity.userinfo.GetUserInfo;
import com.zaltador.oauth.activity.userinfo.UserDetailInfo;
import com.zaltador.oauth.util.SharePrefHelper;
import com.zaltador.oauth.util.Util;

public class PublishService {
	public static String getUserId(Context context) {
		return SharePrefHelper.getInstance(context).readData("userId", "");
	}

	/**
	 * Returns null when the package lookup fails or the meta-data has no entry for the key.
	 */
	private static String getAccessURL(Context context, String modeMetaName) {
		ApplicationInfo appInfo;
		String url = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;

			url = (String) metaData.get(modeMetaName);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return url;
	}

	public static void doLogout(Context context) {
		SharePrefHelper.getInstance(context).clear();
	}

	public static String getSessionId(Context context, String modeMetaName) {
		return getSessionId(context, modeMetaName, new InnerHandler(context));
	}

	public static String getSessionId(Context context, String modeMetaName,
			BaseHandler handler) {
		String appApi = getAccessURL(context, modeMetaName);
		String url_checkSid = appApi + "doapi=authorize/checksid";
		String url_getSid = appApi + "doapi=authorize/getsid";
		Authorize auth = new Authorize(context, handler);
		// Stored values are passed as null when never saved; the session id Authorize returns is
		// not written back to preferences here, so callers must call saveSessionId themselves.
		String sessionId = auth
				.getSessionIdIfOutdate(SharePrefHelper.getInstance(context)
						.readData("sessionId", null),
						SharePrefHelper.getInstance(context).readData(
								"accesstoken", null), url_checkSid, url_getSid);
		return sessionId;
	}

	public static String getNewSessionId(Context context, String modeMetaName) {
		return getNewSessionId(context, modeMetaName, new InnerHandler(context));
	}

	public static String getNewSessionId(Context context, String modeMetaName,
			BaseHandler handler) {
		String appApi = getAccessURL(context, modeMetaName);
		String url_getSid = appApi + "doapi=authorize/getsid";
		Authorize auth = new Authorize(context, handler);
		// Unlike getSessionId, the stored session id is not consulted; only the access token and
		// the getsid URL are passed.
		String sessionId = auth
				.getNewSessionId(SharePrefHelper.getInstance(context).readData(
						"accesstoken", null), url_getSid);

		return sessionId;
	}

	public static boolean isBang(Context context) {

		// Login state is judged only by whether an access token was saved; a saved empty string
		// still counts as logged in.
		if (SharePrefHelper.getInstance(context).readData("accesstoken", null) != null) {
			return true;
		} else {
			return false;
		}

	}

	public static String getAccessToken(Context context) {
		return SharePrefHelper.getInstance(context).readData("accesstoken",
				null);
	}

	public static String getNickName(Context context) {
		// A fixed fallback message is returned when no nickname has been saved.
		return SharePrefHelper.getInstance(context).readData("nickName",
				"账户获取失败");
	}

	public static void saveUserId(Context context, String userId) {
		SharePrefHelper.getInstance(context).writeData("userId", userId);
	}

	public static void saveAccessToken(Context context, String accessToken) {
		SharePrefHelper.getInstance(context).writeData("accesstoken",
				accessToken);
	}

	public static void saveNickName(Context context, String nickName) {
		SharePrefHelper.getInstance(context).writeData("nickName", nickName);
	}

	public static void saveSessionId(Context context, String sessionId) {
		SharePrefHelper.getInstance(context).writeData("sessionId", sessionId);
	}

	public static UserDetailInfo getUserInfo(Context context, String apiKey) {
		GetUserInfo getUserInfoService = new GetUserInfo(context);

		UserDetailInfo user = getUserInfoService.getUserInfo(apiKey);

		return user;
	}

	public static void setUserFace(Context context, String userId,
			ImageView imgView) {

		// The memory cache is switched off for this loader before the image is set, and the
		// img_user_face_big drawable id is looked up by name for the call.
		UserFaceLoader loader = new UserFaceLoader(context, UserFaceType.Big);
		loader.notUseMemoryCache();
		loader.setViewImage(
				imgView,
				userId,
				Util.getIdByReflection(context, "drawable",
						"img_user_face_big"));

	}

	/**
	 * Both callbacks are empty, so results and failures reported to this handler are ignored by
	 * callers of the short overloads.
	 */
	static class InnerHandler extends BaseHandler {

		public InnerHandler(Context context) {
			super(context);
		}

		@Override
		public void handleSelfMsg(Message msg) {

		}

		@Override
		public void failMsgCallback() {

		}

	}
}
