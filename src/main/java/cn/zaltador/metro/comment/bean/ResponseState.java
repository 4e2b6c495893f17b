package cn.zaltador.metro.comment.bean;

import java.io.Serializable;

/**
 * 消息返回的状态。
 */
public class ResponseState implements Serializable {
	/**
	 * Base for responses. Codes and messages stay strings exactly as read.
	 */
	private static final long serialVersionUID = -1911344723153079220L;

    /*JSON节点名称 START*/
    public static final String NODE_ERR_CODE = "error_code";
    public static final String NODE_ERR_MSG = "error_message";
    /*JSON节点名称 END*/

	private String error_code;
	private String error_message;

	/**
	 * Getter method: errCode @return the errCode
	 */
	public String getErrCode() {
		return error_code;
	}

	/**
	 * Getter method: errMsg @return the errMsg
	 */
	public String getErrMsg() {
		return error_message;
	}

	/**
	 * Setter method: errCode @param error_code the errCode to set
	 */
	public void setErrCode(String error_code) {
		this.error_code = error_code;
	}

	/**
	 * Setter method: errMsg @param error_message the errMsg to set
	 */
	public void setErrMsg(String error_message) {
		this.error_message = error_message;
	}
}
