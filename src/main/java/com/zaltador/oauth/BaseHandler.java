/*
 * Handles messages by first asking transferErrMsg for error text. If there is text, it shows it as
 * a toast and calls failMsgCallback. Otherwise the message goes to the subclass's handleSelfMsg.
 */
package com.zaltador.oauth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaltador.oauth.util.CommonUtil;

public abstract class BaseHandler extends Handler{

	protected Context ctx=null;
	
	public BaseHandler(Context ctx){
			this.ctx=ctx;
	}
	
	@Override
	public void handleMessage(Message msg) {

		String errMsg = transferErrMsg(msg);

		if (errMsg != null) {
			CommonUtil.showToast(ctx, errMsg);
			failMsgCallback();
			return;
		}

		handleSelfMsg(msg);
	}


    protected  String transferErrMsg(Message msg) {
       	String errMsg = null;

		// Codes 4 and 5 always give their fixed text. The listed codes give msg.obj as text only
		// when obj is non-null. For example, what 16 with obj "x" toasts "x", while what 16 with
		// null obj, or any other code such as 22, goes to handleSelfMsg.
		switch (msg.what) {
		case 4:
			errMsg = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u60a8\u624b\u673a\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01";
			break;
		case 5:
			errMsg = "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u4e0e\u6211\u4eec\u7684\u5ba2\u670d\u8054\u7cfb\uff01";
			break;
		case 8:
		case 16:
		case 18:
		case 19:
		case 20:
		case 24:
		case 32:
		case 35:
		case 38:
			if (msg.obj != null)
				errMsg = String.valueOf(msg.obj);
		}

		return errMsg;
	  
      }
   
   
   public abstract void failMsgCallback();
	 public abstract void handleSelfMsg(Message msg);
}
