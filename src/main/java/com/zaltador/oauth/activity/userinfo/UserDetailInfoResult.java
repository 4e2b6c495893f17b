/*
 * Server reply envelope: the inherited error code plus the profile in userinfo; as a Gson
 * InstanceCreator it returns a new empty UserDetailInfo for any requested type.
 */
package com.zaltador.oauth.activity.userinfo;

import com.zaltador.oauth.vo.ResponseState;
import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

public class UserDetailInfoResult extends ResponseState implements
		InstanceCreator<UserDetailInfo> {

	private static final long serialVersionUID = 8755474338112552858L;
	private UserDetailInfo userinfo;

	public UserDetailInfo getUserInfo() {
		return userinfo;
	}

	public void setUserInfo(UserDetailInfo userInfo) {
		this.userinfo = userInfo;
	}

	@Override
	public UserDetailInfo createInstance(Type type) {
		return new UserDetailInfo();
	}
}
