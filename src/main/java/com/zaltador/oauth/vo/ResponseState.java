/*
 * Carries an error code and error message as strings through plain accessors; the NODE_ constants
 * hold the key texts "error_code" and "error_message".
 */
package com.zaltador.oauth.vo;

import java.io.Serializable;

/**
 * 返回的状态信息
 * 
 */
public class ResponseState implements Serializable{
	private static final long serialVersionUID = -1911344723153079220L;
	public static final String NODE_ERR_CODE = "error_code";
    public static final String NODE_ERR_MSG = "error_message";
	private String error_code;
    private String error_message;

	/**
	 * Bean property names here are errCode and errMsg, not the field names.
	 */
	public String getErrCode() {
		return error_code;
	}
	public String getErrMsg() {
		return error_message;
	}
	public void setErrCode(String code) {
		this.error_code = code;
	}
	public void setErrMsg(String message) {
		this.error_message = message;
	}
}
