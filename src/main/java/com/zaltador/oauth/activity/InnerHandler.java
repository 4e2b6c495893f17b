/*
 * Handles success messages for the sign-up screen. Message 7 shows a toast and starts the
 * automatic login in SignInActivity, and message 9 from that login shows a toast and calls its
 * onLoginSucc.
 */
package com.zaltador.oauth.activity;

import android.content.Context;
import android.os.Message;

import com.zaltador.oauth.BaseHandler;
import com.zaltador.oauth.util.CommonUtil;

class InnerHandler extends BaseHandler {

	final SignInActivity activity;

	public InnerHandler(SignInActivity act , Context ctx) {
		super(ctx);
		activity = act;
	}

	@Override
	public void failMsgCallback() {
	}
	
	@Override
	public void handleSelfMsg(Message msg) {
		final int what = msg.what;
		switch (what) {
		case 9: //登录成功
			CommonUtil.showToast(ctx, "登录成功！");
			activity.onLoginSucc();
			break;
		case 7: //注册成功
			CommonUtil.showToast(ctx, "注册成功！");
			activity.onSignInSucc();
			break;
		}
	}
}
