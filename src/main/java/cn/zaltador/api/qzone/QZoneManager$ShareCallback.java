package cn.zaltador.api.qzone;

import android.app.Activity;

import cn.zaltador.api.exp.CBSnsException;
import cn.zaltador.api.qzone.http.Callback;
import cn.zaltador.api.sns.CBSnsService;
import cn.zaltador.api.sns.CBSnsService.ACTION_TYPE;
import cn.zaltador.api.sns.CBSnsService.SHARE_TO;

/**
 * Handles the result of the addShare request.
 */
class QZoneManager$ShareCallback implements Callback {
    final QZoneManager manager;
    QZoneManager$ShareCallback(QZoneManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(int ret, final String msg) {
        // Each listener that is set is told of the failure. Both calls run on
        // the UI thread.
        ((Activity)manager.mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CBSnsService.shareListener != null) {
                    CBSnsService.shareListener.onDataSendFailedWithException(new CBSnsException(msg),
                            CBSnsService.ACTION_TYPE.UPDATE, CBSnsService.SHARE_TO.QZONE);
                }
                if (manager.mDataSendCallbackListener != null) {
                    manager.mDataSendCallbackListener.onDataSendFailedWithException(new CBSnsException(msg),
                            CBSnsService.ACTION_TYPE.UPDATE, CBSnsService.SHARE_TO.QZONE);
                }
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        if (CBSnsService.shareListener != null) {
            ((Activity)manager.mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CBSnsService.shareListener.onDataSendFinished(CBSnsService.ACTION_TYPE.UPDATE, CBSnsService.SHARE_TO.QZONE);
                }
            });
        }
        ((Activity) manager.mContext).finish();
    }

}
