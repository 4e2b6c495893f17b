/*
 * Wraps a Renren client for one Context: it checks the stored session, authorizes with
 * publish_share, posts shares, and caches the bound account's nickname in private preferences.
 * share2RenR is the entry point: it saves type, comment and URL in fields and then either shares
 * at once through a ShareAsynTask or starts authorization, whose AuthCallback reads those fields
 * and the publish flag. Results go to the listener given to the constructor.
 */
package cn.zaltador.api.renr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.zaltador.api.renr.exp.RenrenException;
import cn.zaltador.api.renr.share.ShareRequestParam;
import cn.zaltador.api.renr.users.UserInfo;
import cn.zaltador.api.renr.users.UsersGetInfoRequestParam;
import cn.zaltador.api.sns.CBSnsService;

public class RenrManager {
    /**
     * Cast to Activity by authAndShare and ShareAsynTask, so a Context used for sharing must be an
     * Activity.
     */
    Context mContext;
    private SharedPreferences mSettings;
    Renren mRenRen;
    /**
     * Called without a null check by AuthCallback and ShareAsynTask.
     */
    CBSnsService.DataSendCallbackListener mDataSendCallbackListener;
    /**
     * Pending share content set by share2RenR and read by AuthCallback once authorization
     * succeeds.
     */
    String mType;
    String mComment;
    String mUrl;
    /**
     * When true, a successful authorization posts the pending share straight away.
     */
    boolean mIsPublishStatus;

    private static final String TAG = RenrManager.class.getSimpleName();
    private static final boolean DEBUG = false;

    public RenrManager(Context context, CBSnsService.DataSendCallbackListener dataSendCallbackListener) {
        mContext = context;
        mDataSendCallbackListener = dataSendCallbackListener;
        mRenRen = new Renren(context);
        // The nickname cache has its own private file, which clearCertificate wipes entirely.
        mSettings = context.getSharedPreferences("nick", Context.MODE_PRIVATE);
    }

    public void clearCertificate() {
        AccessTokenManager accessTokenManager = new AccessTokenManager(mContext);
        // After the persisted token session is dropped, the cached nickname is cleared too, so
        // isAcquiredName turns false.
        accessTokenManager.clearPersistSession();
        SharedPreferences.Editor settingsEditor = mSettings.edit();
        // 清空昵称信息
        settingsEditor.clear();
        settingsEditor.commit();
    }

    public String getBindedAccount() {
        // Returned unchanged when not authorized; any failure below replaces it with the
        // fetch-failed text.
        String nickname = "尚未绑定";
        if (isAuth()) {
            try {
                final UsersGetInfoRequestParam usersGetInfoRequestParam = new UsersGetInfoRequestParam(null);

                // Anything thrown here, such as a failed cast, is caught below instead of reaching
                // the caller.
                UserInfo userInfo = (UserInfo) mRenRen.getUsersInfo(usersGetInfoRequestParam).getUsersInfo().get(0);
                nickname = userInfo.getName();

                // 保存昵称
                SharedPreferences.Editor settingsEditor = mSettings.edit();
                // Written only after a successful fetch, so getNickFromLocal can serve it later
                // without a request.
                settingsEditor.putString("nick", nickname);
                settingsEditor.commit();
            } catch (RenrenException e) {
                e.printStackTrace();
                nickname = "获取失败";
            } catch (Throwable e) {
                // Catching Throwable means this method never throws.
                e.printStackTrace();
                nickname = "获取失败";
            }
        }
        return nickname;
    }

    public String getNickFromLocal() {
        // Falls back to the same fetch-failed text that getBindedAccount returns on error.
        return mSettings.getString("nick", "获取失败");
    }

    public boolean isAcquiredName() {
        String nick = mSettings.getString("nick", null);

        // A blank or whitespace-only nickname counts as not acquired.
        if ((nick != null) && (nick.trim().length() != 0)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAuth() {
        // A usable session needs both a valid session key and a valid access token.
        return mRenRen.isSessionKeyValid() && mRenRen.isAccessTokenValid();
    }

    public void authAndShare(boolean isPublishStatus) {
        mIsPublishStatus = isPublishStatus;

        String[] permissions = new String[]{"publish_share"};
        AuthCallback authCallback = new AuthCallback(this);
        // The result arrives later in AuthCallback; this call returns immediately.
        mRenRen.authorize((Activity) mContext, permissions, authCallback);

    }

    public void update(String type, String comment, String url) {
        ShareRequestParam parameters = new ShareRequestParam(type, comment, url);
        // A new task is created for each call because an AsyncTask instance can be executed only
        // once.
        ShareAsynTask task = new ShareAsynTask(this);
        task.execute(parameters);
    }

    public void share2RenR(String type, String comment, String url) {
        mType = type;
        mComment = comment;
        mUrl = url;
        // The fields are saved first so that AuthCallback can share after authorizing; the direct
        // path leaves mIsPublishStatus untouched.
        if (!isAuth()) {
            authAndShare(true);
        } else {
            update(type, comment, url);
        }
    }
}
