/*
 * Base for AsyncTasks that post over HTTP through NetService, show a non-cancelable busy dialog
 * and report results as Messages to an optional Handler. Subclasses pair showBusyDialog with
 * dimissDialog and pick SUCC, FAIL or EXCEP as the what code for sendMsg.
 */
package cn.zaltador.metro.comment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.zaltador.metro.comment.util.NetService;
import cn.zaltador.metro.comment.view.CustomProgressDialog;

public abstract class BaseAsyncTask<Params, Progress, Result> extends	AsyncTask<Params, Progress, Result> {

	/**
	 * What codes for sendMsg; receivers compare msg.what against them.
	 */
	public final int SUCC = 1;
	public final int FAIL = 2;
	public final int EXCEP = 3;

	private CustomProgressDialog dialog = null;

	protected Context ctx = null;
	protected Handler handler;

	protected BaseAsyncTask(Context ctx, Handler handler) {
		super();
		this.ctx = ctx;
		this.handler = handler;
	}

	protected void dimissDialog() {
		if (dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}		
	}

	protected String doHttpPost(String url, String params) {
		return NetService.getInstance(ctx).doHttpPost(url, params);
	}

	protected void sendMsg(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		// With a null handler the message is dropped silently.
		if(handler!=null){
			handler.sendMessage(msg);
		}	
	}

	protected void showBusyDialog(String msg) {
		// Replaces any earlier dialog reference, so dimissDialog only closes the latest dialog.
		dialog = CustomProgressDialog.createDialog(ctx);
		dialog.setCancelable(false);
		dialog.setContentMsg(msg);
		dialog.show();
	}
}
