/*
 * Collects a user profile edit and turns it into a form body. sid always comes first, then each of
 * face, gender, areaid and birthday that was set, in that order.
 */
package com.zaltador.oauth.vo;

import java.io.Serializable;

/**
 * 用户资料修改. toString gives the request parameters; fields not set are left out.
 */
public class UserEditInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sid;
	private String face;
	private String gender;
	private String areaid;
	private String birthday;

	public void setSid(String sid) { this.sid = sid; }
	public String getFace() { return face; }
	public void setFace(String face) { this.face = face; }
	public String getGender() { return gender; }
	/**
	 * Gender is given as a number and kept as its decimal text.
	 */
	public void setGender(int gender) { this.gender = String.valueOf(gender); }
	public String getAreaid() { return areaid; }
	public void setAreaid(String areaid) { this.areaid = areaid; }
	public String getBirthday() { return birthday; }
	public void setBirthday(String birthday) { this.birthday = birthday; }

	@Override
	public String toString() {
		// sid is written even when unset, as "sid=null". For example, sid "abc" with only gender 1
		// gives "sid=abc&gender=1".
		StringBuilder sb = new StringBuilder("sid=" + sid);
		if (face != null) sb.append("&face=").append(face);
		if (gender != null) sb.append("&gender=").append(gender);
		if (areaid != null) sb.append("&areaid=").append(areaid);
		if (birthday != null) sb.append("&birthday=").append(birthday);
		return sb.toString();
	}
}
