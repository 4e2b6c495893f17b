/*
 * Handler base that turns what codes 4 and 5 into network and server error toasts and then calls
 * failMsgCallback; any other code goes to handleSelfMsg.
 */
package cn.zaltador.metro.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public abstract class BaseHandler extends Handler {
	
	protected Context ctx;
	
	public BaseHandler(Context ctx) {
		super();
		this.ctx = ctx;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String errMsg = transferErrMsg(msg);
		if (errMsg != null) {
			Toast.makeText(ctx, errMsg, Toast.LENGTH_LONG)
					.show();
			failMsgCallback();
			return;
		}
		handleSelfMsg(msg);
	}

	/**
	 * Subclasses may override this to map more codes; a null return marks the message as not an
	 * error.
	 */
	protected String transferErrMsg(Message msg) {
		String errMsg = null;
		switch (msg.what) {
		case 4:
			errMsg = "网络异常，请检查您手机的网络设置！";
			break;
		case 5:
			errMsg = "服务器异常，请与我们的客服联系！";
			break;
		}
		return errMsg;
	}

	public abstract void failMsgCallback();
	
	public abstract void handleSelfMsg(Message msg);
}
