/*
 * Posts one share request off the main thread and reports an UPDATE result. doInBackground calls
 * the manager's Renren client and keeps any exception message; onPostExecute treats a null
 * response as failure and notifies the optional global listener and the manager's listener. On
 * success it finishes the manager's Activity and notifies only the global listener, when set.
 */
package cn.zaltador.api.renr;

import android.app.Activity;
import android.os.AsyncTask;

import cn.zaltador.api.exp.CBSnsException;
import cn.zaltador.api.renr.exp.RenrenException;
import cn.zaltador.api.renr.share.ShareRequestParam;
import cn.zaltador.api.renr.share.ShareResponseBean;
import cn.zaltador.api.sns.CBSnsService;

// 定义AsyncTask
class ShareAsynTask extends AsyncTask<ShareRequestParam, Void, ShareResponseBean> {
    /**
     * Set in the background step and read in onPostExecute, which AsyncTask runs afterwards; it
     * stays empty if share returns null without throwing.
     */
    private String errMsg = "";
    final RenrManager renrManager;

    ShareAsynTask(RenrManager renrManager) {
        super();
        this.renrManager = renrManager;
    }

    @Override
    protected ShareResponseBean doInBackground(ShareRequestParam... params) {
        ShareResponseBean bean = null;
        try {

            // Only the first parameter is sent; any extra ones are ignored.
            bean = renrManager.mRenRen.share(params[0]);

        } catch (RenrenException e) {
            e.printStackTrace();
            errMsg = e.getMessage();
        } catch (Throwable e) {
            e.printStackTrace();
            errMsg = e.getMessage();
        }
        return bean;
    }

    @Override
    protected void onPostExecute(ShareResponseBean response) {
        super.onPostExecute(response);
        // A null response means either an exception was caught or share itself returned null.
        if (response == null) {
            if (null != CBSnsService.shareListener) {
                CBSnsService.shareListener.onDataSendFailedWithException(new CBSnsException(errMsg),
                        CBSnsService.ACTION_TYPE.UPDATE, CBSnsService.SHARE_TO.RENR);
            }
            renrManager.mDataSendCallbackListener.onDataSendFailedWithException(new CBSnsException(errMsg),
                    CBSnsService.ACTION_TYPE.UPDATE, CBSnsService.SHARE_TO.RENR);
        } else {
            ((Activity)renrManager.mContext).finish();
            if (null != CBSnsService.shareListener) {
                CBSnsService.shareListener.onDataSendFinished(CBSnsService.ACTION_TYPE.UPDATE, CBSnsService.SHARE_TO.RENR);
            }
        }
    }
}
