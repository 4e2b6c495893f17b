/*
 * Serves as an AsyncTask base that holds a Context and a Handler for its subclasses. It gives them
 * a POST helper through NetService, a way to post results to the handler, and a non-cancelable
 * busy dialog to show and dismiss around the work.
 */
package com.zaltador.oauth;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zaltador.oauth.service.NetService;

public abstract class BaseAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	
	protected Handler handler = null;
	
	public final int SUCC = 1;
	public final int FAIL = 2;
	public final int EXCEP = 3;
	private CustomProgressDialog dialog = null ;
	protected Context ctx = null;
	protected BaseAsyncTask(Context ctx, Handler h) {
		this.ctx = ctx;
		this.handler = h;

	}

	/**
	 * Dismisses only a showing dialog. An exception from dismiss is printed and does not escape.
	 */
	protected void dimissDialog(){
		if (dialog != null && dialog.isShowing()){
			try{
				dialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	protected String doHttpPost(String url, String params)  {
			NetService ns = NetService.getInstance(ctx);
			return ns.doHttpPost(url, params);
	}

	protected void sendMsg(int flag, Object obj) {
		// Message is delivered on the handler's thread. With no handler it is dropped.
		Message msg = new Message();
		msg.what = flag;
		msg.obj = obj;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	protected void showBusyDialog(String content){
		// Each call creates a new dialog and keeps only the newest in the field. The back key
		// cannot close it, so dimissDialog must be called.
		dialog = CustomProgressDialog.createDialog(ctx);
        dialog.setCancelable(false);
        dialog.setContentMsg(content);
        dialog.show();
	}
}
