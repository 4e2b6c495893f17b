package cn.zaltador.api.common;

public class SnsParams$Sina {
	
	/**
	 * UID and EXPIRES_IN exist only here; NICK and TOKEN match other classes' strings.
	 */
	public static final String SNS = "sns_sina";
	public static final String NICK = "nick";
	public static final String UID = "uid";
	public static final String TOKEN = "access_token";
	public static final String EXPIRES_IN = "expires_in";
	
}
