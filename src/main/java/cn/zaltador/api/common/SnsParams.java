/*
 * Constant string keys for each supported social network, one nested class per network. In each
 * class, SNS names that network's SharedPreferences file, and the other constants name the entries
 * kept in it, such as nick, token, secret and expiry. QWeiboManager, for example, opens its
 * preferences under QWeibo.SNS and saves the nickname under QWeibo.NICK.
 */
package cn.zaltador.api.common;

/**
 * Holds no fields of its own; the per-network key sets are its nested classes.
 */
public class SnsParams {
	
	public static class QWeibo {

		public static final String SNS = "sns_qweibo";
		public static final String NICK = "nick";
		public static final String TOKEN = "access_token";
		public static final String SECRET = "access_secret";
		public static final String VERIFIER = "access_verifier";
		public static final String CONSUMER_KEY = "consumer_key";
	}

	public static class QZone {
	
		public static final String SNS = "sns_qzone";
		public static final String NICK = "nick";
		public static final String OPEN_ID = "open_id";
		public static final String EXPIRES_IN = "expires_in";
		public static final String TOKEN = "access_token";
		public static final String APP_ID = "app_id";
	
	}

	public static class RenRen {

		public static final String SNS = "sns_renr";
		public static final String NICK = "nick";
	
	}

	public static class Sina {
	
		public static final String SNS = "sns_sina";
		public static final String NICK = "nick";
		public static final String UID = "uid";
		public static final String TOKEN = "access_token";
		public static final String EXPIRES_IN = "expires_in";
	
	}
}
