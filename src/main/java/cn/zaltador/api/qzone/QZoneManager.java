/*
 * Drives QZone authorization and link sharing through one shared manager. A share request is
 * posted at once through TencentOpenAPI.addShare when stored credentials exist. Otherwise the
 * share fields are kept, TAuthActivity is started, and the flow waits for onAuthCallback. That
 * callback asks for the open id, and GetOpenIdCallback saves the session through QZoneTokenStore
 * and then posts any pending share. Results go to the manager's own listener and, when it is set,
 * to the global CBSnsService.shareListener.
 */
package cn.zaltador.api.qzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.zaltador.api.exp.CBSnsException;
import cn.zaltador.api.exp.UnbindException;
import cn.zaltador.api.qzone.http.Callback;
import cn.zaltador.api.sns.CBSnsService;
import cn.zaltador.api.sns.CBSnsService.ACTION_TYPE;
import cn.zaltador.api.sns.CBSnsService.DataSendCallbackListener;
import cn.zaltador.api.sns.CBSnsService.SHARE_TO;

public class QZoneManager {
    private static final String TAG = QZoneManager.class.getSimpleName();

    private final static boolean DEBUG = false;
    /**
     * The single instance; getInstance creates it and clearInstance drops it.
     */
    private static QZoneManager sInstance;
    /**
     * The callbacks cast this to Activity to reach the UI thread, and ShareCallback finishes it
     * after a successful share.
     */
    Context mContext;

    /**
     * This is the same "sns_qzone" file that QZoneTokenStore reads and writes, so clearing it here
     * removes the stored token as well as the nickname.
     */
    private SharedPreferences mSetting;

    private String mOpenId;
    private String mCallback = "tencentauth://auth.qq.com";
    private static final String SCOPE = "get_user_info, get_user_profile, add_share, add_topic";


    /**
     * Share fields kept while authorization runs; GetOpenIdCallback reads them once the open id
     * arrives.
     */
    String mTitle;
    String mUrl;
    String mSummary;
    String mComment;
    String mImage;
    CBSnsService.DataSendCallbackListener mDataSendCallbackListener;
    /**
     * Session values are filled by isAuth from storage or by onAuthCallback; update sends whatever
     * these fields hold when it is called.
     */
    String mAccessToken;
    String mExpiresIn;
    String mClientId;
    /**
     * Set by authAndShare; it tells GetOpenIdCallback whether to post the kept share after saving
     * the session.
     */
    boolean mIsShare;

    private QZoneManager(Context context, CBSnsService.DataSendCallbackListener listener) {
        mContext = context;
        mDataSendCallbackListener = listener;
        mSetting = context.getSharedPreferences("sns_qzone", Context.MODE_PRIVATE);
    }

    /**
     * The context and listener matter only on the first call, or the first call after
     * clearInstance; later calls return the existing instance and ignore both arguments.
     */
    public static synchronized QZoneManager getInstance(Context context, CBSnsService.DataSendCallbackListener listener) {
        if (sInstance == null) {
            sInstance = new QZoneManager(context, listener);
        }
        return sInstance;
    }

    public void authAndShare(boolean isShare) {
        // Stored before the auth screen starts so the open-id step knows whether a share is
        // waiting.
        mIsShare = isShare;
        Intent intent = new Intent(mContext, TAuthActivity.class);
        mContext.startActivity(intent);
    }

    public void authFail(String msg) {
        if (CBSnsService.shareListener != null) {
            CBSnsService.shareListener.onDataSendFailedWithException(new CBSnsException(msg),
                    CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QZONE);
        }
        // The manager's own listener is called without a null check, while the global one is
        // checked first.
        mDataSendCallbackListener.onDataSendFailedWithException(new CBSnsException(msg),
                CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QZONE);
    }

    /**
     * Clears every key in the file, so afterwards isAuth and isAcquiredName both return false.
     */
    public void clearCertificate() {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.clear();
        editor.commit();
    }

    public void clearInstance() {
        sInstance = null;
    }

