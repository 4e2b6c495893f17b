/*
 * Process-wide manager that binds an account to the QWeibo service and posts statuses to it.
 * Sharing goes through share2WeiboAndFollow. If isAuth finds no stored token, authAndShare marks
 * the status as pending and opens TAuthActivity, and authComplete later stores the returned token
 * and posts it; otherwise update posts at once. The OAuth credentials live in mOauth, filled
 * either by authComplete or by isAuth from TokenStore, and UpdateAsynTask reads them in the
 * background. Failures are reported to both the static CBSnsService.shareListener and the listener
 * given at creation.
 */
package cn.zaltador.api.qweibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.zaltador.api.common.SnsParams;
import cn.zaltador.api.exp.CBSnsException;
import cn.zaltador.api.qweibo.apis.RequestAPI;
import cn.zaltador.api.qweibo.apis.T_API;
import cn.zaltador.api.qweibo.beans.OAuth;
import cn.zaltador.api.qweibo.beans.QParameter;
import cn.zaltador.api.qweibo.utils.Configuration;
import cn.zaltador.api.qweibo.utils.OAuthClient;
import cn.zaltador.api.qweibo.utils.TokenStore;
import cn.zaltador.api.qweibo.utils.Utils;
import cn.zaltador.api.qzone.TAuthActivity;
import cn.zaltador.api.sns.CBSnsService;
import cn.zaltador.api.sns.CBSnsService.ACTION_TYPE;
import cn.zaltador.api.sns.CBSnsService.DataSendCallbackListener;
import cn.zaltador.api.sns.CBSnsService.SHARE_TO;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QWeiboManager {
	
	/**
	 * Built once by getInstance. The context and listener from that first call stay in use until
	 * clearInstance drops the instance.
	 */
	private static QWeiboManager sInstance;
	
	private static final String TAG = QWeiboManager.class.getSimpleName();
	private static final boolean DEBUG = false;
	
	private OAuthClient			mAuthClient;
	Context						mContext;
	private SharedPreferences	mSetting;
	private String mStatus;
	/**
	 * 标识用户分享后是否需要关注
	 * */
	private boolean mIsFollow = false;
	/**
	 * 标识授权完成后是否需要发送帖子,此项应对未绑定腾讯微薄的用户,绑定完成后自动将帖子发送
	 * */
	private boolean mIsPublishStatus;
	OAuth						mOauth;
	private CBSnsService.DataSendCallbackListener mDataSendCallbackListener;
	
	private QWeiboManager(Context context, CBSnsService.DataSendCallbackListener listener) {
		
		mContext = context;
		mOauth = new OAuth();
		mAuthClient = new OAuthClient();
		mSetting = context.getSharedPreferences(SnsParams.QWeibo.SNS, Context.MODE_PRIVATE);
		mDataSendCallbackListener = listener;
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		//获取wifi服务 
	    WifiInfo wifiInfo = wifiManager.getConnectionInfo(); //获取ip并转化为String类型 
	    // Read once at construction and stored in the static Configuration.wifiIp for other code
	    // to use.
	    String ip =Utils.intToIp(wifiInfo.getIpAddress()); 
	    Configuration.wifiIp = ip;
	}
	
	public static synchronized QWeiboManager getInstance(Context context, CBSnsService.DataSendCallbackListener listener) {
		if (sInstance == null) sInstance = new QWeiboManager(context, listener);
		return sInstance;
	}
	
	private boolean getTokenAndStore(OAuth oauth) {
		
		try {
			
			oauth = mAuthClient.accessToken(oauth);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Status 2 is treated as failure. If accessToken throws, the status of the OAuth passed in
		// is checked instead.
		if (oauth.getStatus() == 2) {
			System.out.println("Get Access Token failed!");
			return false;
		} else {
			TokenStore.store(mContext, oauth);
		}
		return true;
	}
	
	/**
	 * 让程序出错时统一返回
	 * */
	final void returnError(String msg, CBSnsService.ACTION_TYPE type, CBSnsService.SHARE_TO shareTo) {
		//先判断查看开发人员是否有实现事件通知机制,没关系,下面也需要通知
		if (CBSnsService.shareListener != null)
			CBSnsService.shareListener.onDataSendFailedWithException(
					new CBSnsException(msg), type, shareTo);
		// Called even if the global listener was already told, so the listener from getInstance
		// must not be null.
		mDataSendCallbackListener.onDataSendFailedWithException(
				new CBSnsException(msg), type, shareTo);
	}
	
	public void authAndShare(boolean isPublish) {
		
		this.mIsPublishStatus = isPublish;
		Intent intent = new Intent(this.mContext, TAuthActivity.class);
		this.mContext.startActivity(intent);
	}
	
	public void authComplete(Bundle values) {
		
		String token = values.getString("oauth_token");
		String verifier = values.getString("oauth_verifier");
		String secret = values.getString("oauth_token_secrete");
		String consumerkey = values.getString("oauth_consumer_key");
		// The nickname is URL-decoded before saving. The bundle keys, including
		// "oauth_token_secrete", must match the ones the sender of this bundle uses.
		saveNickName(URLDecoder.decode(values.getString("nickname")));
		mOauth.setOauth_token(token);
		mOauth.setOauth_verifier(verifier);
		mOauth.setOauth_token_secret(secret);
		mOauth.setOauth_consumer_key(consumerkey);
		TokenStore.store(mContext, mOauth);
		// Order matters: the token is stored and mOauth filled before the pending status is
		// posted, because update reads mOauth.
		if (this.mIsPublishStatus) {
			this.update(mStatus);
		}
		if (mIsFollow) followUser("", "");
		mDataSendCallbackListener.onDataSendFinished(
				CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QWEIBO);
	}
	
	public void authFail(String msg) {
		
		this.returnError(msg, CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QWEIBO);
	}
	
	/**
	 * 删除已授权缓存
	 */
	public void clearCertificate() {
		
		TokenStore.clear(mContext);
	}
	
	public void clearInstance() {
		sInstance = null;
	}
	
	public void followUser(String name, String openId) {
		
	}
	
	/**
	 * 从服务器获取绑定账号的昵称并缓存到本地
	 * */
	public String getBindedAccount() {
		
		String name = "";
		// isAuth also loads the stored token into mOauth, which the user-info request needs. This
		// call does network I/O on the calling thread.
		if (isAuth()) {
			RequestAPI api = new RequestAPI();
			try {
				List<QParameter> params = new ArrayList<QParameter>();
				params.add(new QParameter("format", "json"));
				String result = api.getResource("http://open.t.qq.com/api/user/info", params, mOauth);
				String data = new JSONObject(result).getString("data");
				JSONObject json = new JSONObject(data);
				name = json.getString("nick");
				SharedPreferences.Editor edt = mSetting.edit();
				edt.putString(SnsParams.QWeibo.NICK, name);
				edt.commit();
			} catch (Exception e) {
				e.printStackTrace();
				// On failure, and when no account is bound, a fixed Chinese placeholder is
				// returned instead of a nick and nothing is cached.
				name = "获取失败";
			}
		} else name = "尚未绑定";
		return name;
	}
	
	/**
	 * 从本地缓存获取到绑定的名字
	 * */
	public String getNickFromLocal() {
		// Returns the same failure placeholder as getBindedAccount when no nick has been saved.
		return mSetting.getString(SnsParams.QWeibo.NICK, "获取失败");
	}
	
	public boolean isAcquiredName() {
		
		String ow = mSetting.getString(SnsParams.QWeibo.NICK, null);
		if (ow != null && ow.trim().length() != 0) return true;
		return false;
	}
	
	public boolean isAuth() {

		String[] oauthKey = TokenStore.fetch(mContext);
		boolean flag = false;
		String token = oauthKey[0];
		String secret = oauthKey[1];
		String verifier = oauthKey[2];
		String consumerkey = oauthKey[3];

		// Both token and secret must be present. Verifier and consumer key may be null and are
		// copied as they are.
		if (token != null && secret != null) {

			mOauth.setOauth_token(token);
			mOauth.setOauth_token_secret(secret);
			mOauth.setOauth_verifier(verifier);
			mOauth.setOauth_consumer_key(consumerkey);
			flag = true;
		}
		return flag;
	}
	
	public void saveNickName(String nick) {
		SharedPreferences.Editor edt = mSetting.edit();
		edt.putString(SnsParams.QWeibo.NICK, nick);
		edt.commit();
	}
	
	public void share2WeiboAndFollow(String status, boolean isFollow) {
		
		// The status and follow flag are kept so authComplete can act on them if authorisation has
		// to run first.
		mStatus = status;
		mIsFollow = isFollow;
		if (!isAuth()) authAndShare(true);
		else {
			update(status);
			if (mIsFollow)followUser("", "");
		}
	}
	
	/**
	 * 异步发送微博
	 * */
	public void update(String status) {
		
		// Returns at once. The outcome arrives through the listeners, or by finishing the activity
		// in onPostExecute.
		new UpdateAsynTask(this).execute(status);
	}

	static class UpdateAsynTask extends AsyncTask<String, Void, String> {
		
		final QWeiboManager manager;
		private int errorCode = 0;
		private String msg = "";
		
		UpdateAsynTask(QWeiboManager manager) {
			this.manager = manager;
		}
		@Override
		protected String doInBackground(String... params) {
			
			T_API api = new T_API();
			String reponse = null;
			try {
				// A thrown exception leaves the response null and keeps its message for the error
				// report in onPostExecute.
				reponse = api.add(manager.mContext, manager.mOauth, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				msg = e.getMessage();
			}

			return reponse;
		}
		@Override
		protected void onPostExecute(String response) {
			
			super.onPostExecute(response);
			// Only an "OK" response, in any letter case, counts as success. On success only the
			// static shareListener is notified, and the manager's context must be an Activity
			// because it is cast and finished.
			if (response != null && response.equalsIgnoreCase("OK")) {
				
				if (CBSnsService.shareListener != null) {
					CBSnsService.shareListener.onDataSendFinished(
                            CBSnsService.ACTION_TYPE.UPDATE, CBSnsService.SHARE_TO.QWEIBO);
				}
				/**
				 * 分享成功后关闭当前activity
				 * */
				((Activity) manager.mContext).finish();
			} else {
				manager.returnError(msg, CBSnsService.ACTION_TYPE.UPDATE,
						CBSnsService.SHARE_TO.QWEIBO);
			}
		}
	}
}
