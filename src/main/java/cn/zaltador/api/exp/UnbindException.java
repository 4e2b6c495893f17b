package cn.zaltador.api.exp;

/**
 * Thrown when an account is asked of a network that is not bound yet.
 */
public class UnbindException extends CBSnsException {
	private static final long serialVersionUID = 1L;

	public UnbindException() {
		super("尚未绑定");
	}
}
