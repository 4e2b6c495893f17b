package cn.zaltador.api.sina.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class Weibo {

	/**
	 * 私有变量
	 */
	private String mRedirectUrl;
	private static Weibo mWeiboInstance = null;
	private Token mAccessToken = null;
	private RequestToken mRequestToken = null;

	/**
	 * 公有常量
	 */
	public static String SERVER = "https://api.weibo.com/2/";
	
	
	/**
	 * TODO 请在下面填入您的相关信息
	 * 
	 * 请在此处填入您的这个APP_KEY信息
	 * 
	 */
	
	/**
	 *请在此处填入您的APP_KEY信息
	 */
	private static String APP_KEY = "";
	/**
	 *请在此处填入您的APP_SECRET信息
	 */
	private static String APP_SECRET = "";
	
	
	/**
	 * 获取APP KEY
	 * 
	 * @return 应用的key
	 */
	public static String getAppKey() {
		return APP_KEY;
	}
	/**
	 * 获取APP SECRET
	 * 
	 * @return 应用的secret
	 */
	public static String getAppSecret() {
		return APP_SECRET;
	}
	
	// 应用需要用到的回调信息
	public static final String DEFAULT_REDIRECT_URI = "wbconnect://success";

	public static final String DEFAULT_CANCEL_URI = "wbconnect://cancel";

	private static final int DEFAULT_AUTH_ACTIVITY_CODE = 32973; // 0x80cd;

	// OAuth URL
	public static String URL_OAUTH_TOKEN = "http://api.t.sina.com.cn/oauth/request_token";
	public static String URL_AUTHORIZE = "http://api.t.sina.com.cn/oauth/authorize";
	public static String URL_ACCESS_TOKEN = "https://api.t.sina.com.cn/oauth/access_token";
	public static String URL_AUTHENTICATION = "http://api.t.sina.com.cn/oauth/authenticate";
	public static String URL_OAUTH2_ACCESS_TOKEN = "https://api.weibo.com/oauth2/access_token";


	

	/** access token key */
	public static final String TOKEN = "access_token";

	/** access token expires */
	public static final String EXPIRES = "expires_in";
	
	
	public static synchronized Weibo getInstance() {
		if (mWeiboInstance == null) {
			mWeiboInstance = new Weibo();
		}
		return mWeiboInstance;
	}

	/**
	 * 构造函数
	 */
	
	private Weibo() {
		Utility.setRequestHeader("Accept-Encoding","gzip");
		Utility.setTokenObject(mRequestToken);
		mRedirectUrl = DEFAULT_REDIRECT_URI;
	}



	/**
	 * 设置消费者秘钥信息（当单选 1.1版本或1.0版本接口时使用）
	 * 
	 * @param key
	 *            消费者key
	 * @param secret
	 *            key 的 Secret
	 */
	public void setupConsumerConfig(String key, String secret) {
		APP_KEY = key;
		APP_SECRET = secret;
	}

	/**
	 * 获取该应用的用户请求Token
	 * 
	 * @param context
	 * @param key
	 *            未使用
	 * @param secret
	 *            未使用
	 * @param callback
	 *            oauth_callback 参数
	 * @return 返回Requeset Token
	 */
	public RequestToken getRequestToken(Context context, String key,
			String secret, String callback) {

		// 设置登录时的授权信息
		Utility.setAuthorization(new RequestTokenHeader());
		// 设置函数请求的参数变量
		WeiboParameters weiboParams = new WeiboParameters();
		weiboParams.add("oauth_callback", callback);

		// 生成请求函数
		String rlt = Utility.openUrl(context, URL_OAUTH_TOKEN, "POST",
				weiboParams, null);

		mRequestToken = new RequestToken(rlt);
		return mRequestToken;
	}
	

	/**
	 * 获取rlt.getVerifier()身份验证信息
	 * 
	 * @param verifier
	 *            验证key
	 */
	public void addOauthverifier(String verifier) {
		mRequestToken.setVerifier(verifier);
	}

	

	/**
	 * 根据用户AccessToken获取Oauth1.1中AccessToken信息
	 * 
	 * @param context
	 */
	public AccessToken generateAccessToken(Context context, RequestToken rlt) {
		// 设置AccessToken的请求头
		Utility.setAuthorization(new AccessTokenHeader());
		RequestToken requestToken = (rlt != null) ? rlt : mRequestToken;
		// 设置函数的请求参数
		WeiboParameters weiboParams = new WeiboParameters();
		weiboParams.add("oauth_verifier", requestToken.getVerifier());
		weiboParams.add("source", APP_KEY);
		// 生成AccessToken请求函数
		String rltString = Utility.openUrl(context, URL_ACCESS_TOKEN, "POST",
				weiboParams, requestToken);
		AccessToken token = new AccessToken(rltString);
		mAccessToken = token;
		return token;
	}
	
	/**
	 * 根据用户名和密码直接获取XAuth的AccessToken信息
	 * 
	 * @param context
	 *            activity的上下文
	 * @param key
	 *            请求token的key
	 * @param secret
	 *            请求令牌的密钥
	 * @param username
	 *            用户Id
	 * @param password
	 *            用户密码
	 * @return 返回一个access token的对象
	 */
	public AccessToken getXauthAccessToken(Context context, String key,
			String secret, String username, String password) {

		// 设置认证时的头
		Utility.setAuthorization(new XAuthHeader());
		// 填充参数
		WeiboParameters weiboParams = new WeiboParameters();
		weiboParams.add("x_auth_username", username);
		weiboParams.add("x_auth_password", password);
		weiboParams.add("oauth_consumer_key", APP_KEY);

		// 通过地址和请求参数获取access token,oauth1.0需要requestToken参数
		String rlt = Utility.openUrl(context, URL_ACCESS_TOKEN, "POST",
				weiboParams, null);

		AccessToken token = new AccessToken(rlt);
		mAccessToken = token;
		return token;

	}
	
	
	/**
	 * 根据username和password获取oauth2中AccessToken信息
	 * 
	 * @param context
	 * @param appKey
	 *            应用的key
	 * @param appSecret
	 *            应用的secret
	 * @param name
	 * @param passwd
	 * @return
	 */
	public Oauth2AccessToken getOauth2AccessToken(Context context, String appKey, String appSecret, String name, String passwd) {

		// 设置AccessToken的请求头信息
		Utility.setAuthorization(new Oauth2AccessTokenHeader());
		// 设置请求函数的请求参数
		WeiboParameters weiboParams = new WeiboParameters();
		
		weiboParams.add("username", name);
		weiboParams.add("password", passwd);
		weiboParams.add("client_id", appKey);
		weiboParams.add("client_secret", appSecret);
		weiboParams.add("grant_type", "password");

		String rlt = Utility.openUrl(context, URL_OAUTH2_ACCESS_TOKEN, "POST", weiboParams, null);
		Oauth2AccessToken token = new Oauth2AccessToken(rlt);
		mAccessToken = token;
		return token;
	}
	
	public boolean isSessionValid() {
		return (mAccessToken != null) && !TextUtils.isEmpty(mAccessToken.getToken())
				&& ((mAccessToken.getExpiresIn() == 0) || (System.currentTimeMillis() < mAccessToken.getExpiresIn()));
	}
	

	/**
	 * 获取token的类类型
	 * 
	 * @return 返回token的类类型
	 */
	public Token getAccessToken() {
		return mAccessToken;
	}
	
	/**
	 * @param token
	 *            the mAccessToken to set
	 */
	public void setAccessToken(AccessToken token) {
		mAccessToken = token;
	}
	
	
	public void setRequestToken(RequestToken token) {
		mRequestToken = token;
	}
	

	/**
	 * Get the redirect url after user authorized in the webView.
	 * 
	 * @return the redirect url.
	 */
	public String getRedirectUrl() {
		return mRedirectUrl;
	}

	/**
	 * Set the redirect url after user authorized in the webView. Default redirect
	 * url is {@link #DEFAULT_REDIRECT_URI}.
	 * 
	 * @param redirectUrl
	 *            The redirect url after user authorized in the webView
	 */
	public void setRedirectUrl(String redirectUrl) {
		mRedirectUrl = redirectUrl;
	}
	

	/**
	 * 获取服服务器的的地址
	 * 
	 * @return 返回的是服务器地址
	 */
	public static String getSERVER() {
		return SERVER;
	}
	

	/**
	 * 设置应用的服务器地址,默认为 "https://api.weibo.com/2/"
	 * 
	 * @param _serverURL 服务器地址
	 */
	public static void setSERVER(String _serverURL) {
		SERVER = _serverURL;
	}

	
	/**
	 * 向统一的接口url发出请求
	 * 
	 * @param context
	 *            activity的上下文
	 * @param url
	 *            请求的URL
	 * @param params
	 *            请求的参数列表
	 * @param httpMethod
	 *            http请求的方式，POST或GET
	 * @param token
	 *            已经获得授权的token(打算作为函数的参数的扩展变量）
	 * @return 返回请求结果的字符串
	 */
	public String request(Context context, String url,
			WeiboParameters params, String httpMethod, Token token) {
		return Utility.openUrl(context, url, httpMethod, params, mAccessToken);
	}

	/**
	 * 向带有图片数据的链接发送请求
	 * 
	 * @param context
	 *            activity的上下文
	 * @param url
	 *            请求的URL
	 * @param params
	 *            请求参数列表
	 * @param file
	 *            图片
	 * @param httpMethod
	 *            http请求方式，POST or GET
	 * @param token
	 *            已经通过授权认证获得的token(暂时作为扩展字段）
	 * @return 返回请求结果的字符串
	 */
	public String request(Context context, String url,
			WeiboParameters params, Bitmap file, String httpMethod, Token token) {
		return Utility.openUrlWithPic(context, url, httpMethod,
				params, file, mAccessToken);
	}
}
