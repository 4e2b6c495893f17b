package com.zaltador.oauth.activity.editUserinfo;

import android.content.Context;
import android.os.Message;

import com.zaltador.oauth.BaseHandler;
import com.zaltador.oauth.util.CommonUtil;

/**
 * Receives task messages for UserFaceActivity. Only the success code shows a toast and closes the
 * screen; other codes are ignored.
 */
class UserFaceActivity$InnerHandler extends BaseHandler {

	final UserFaceActivity activity;

	public UserFaceActivity$InnerHandler(UserFaceActivity faceActivity, Context Ctx) {
		super(Ctx);
		activity = faceActivity;
	}

	@Override
	public void failMsgCallback() {
	}

	@Override
	public void handleSelfMsg(Message msg) {
		switch (msg.what) {
		// user info saved successfully
		case 37:
			CommonUtil.showToast(ctx, "个人资料完善成功！");
			activity.doSaveImgSucc();
			break;
		default:
			break;
		}
	}
}
