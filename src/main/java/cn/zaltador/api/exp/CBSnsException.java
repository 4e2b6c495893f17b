/*
 * Checked exception that carries an integer error code and a message. The code is 5000 unless the
 * two-argument constructor sets one, and getMessage returns the class's own copy of the message.
 */
package cn.zaltador.api.exp;

public class CBSnsException extends Exception {
	
	private static final long serialVersionUID = -2853469186046887874L;
	
	protected int _errorCode = 5000;
	private String _msg = "";
	
	public CBSnsException(int errorCode, String message) {
		super(message);
		this._errorCode = errorCode;
		this._msg = message;
	}
	
	public CBSnsException(String message) {
		super(message);
		this._msg = message;
	}
	
	public CBSnsException(String message, Throwable cause) {
		super(message, cause);
		this._msg = message;
	}
	
	public int getErrorCode() {
		
		return this._errorCode;
	}
	public String getMessage() {
		
		return this._msg;
	}
}
