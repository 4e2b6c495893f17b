/*
 * Loads a user's profile in the background and reports to the screen through the handler:
 * onPreExecute shows a busy dialog, doInBackground POSTs the id, parses the reply, stores selected
 * fields in shared preferences and sends the profile as message 21, and onPostExecute closes the
 * dialog.
 */
package com.zaltador.oauth.activity.userinfo;

import android.content.Context;
import android.os.Handler;

import com.zaltador.oauth.App;
import com.zaltador.oauth.BaseAsyncTask;
import com.zaltador.oauth.UrlConfig;
import com.zaltador.oauth.util.JsonUtil;
import com.zaltador.oauth.util.NetAccessUtil;
import com.zaltador.oauth.util.SharePrefHelper;
import com.zaltador.oauth.util.Util;

public class GetUserInfoTask extends BaseAsyncTask<String, String, Integer> {

	public GetUserInfoTask(Context context, Handler mHandler) {
		super(context, mHandler);

	}

	private UserDetailInfoResult getLastestInfo(final String userId) {
		NetAccessUtil netAccessUtil = NetAccessUtil.getInstance(ctx);
		String userInfoURL = UrlConfig.getUserInfoURL();
		String postParams = "id=" + userId;
		UserDetailInfoResult userInfoResult = null;
		String countString = netAccessUtil.doHttpPost(userInfoURL, postParams);// 发送请求||获取结果,解析到这里。
		// A null reply means the request got no response; message 4 is sent here with no payload
		// and doInBackground then returns taskFail.
		if (countString == null) {
			// 网络异常
			sendMsg(4, null);
		} else {// 网络无异常
			userInfoResult = (UserDetailInfoResult) JsonUtil.jsonToBean(countString, UserDetailInfoResult.class);
		}
		return userInfoResult;
	}

	private void saceUserInfo(UserDetailInfo userInfo) {
		SharePrefHelper helper = SharePrefHelper.getInstance(ctx);

		helper.writeData("areaid", userInfo.getAreaid());

		// Stored as "province-city", e.g. "Guangdong" and "Shenzhen" give "Guangdong-Shenzhen"; a
		// null part becomes the text "null" through string concatenation.
		String area = userInfo.getProvince() + "-" + userInfo.getCity();
		helper.writeData("area", area);
		helper.writeData("gender", userInfo.getGender());
		helper.writeData("nickName",
				userInfo.getUserName());
		helper.writeData("introduce", userInfo.getIntroduce());

	}

	@Override
	protected Integer doInBackground(String... params) {
		final int taskSuccess = 1;
		final int taskFail = 2;

		// Only the first parameter is used, as the user id.
		UserDetailInfoResult userDetailInfoResult = getLastestInfo(params[0]);
		if (userDetailInfoResult == null) {// 网络异常
			return taskFail;
		}
		String errCode = userDetailInfoResult.getErrCode();
		if (errCode.equals("0")) {// 解析成功
			// 写入sp
			saceUserInfo(userDetailInfoResult.getUserInfo());
			//画面更新
			sendMsg(21, userDetailInfoResult.getUserInfo());
			return taskSuccess;
		} else {// 解析失败，返回相应错误码

			// The numeric error code is turned into message text by App.getErrMsgByCode and sent
			// as message 20.
			sendMsg(20, App.getErrMsgByCode(Integer
					.parseInt(errCode)));
			return taskFail;
		}

	}

	@Override
	protected void onPostExecute(Integer result) {
		// The Integer result is not inspected; the dialog closes whether the load succeeded or
		// failed.
		dimissDialog();
	}

	@Override
	protected void onPreExecute() {
		String waitingText = ctx.getString(Util.getIdByReflection(ctx,
				"string", "square_data_loading"));
		showBusyDialog(waitingText);
	}

}
