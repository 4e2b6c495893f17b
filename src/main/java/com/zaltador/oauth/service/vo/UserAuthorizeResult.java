/*
 * Result of a user authorization that adds an access token, a session id (kept in the field sid
 * and reached only through getSessionid and setSessionid) and a user id to the inherited error
 * code and message.
 */
package com.zaltador.oauth.service.vo;

public class UserAuthorizeResult extends ResponseState {
	private static final long serialVersionUID = 4235662459075752188L;
	private String accesstoken;
	private String sid;
	private String userid;

	public String getAccesstoken() {
		return accesstoken;
	}

	public String getSessionid() {
		return sid;
	}

	public String getUserid() {
		return userid;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public void setSessionid(String sid) {
		this.sid = sid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
