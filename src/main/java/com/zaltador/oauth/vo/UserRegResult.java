package com.zaltador.oauth.vo;

/**
 * 用户注册反馈结果: the error state and the new user's id.
 */
public class UserRegResult extends ResponseState {
	private static final long serialVersionUID = 1L;
	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
