/*
 * Callback that UserInfoActivity fires when the user confirms logout.
 */
package com.zaltador.oauth.activity.userinfo;

public interface LogoutClickListener {
	public void logoutButtonClick();
}
