/*
 * Reads a user registration reply from a JSONObject. error_code and error_message must be present,
 * while userid may be missing. List parsing is not supported.
 */
package com.zaltador.oauth.service;

import com.zaltador.oauth.vo.UserRegResult;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册反馈结果
 */
public class RegResponseParser extends JsonParser<UserRegResult> {

	@Override
	public ArrayList<UserRegResult> getListFromJson(String newsJson) {
		// This always returns null.
		return null;
	}

	@Override
	public UserRegResult getObjectFromJson(JSONObject jobj) {
		UserRegResult urr = new UserRegResult();
		try {
			urr.setErrCode(jobj.getString("error_code"));
			urr.setErrMsg(jobj.getString("error_message"));
			// getValueByName returns null when "userid" is absent instead of throwing.
			urr.setUserid(this.getValueByName(jobj, "userid"));
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing error_code or error_message throws JSONException, and the method then
			// returns null.
			urr=null;
		}
		return urr;
	}
}
