/*
 * Receives the outcome of the Renren authorization started by RenrManager.authAndShare and reports
 * it as an AUTH event. Both kinds of cancellation and any auth error become failures, sent to the
 * global CBSnsService.shareListener when one is set and always to the manager's own listener. On
 * success it can first start the pending share, built from the type, comment and URL that
 * share2RenR stored on the manager, and then reports the auth as finished.
 */
package cn.zaltador.api.renr;

import android.os.Bundle;

import cn.zaltador.api.exp.CBSnsException;
import cn.zaltador.api.renr.exp.RenrenAuthError;
import cn.zaltador.api.renr.share.ShareRequestParam;
import cn.zaltador.api.renr.view.RenrenAuthListener;
import cn.zaltador.api.sns.CBSnsService;

class AuthCallback implements RenrenAuthListener {
    /**
     * Every callback reads this manager's listener, publish flag and pending share fields.
     */
    final RenrManager renrManager;

    AuthCallback(RenrManager renrManager) {
        this.renrManager = renrManager;
    }

    @Override
    public void onCancelAuth(Bundle values) {
        // The global listener is optional and so is null-checked; the manager's listener is called
        // unchecked, so it must be non-null.
        if (null != CBSnsService.shareListener) {
            CBSnsService.shareListener.onDataSendFailedWithException(new CBSnsException("已取消授权"),
                    CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.RENR);
        }
        renrManager.mDataSendCallbackListener.onDataSendFailedWithException(new CBSnsException("已取消授权"),
                CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.RENR);
    }

    @Override
    public void onCancelLogin() {
        // A dismissed login is reported exactly like a refused authorization, so callers cannot
        // tell the two apart.
        if (null != CBSnsService.shareListener) {
            CBSnsService.shareListener.onDataSendFailedWithException(new CBSnsException("已取消授权"),
                    CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.RENR);
        }
        renrManager.mDataSendCallbackListener.onDataSendFailedWithException(new CBSnsException("已取消授权"),
                CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.RENR);
    }

    @Override
    public void onComplete(final Bundle values) {
        // 授权后分享信息
        if (renrManager.mIsPublishStatus) {
            // mIsPublishStatus is true when share2RenR found no valid session; ShareAsynTask then
            // reports its own UPDATE result separately.
            ShareRequestParam parameters = new ShareRequestParam(renrManager.mType, renrManager.mComment, renrManager.mUrl);
            ShareAsynTask task = new ShareAsynTask(renrManager);
            task.execute(parameters);
        }
        // Sent on every success, whether or not a share was started, and before that share's
        // result, since execute returns at once.
        renrManager.mDataSendCallbackListener.onDataSendFinished(CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.RENR);
    }

    @Override
    public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
        if (null != CBSnsService.shareListener) {
            // Unlike the cancel paths, the message is the Renren error's own description instead
            // of a fixed text.
            CBSnsService.shareListener.onDataSendFailedWithException(new CBSnsException(renrenAuthError.getErrorDescription()),
                    CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.RENR);
        }
        renrManager.mDataSendCallbackListener.onDataSendFailedWithException(new CBSnsException(renrenAuthError.getErrorDescription()),
                CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.RENR);
    }
}
