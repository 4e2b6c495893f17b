/*
 * Names the default preferences file and the keys under which app settings and the signed-in
 * account's fields are stored; SharePrefHelper extends this class so the constants are in scope
 * there.
 */
package com.zaltador.oauth.util;

public class PrefConst {
	
	public static final String PREFERENCE_NAME = "common";
	
	public static final String RUN_TIMES = "run_times";
	
	public static final String AREA_ID = "areaid";
	
	public static final String AREA_NAME = "area";
	
	public static final String ACCESSTOKEN = "accesstoken";
	public static final String ACCOUNT_TYPE = "accountType";
	
	public static final String NICK_NAME = "nickName";
	public static final String USER_ID = "userId";
	

	public static final String GENDER = "gender";
	public static final String INTRODUCE = "introduce";
	
	public static final String EMAIL_ACCOUNT = "email";
	public static final String SESSION_ID = "sessionId";
	
}