    public void getBindedAccount(Callback cb) throws UnbindException {
        // isAuth both checks for and loads the token, open id and client id that the userInfo call
        // passes on.
        if (!isAuth())
            throw new UnbindException();

        TencentOpenAPI.userInfo(mAccessToken, mClientId, mOpenId, cb);
    }

    public String getNickFromLocal() {
        // Returns a fixed fallback text when no nickname has been saved.
        return mSetting.getString("nick", "获取失败");
    }

    public boolean isAcquiredName() {
        String nick = mSetting.getString("nick", null);
        // A nickname of only whitespace counts as missing; for example "  " trims to length 0.
        if (nick == null || nick.trim().length() == 0) {
            return false;
        }

        return true;
    }

    /**
     * When both the token and the open id are stored, all four stored values are copied into the
     * fields as a side effect; expiry and client id may still be null. The expiry is never
     * compared against the current time.
     */
    public boolean isAuth() {
        boolean result = true;
        String[] session = QZoneTokenStore.fetch(mContext);
        String tmpAuth = session[0];
        String tmpId = session[1];
        if (tmpAuth == null || tmpId == null) {
            result = false;
        } else {
            mAccessToken = tmpAuth;
            mOpenId = tmpId;
            mExpiresIn = session[2];
            mClientId = session[3];
        }
        return result;
    }

    public void onAuthCallback(String accessToken, String expiresIn, String clientId, String errorCode, String errorDesp) {
        // Kept on the manager even when there is an error; GetOpenIdCallback reads these fields
        // back when it saves the session.
        mAccessToken = accessToken;
        mExpiresIn = expiresIn;
        mClientId = clientId;

        if (errorCode != null) {// 返回的errorCode不为null，授权未成功
            if (CBSnsService.shareListener != null) {
                CBSnsService.shareListener.onDataSendFailedWithException(new CBSnsException(errorDesp),
                        CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QZONE);
            }
            mDataSendCallbackListener.onDataSendFailedWithException(new CBSnsException(errorDesp),
                    CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QZONE);

            return;
        }

        // Only a null errorCode reaches this point; the access token is then traded for the open
        // id.
        TencentOpenAPI.openid(mAccessToken, new GetOpenIdCallback(this));
    }

    public void saveNickName(String nick) {
        SharedPreferences.Editor editor = mSetting.edit();
        editor.putString("nick", nick);
        editor.commit();
    }

    public void share2QZone(String title, String url, String summary, String comment, String imageUrl) {
        // isAuth also loads the stored session into the fields that update sends.
        if (isAuth()) {
            update(title, url, summary, comment, imageUrl);
        } else {
            mTitle = title;
            mUrl = url;
            mSummary = summary;
            mComment = comment;
            mImage = imageUrl;
            authAndShare(true);
        }
    }

    public void update(String title, String url, String summary, String comment, String imageUrl) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("url", url);
        params.putString("comment", comment);
        params.putString("summary", summary);
        params.putString("images", imageUrl);

        // The image URL goes under the "images" key; ShareCallback handles the result.
        TencentOpenAPI.addShare(mAccessToken, mClientId, mOpenId, params, new ShareCallback(this));
    }

    /**
     * Handles the open id lookup that follows a successful authorization.
     */
    static class GetOpenIdCallback implements Callback {

        final QZoneManager manager;

        GetOpenIdCallback(QZoneManager manager) {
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
            // The open id is the string form of the result. Arguments follow store's order: token,
            // open id, app id, expiry.
            QZoneTokenStore.store(manager.mContext, manager.mAccessToken, obj.toString(), manager.mClientId, manager.mExpiresIn);
            if (manager.mIsShare) {
                manager.update(manager.mTitle, manager.mUrl, manager.mSummary, manager.mComment, manager.mImage);
            }
            // Success of AUTH is reported only to the manager's listener; the global listener is
            // not told here.
            manager.mDataSendCallbackListener.onDataSendFinished(CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.QZONE);
        }

    }

    /**
     * Reports the outcome of an addShare request.
     */
    static class ShareCallback implements Callback {
        final QZoneManager manager;
        ShareCallback(QZoneManager manager) {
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
            // On success only the global listener is told, on the UI thread; the manager's own
            // listener gets no success call.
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
}
