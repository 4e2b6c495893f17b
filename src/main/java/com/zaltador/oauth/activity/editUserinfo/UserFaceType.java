package com.zaltador.oauth.activity.editUserinfo;

/**
 * 头像尺寸: Big (48x48), Small (24x24).
 */
public enum UserFaceType {
	Big, Small
}
