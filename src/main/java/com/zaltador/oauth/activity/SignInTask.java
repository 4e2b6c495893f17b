/*
 * Runs a registration request off the UI thread. doInBackground posts the UserRegInfo to
 * App.REG_URL through NetService and parses the reply with RegResponseParser. When the error code
 * is "0", handleRegResult stores the profile in shared preferences. Each outcome is sent to the
 * handler through sendMsg and also returned as a code: 1 for success, 2 for no input or a server
 * error, 3 for no reply or an unparseable reply. A busy dialog is shown before the work starts and
 * dismissed afterwards.
 */
package com.zaltador.oauth.activity;

import android.content.Context;
import android.os.Handler;

import com.zaltador.oauth.App;
import com.zaltador.oauth.BaseAsyncTask;
import com.zaltador.oauth.service.NetService;
import com.zaltador.oauth.service.RegResponseParser;
import com.zaltador.oauth.util.SharePrefHelper;
import com.zaltador.oauth.vo.UserRegInfo;
import com.zaltador.oauth.vo.UserRegResult;

import java.io.File;

public class SignInTask extends BaseAsyncTask<UserRegInfo, String, Integer> {
	/**
	 * Set in doInBackground; handleRegResult and saveRegInfo read it, so they only work after that
	 * assignment.
	 */
	private UserRegInfo reginfo = null;

	public SignInTask(Context ctx, Handler handler) {
		super(ctx, handler);
		this.ctx = ctx;
		this.handler = handler;
	}

	private String doHttpPost(UserRegInfo reginfo, File facefile) {
		NetService netService = NetService.getInstance(ctx);
		String url = App.REG_URL;
		// The file goes in a part named "facefile"; doInBackground always passes null here.
		String result = netService.doHttpPost(url, reginfo.toParams(), "facefile", facefile);
		return result;
	}

	private int handleRegResult(UserRegResult result) {
		// 如果注册成功，写入userid
		String errCode = result.getErrCode();
		int ret = 2;
		if (errCode.equals("0")) {
			// The server's user id is copied in before saveRegInfo, so the stored "userId" is the
			// one just issued.
			reginfo.setUserId(result.getUserid());
			saveRegInfo();
			sendMsg(7, null);
			ret = 1;
		} else {
			// Any code other than "0" is parsed as an integer to look up its message text.
			sendMsg(8,
					App.getErrMsgByCode(Integer.parseInt(errCode)));
			ret = 2;
		}
		return ret;

	}

	private void saveRegInfo() {
		SharePrefHelper helper = SharePrefHelper.getInstance(ctx);
		helper.writeData("areaid", reginfo.getAreaid());
		helper.writeData("area",reginfo.getAreaname());
		helper.writeData("email", reginfo.getEmail());
		String gd = reginfo.getGender();
		helper.writeData("gender", gd);
		helper.writeData("nickName", reginfo.getUsername());
		helper.writeData("userId", reginfo.getUserId());
		helper.writeData("accountType", "nomal_account");
	}

	@Override
	protected Integer doInBackground(UserRegInfo... params) {
		int ret = 1;
		if (params.length == 0) {
			ret = 2;
		} else {
			reginfo = params[0];
			String result = doHttpPost(reginfo, null);
			if (result == null) {
				sendMsg(4, null);
				ret = 3;
			} else {
				UserRegResult ret_result = new RegResponseParser().getObjectFromJson(result);
				if (ret_result == null) {
					sendMsg(5, null);
					ret = 3;
				} else {
					ret = handleRegResult(ret_result);
				}
			}
		}
		return ret;
	}

	@Override
	protected void onPostExecute(Integer result) {
		dimissDialog();
	}

	@Override
	protected void onPreExecute() {
		showBusyDialog("后台通信中，请稍候");

	}

}
