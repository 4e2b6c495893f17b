/*
 * Obtains and checks session ids. Each request is a POST through NetService with form-style
 * parameters, and the reply text is parsed by JsonUtil into result beans. A successful new id is
 * written to SharePrefHelper under "sessionId". Problems are reported to the handler: message 4
 * when no reply text comes back, and 22 for an error code or a missing stored access token. Each
 * public method returns its result directly, after the POST returns.
 */
package com.zaltador.oauth;

import android.content.Context;
import android.os.Handler;

import com.zaltador.oauth.service.NetService;
import com.zaltador.oauth.service.vo.ResponseState;
import com.zaltador.oauth.service.vo.UserAuthorizeResult;
import com.zaltador.oauth.util.JsonUtil;
import com.zaltador.oauth.util.SharePrefHelper;

public class Authorize {

	private Context ctx = null;
	private Handler handler = null;

	public Authorize(Context ctx, Handler handler) {
		this.ctx = ctx;
		this.handler = handler;
	}

	private UserAuthorizeResult analyPostResult(String json) {
		UserAuthorizeResult result = null;

		// A null reply is treated as a network failure: message 4 is sent and no result is
		// returned.
		if (json == null) {
			handler.sendEmptyMessage(4);
		} else
			result = (UserAuthorizeResult) JsonUtil.jsonToBean(json,
					UserAuthorizeResult.class);

		return result;
	}

	private ResponseState analyPostResultToResponseState(String json) {
		ResponseState r = null;

		if (json == null) {
			handler.sendEmptyMessage(4);
		} else
			r = (ResponseState) JsonUtil.jsonToBean(json, ResponseState.class);

		return r;
	}

	private String doHttpPost(String url, String params) {
		NetService ns = NetService.getInstance(ctx);
		return ns.doHttpPost(url, params);
	}

	private String handleAuthorizeResult(UserAuthorizeResult result) {
		if (result == null)
			return null;

		String sessionId = null;

		// Error code "0" means success, and the new id is persisted. Any other code sends message
		// 22 and returns null.
		if (result.getErrCode().equals("0")) {
			sessionId = result.getSessionid();

			SharePrefHelper h = SharePrefHelper.getInstance(ctx);
			h.writeData("sessionId", sessionId);

		}else
			handler.sendEmptyMessage(22);

		return sessionId;
	}

	public String getNewSessionId(String accessToken, String url) {

		String json = doHttpPost(url, "accesstoken=" + accessToken);

		String sessionId = null;
		// The null check is done here, before parsing, so a missing reply sends message 4 once.
		if (json == null) {
			handler.sendEmptyMessage(4);
		} else {

			UserAuthorizeResult result = analyPostResult(json);
			sessionId = handleAuthorizeResult(result);
		}

		return sessionId;
	}


	/**
	 * Returns true only when a reply arrived, parsed, and carried error code "0", that is, when
	 * the server accepted the id. A missing reply gives false and also sends message 4.
	 */
	public boolean checkSessionIfOutDate(String sessionId, String url) {

		String json = doHttpPost(url, "sid=" + sessionId);
		ResponseState result = analyPostResultToResponseState(json);

		return (result!=null && result.getErrCode().equals("0"))?true:false;
	}

	/**
	 * Needs a stored access token. With one, it asks the server about the stored id and writes
	 * back whatever comes out, which may be the unchanged stored id. Without one, it sends message
	 * 22 and returns the stored id, which may be null.
	 */
	public String getSessionIdIfOutdate() {
		String sessionId = null;
		SharePrefHelper h = SharePrefHelper.getInstance(ctx);
		sessionId = h.readData("sessionId", null);
		String accessToken=h.readData("accesstoken", null);
		if (accessToken != null){
			sessionId = getSessionIdIfOutdate(sessionId, accessToken);
			App.debugLog(toString(), "SESSION_ID refreshed");
			h.writeData("sessionId", sessionId);
		}else
			handler.sendEmptyMessage(22);
		return sessionId;
	}
	
	/**
	 * Posts token and id together, concatenated without encoding. It adopts the returned id only
	 * for error code "0" with a non-null id, and otherwise keeps the given one. When there is no
	 * reply, message 4 is sent and the given id is returned.
	 */
	public String getSessionIdIfOutdate(String sessionId, String accessToken){
		
		
		String entityStr="accesstoken=" + accessToken + "&" + "sid="
		+ sessionId;
		String json = doHttpPost("https://api.example/v1/authorize/checksid",
				entityStr);
		UserAuthorizeResult result=analyPostResult(json);
		String newSessionId = null;
		
		if (result != null) {
			String err = result.getErrCode();
			String temp = result.getSessionid();
			if (err.equals("0") && temp != null) {
				newSessionId = temp;
			}else
				newSessionId = sessionId;
		}else
			return sessionId;

		return newSessionId;
	}

	/**
	 * Checks the id first and keeps it if accepted. Otherwise it requests a new one with the
	 * access token, which also stores it. In the worst case that is two round trips.
	 */
	public String getSessionIdIfOutdate(String sessionId, String accessToken,
			String checkSessionUrl, String accessTokenUrl) {

		if (this.checkSessionIfOutDate(sessionId, checkSessionUrl))
			return sessionId;

		String newSessionId = this.getNewSessionId(accessToken, accessTokenUrl);

		return newSessionId;
	}











}
