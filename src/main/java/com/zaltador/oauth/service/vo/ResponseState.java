/*
 * Serializable base result carrying an error code and error message as plain strings; the getters
 * and setters read and write these two fields with no checks, so either may be null.
 */
package com.zaltador.oauth.service.vo;

import java.io.Serializable;

public class ResponseState implements Serializable{
	private static final long serialVersionUID = -1911344723153079220L;
	private String error_code;
	private String error_message;
	public String getErrCode() {
		return error_code;
	}
	public String getErrMsg() {
		return error_message;
	}
	public void setErrCode(String error_code) {
		this.error_code = error_code;
	}
	public void setErrMsg(String error_message) {
		this.error_message = error_message;
	}
}
