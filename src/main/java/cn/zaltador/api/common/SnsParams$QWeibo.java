package cn.zaltador.api.common;

public class SnsParams$QWeibo {

	/**
	 * SNS names the preferences file and NICK is a key inside it.
	 */
	public static final String SNS = "sns_qweibo";
	public static final String NICK = "nick";
	public static final String TOKEN = "access_token";
	public static final String SECRET = "access_secret";
	public static final String VERIFIER = "access_verifier";
	public static final String CONSUMER_KEY = "consumer_key";
}
