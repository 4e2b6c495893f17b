/*
 * Serializable holder for one user's profile as returned by the server and cached on disk; every
 * value, counts and score included, is kept as a String, and a new instance has all fields null,
 * which is how logout stores an empty profile.
 */
package com.zaltador.oauth.activity.userinfo;

import java.io.Serializable;

public class UserDetailInfo implements Serializable{

	 /**
	  * Fixed version id: changing it makes previously saved files fail to load, and
	  * UserInfoUtil.getUserInfoObject then returns null.
	  */
	 private static final long serialVersionUID = -3240429107812983006L;
	/**
	 * Several field names differ from their accessors: face backs getFaceUrl, intro backs
	 * getIntroduce, thank backs getThanked and id backs getUid.
	 */
	private String areaid,  askcount, city,
			face, followers, follows, gender, id, intro,
			province, replycount, score, thank, thanks, username;

	public UserDetailInfo() {
	}

	public String getAreaid() {
		return areaid;
	}

	public String getAskCount() {
		return askcount;
	}


	public String getCity() {
		return city;
	}

	public String getFaceUrl() {
		return face;
	}

	public String getFollowers() {
		return followers;
	}

	public String getFollows() {
		return follows;
	}

	public String getGender() {
		return gender;
	}

	public String getIntroduce() {
		return intro;
	}

	public String getProvince() {
		return province;
	}

	public String getReplyCount() {
		return replycount;
	}

	public String getScore() {
		return score;
	}

	/**
	 * getThanked and getThanks read two separate fields, thank and thanks.
	 */
	public String getThanked() {
		return thank;
	}

	public String getThanks() {
		return thanks;
	}

	public String getUid() {
		return id;
	}

	public String getUserName() {
		return username;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public void setAskCount(String askCount) {
		this.askcount = askCount;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFaceUrl(String faceUrl) {
		this.face = faceUrl;
	}

	public void setFollowers(String followers) {
		this.followers = followers;
	}

	public void setFollows(String follows) {
		this.follows = follows;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIntroduce(String introduce) {
		this.intro = introduce;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setReplyCount(String replyCount) {
		this.replycount = replyCount;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setThanked(String thanked) {
		this.thank = thanked;
	}

	public void setThanks(String thanks) {
		this.thanks = thanks;
	}

	public void setUid(String uid) {
		this.id = uid;
	}

	public void setUserName(String userName) {
		this.username = userName;
	}

	
}
