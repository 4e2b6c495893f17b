/*
 * Enumerates the three account types used for login.
 */
package com.zaltador.oauth;

public enum LoginAuthType {
	RenRen, QQ, Weibo
}
