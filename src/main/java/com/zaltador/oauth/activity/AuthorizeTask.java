/*
 * Logs a user in on a background thread: doInBackground takes the account, password and endpoint
 * URL, posts them, and parses the reply into a UserAuthorizeResult. On error code "0" it stores
 * the token, session and user ids in shared preferences, then makes a second post with the session
 * id to fetch and store the nickname. Outcomes reach the UI as numbered messages through the
 * handler given to the constructor. The task's Integer result is 1 on success, 2 on a reported
 * failure and 3 when arguments are missing, and onPostExecute turns 3 into message 22 before
 * dismissing the busy dialog.
 */
package com.zaltador.oauth.activity;

import android.content.Context;
import android.os.Handler;

import com.zaltador.oauth.App;
import com.zaltador.oauth.BaseAsyncTask;
import com.zaltador.oauth.service.NetService;
import com.zaltador.oauth.service.vo.UserAuthorizeResult;
import com.zaltador.oauth.util.JsonUtil;
import com.zaltador.oauth.util.SharePrefHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AuthorizeTask extends BaseAsyncTask<String, String, Integer>{

	private SharePrefHelper pref = null;
	
	public AuthorizeTask(Context ctx , Handler handler) {
		super(ctx , handler);
		pref = SharePrefHelper.getInstance(ctx);
	}
	
	/**
	 * Returns true only when the info reply has error_code 0. A non-zero code or any JSON parse
	 * error sends message 20 and returns false, so the caller reports failure without sending a
	 * message of its own.
	 */
	private boolean getNickName(String sessionId){
		boolean success = false;
		String result = NetService.getInstance(ctx).doHttpPost(App.INFO_URL, "sid="+sessionId);
			try {
				JSONObject jo = new JSONObject(result);
				int code = jo.getInt("error_code");
				if(code == 0){
					String info = jo.getString("userinfo");
					JSONObject json = new JSONObject(info);
					String nickName =json.getString("username");
					pref.writeData("nickName", nickName);
					success = true;
				}else{
					handler.sendEmptyMessage(20);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(20);
			}
		return success;
	}
	
	/**
	 * Maps the login reply to the task result. A null reply sends 4 and an unparsable one sends 5,
	 * and both return 2. Code "0" returns 1 only if the nickname lookup also succeeds. Any other
	 * code sends 16 with the text App gives for that numeric code.
	 */
	private int handlePostResult(String json)
	{
		int result = 1;
		if(null == json)
		{
			sendMsg(4, null);
			return 2;
		}
		UserAuthorizeResult info = (UserAuthorizeResult)JsonUtil.jsonToBean(json, UserAuthorizeResult.class);
		if(null == info)
		{
			sendMsg(5, null);
			return 2;
		}
		String code = info.getErrCode();
		if(code.equals("0")){
			//授权登录成功
			saveLigonInfo(info);
			if(getNickName(info.getSessionid()))
				sendMsg(9, null);
			else
				result = 2;
		}else{
			String errMsg = App.getErrMsgByCode(Integer.parseInt(code));
			sendMsg(16, errMsg);
			result = 2;
		}
			
		return result;
	}
	
	/**
	 * Each field is written only when present, so a reply without a token keeps the previously
	 * stored one. The account type is always set, which lets OAuthActivity prefill the nickname
	 * next time.
	 */
	private void saveLigonInfo(UserAuthorizeResult uar){
		if(uar.getAccesstoken() != null){
			String accesstoken = uar.getAccesstoken();
			pref.writeData("accesstoken", accesstoken);
		}
		if(uar.getSessionid() != null){
			pref.writeData("sessionId", uar.getSessionid());
		}
		if(uar.getUserid() != null){
			pref.writeData("userId", uar.getUserid());
		}
		pref.writeData("accountType", "nomal_account");
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Exactly three parameters are expected, in the order account, password, URL. Any other
		// count yields 3.
		if(params.length == 3)
		{
			return getAccesstoken(params[0], params[1], params[2]);
		}
		return 3;
	}
	
	protected int getAccesstoken(String accout, String pwd, String urlpath)
	{
		if(urlpath == null)
		{
			return 3;
		}
		// Sent as name/value pairs, so a '&' or '=' in the account or password stays in its value.
		List<BasicNameValuePair> strParams = new ArrayList<BasicNameValuePair>(2);
		strParams.add(new BasicNameValuePair("username", accout));
		strParams.add(new BasicNameValuePair("password", pwd));
		String json = NetService.getInstance(ctx).doHttpPost(urlpath, strParams);
		return handlePostResult(json);
	}
	
	@Override
	protected void onPreExecute() {
		showBusyDialog("登录中，请稍候...");
	}

	@Override
	protected void onPostExecute(Integer result) {
		if(result.intValue() == 3)
		{
			sendMsg(22, null);
		}
		dimissDialog();
	}

}
