/*
 * Signs the user out on a background thread by wiping shared preferences except nickName and
 * accountType, then overwriting the stored user info file with an empty profile.
 */
package com.zaltador.oauth.activity.userinfo;

import android.content.Context;

import com.zaltador.oauth.util.SharePrefHelper;

public class LoginOutThread extends Thread {
	private Context ctx;
	public LoginOutThread(Context ctx){
		this.ctx=ctx;
	}
	@Override
	public void run() {
		//reset share preference
		SharePrefHelper sp=SharePrefHelper.getInstance(ctx);
		// Read before clear() so they can be written back.
		String nickName=sp.readData("nickName", null);
		String accountType=sp.readData("accountType", null);
		sp.clear();
		sp.writeData("nickName", nickName);
		sp.writeData("accountType", accountType);
		UserDetailInfo userInfo =new UserDetailInfo();
		UserInfoUtil.writeUserInfoObject(ctx,userInfo);
		
	}

	

}
