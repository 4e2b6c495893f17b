package cn.zaltador.api.qzone;

import android.app.Activity;

import cn.zaltador.api.exp.CBSnsException;
import cn.zaltador.api.qzone.http.Callback;
import cn.zaltador.api.sns.CBSnsService;
import cn.zaltador.api.sns.CBSnsService.ACTION_TYPE;
import cn.zaltador.api.sns.CBSnsService.SHARE_TO;

/**
 * Runs after a successful auth: it persists the session once the open id is known.
 */
class QZoneManager$GetOpenIdCallback implements Callback {

    final QZoneManager manager;

    QZoneManager$GetOpenIdCallback(QZoneManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(int ret, final String msg) {
        // The global listener hears of this failure on the UI thread, so mContext must be an
        // Activity. The manager's own listener is told as well.
        if (CBSnsService.shareListener != null) {
            ((Activity) manager.mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CBSnsService.shareListener.onDataSendFailedWithException(new CBSnsException(msg),
                            CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QZONE);
                }
            });
        }
        manager.mDataSendCallbackListener.onDataSendFailedWithException(new CBSnsException(msg),
                CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QZONE);
    }

    @Override
    public void onSuccess(Object obj) {
        // Credentials are stored before the pending share is sent. The completion report follows
        // the share request.
        QZoneTokenStore.store(manager.mContext, manager.mAccessToken, obj.toString(), manager.mClientId, manager.mExpiresIn);
        if (manager.mIsShare) {
            manager.update(manager.mTitle, manager.mUrl, manager.mSummary, manager.mComment, manager.mImage);
        }
        manager.mDataSendCallbackListener.onDataSendFinished(CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QZONE);
    }

}
