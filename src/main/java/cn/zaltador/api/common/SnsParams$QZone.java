package cn.zaltador.api.common;

public class SnsParams$QZone {
	
	/**
	 * NICK and TOKEN share their strings with other networks' classes; only SNS differs.
	 */
	public static final String SNS = "sns_qzone";
	public static final String NICK = "nick";
	public static final String OPEN_ID = "open_id";
	public static final String EXPIRES_IN = "expires_in";
	public static final String TOKEN = "access_token";
	public static final String APP_ID = "app_id";
	
}
