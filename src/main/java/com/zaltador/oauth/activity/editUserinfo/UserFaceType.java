package com.zaltador.oauth.activity.editUserinfo;

/**
 * 头像尺寸
 */
public enum UserFaceType {
	Big, Small
}
