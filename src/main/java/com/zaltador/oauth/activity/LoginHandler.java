/*
 * Reacts only to message 9, showing a toast and letting OAuthActivity return the stored session to
 * its caller. All other messages are ignored here.
 */
package com.zaltador.oauth.activity;

import android.content.Context;
import android.os.Message;

import com.zaltador.oauth.BaseHandler;
import com.zaltador.oauth.util.CommonUtil;

class LoginHandler extends BaseHandler {
	
	final OAuthActivity activity;

	public LoginHandler(OAuthActivity act , Context ctx) {
		super(ctx);
		activity = act;
	}

	@Override
	public void failMsgCallback() {
	}
	
	@Override
	public void handleSelfMsg(Message msg) {
		if (msg.what == 9) {
			CommonUtil.showToast(ctx, "账号绑定成功");
			activity.onLoginSucc();
		}
	}
}
