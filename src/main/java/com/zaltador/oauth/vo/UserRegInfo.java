/*
 * Carries the values of a sign-up form. Only email, password and username go into a request:
 * toString joins them into one query-style string, and toParams returns them as name/value pairs.
 * gender, areaid, areaname and userId are held, but neither method includes them.
 */
package com.zaltador.oauth.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用户注册信息. toParams gives the request parameters email, password and username as name/value
 * pairs, so a value may hold '&' or '='.
 */
public class UserRegInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String email;
	private String password;
	private String username;
	private String gender;
	private String areaid;
	private String areaname;
	private String userId;

	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public String getAreaid() { return areaid; }
	public void setAreaid(String areaid) { this.areaid = areaid; }
	public String getAreaname() { return areaname; }
	public void setAreaname(String areaname) { this.areaname = areaname; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }

	@Override
	public String toString() {
		// Fields are joined in the order email, password, username, and an unset field appears as
		// null.
		return "email=" + email + "&password=" + password + "&username=" + username;
	}

	public List<BasicNameValuePair> toParams() {
		// The capacity of 3 matches the three pairs added below.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(3);
		// String.valueOf turns an unset field into the text "null", so no pair ever has a null
		// value.
		params.add(new BasicNameValuePair("email", String.valueOf(email)));
		params.add(new BasicNameValuePair("password", String.valueOf(password)));
		params.add(new BasicNameValuePair("username", String.valueOf(username)));
		return params;
	}
}
