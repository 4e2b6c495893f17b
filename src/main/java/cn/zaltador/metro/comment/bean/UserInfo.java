/*
 * Holds a commenter's id, face and username as strings, read and written only through getters and
 * setters.
 */
package cn.zaltador.metro.comment.bean;

/**
 * 评论者信息
 */
public class UserInfo {
	private String id;
	private String face;
	private String username;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
