package cn.zaltador.api.qweibo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.zaltador.api.qweibo.apis.T_API;
import cn.zaltador.api.sns.CBSnsService;
import cn.zaltador.api.sns.CBSnsService.ACTION_TYPE;
import cn.zaltador.api.sns.CBSnsService.SHARE_TO;

class QWeiboManager$UpdateAsynTask extends AsyncTask<String, Void, String> {
		
		final QWeiboManager manager;
		private int errorCode = 0;
		private String msg = "";
		
		QWeiboManager$UpdateAsynTask(QWeiboManager manager) {
			this.manager = manager;
		}
		@Override
		protected String doInBackground(String... params) {
			
			T_API api = new T_API();
			String reponse = null;
			try {
				// On an exception the response stays null and msg holds the exception message.
				reponse = api.add(manager.mContext, manager.mOauth, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				msg = e.getMessage();
			}

			return reponse;
		}
		@Override
		protected void onPostExecute(String response) {
			
			super.onPostExecute(response);
			// Success requires the response "OK", case ignored. Only the global shareListener
			// hears about success.
			if (response != null && response.equalsIgnoreCase("OK")) {
				
				if (CBSnsService.shareListener != null) {
					CBSnsService.shareListener.onDataSendFinished(
                            CBSnsService.ACTION_TYPE.UPDATE, CBSnsService.SHARE_TO.QWEIBO);
				}
				/**
				 * 分享成功后关闭当前activity
				 * */
				((Activity) manager.mContext).finish();
			} else {
				// msg is empty when the API returned something other than OK without throwing.
				manager.returnError(msg, CBSnsService.ACTION_TYPE.UPDATE,
						CBSnsService.SHARE_TO.QWEIBO);
			}
		}
}
