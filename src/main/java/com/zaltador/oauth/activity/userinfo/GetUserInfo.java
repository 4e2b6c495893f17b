/*
 * Fetches a user's profile synchronously: the id is POSTed to the user info URL, the reply is
 * parsed into UserDetailInfoResult, and getUserInfo returns the wrapped profile only when the
 * error code is "0", otherwise null, so a network failure and a server error look the same to the
 * caller.
 */
package com.zaltador.oauth.activity.userinfo;

import android.content.Context;

import com.zaltador.oauth.UrlConfig;
import com.zaltador.oauth.util.JsonUtil;
import com.zaltador.oauth.util.NetAccessUtil;

public class GetUserInfo {

	Context ctx;
	public GetUserInfo(Context ctx) {
		this.ctx=ctx;
	}

	private UserDetailInfoResult getLastestInfo(final String userId) {
		NetAccessUtil netAccessUtil = NetAccessUtil.getInstance(ctx);
		String userInfoURL = UrlConfig.getUserInfoURL();
		// Form-style body, e.g. userId "1024" gives "id=1024".
		String postParams = "id=" + userId;
		UserDetailInfoResult userInfoResult = null;
		String countString = netAccessUtil.doHttpPost(userInfoURL, postParams);// 发送请求||获取结果,解析到这里。
		if (countString != null) {// 网络无异常
			userInfoResult = (UserDetailInfoResult) JsonUtil.jsonToBean(countString, UserDetailInfoResult.class);
		}
		return userInfoResult;
	}
	public UserDetailInfo getUserInfo(final String userId){
		UserDetailInfoResult userDetailInfoResult = getLastestInfo(userId);
		if (userDetailInfoResult != null // 网络无异常
				&& userDetailInfoResult.getErrCode().equals("0") //解析成功
		) {
			return userDetailInfoResult.getUserInfo();
		} else {
			return null;
		}
	}
}
