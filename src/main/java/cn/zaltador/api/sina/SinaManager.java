/*
 * Shares to Weibo from a process-wide singleton. It keeps the access token, uid, expiry and screen
 * name in the private preferences file sns_sina. share2WeiboAndFollow records the status, picture
 * and follow flag, then either posts at once or, when isAuth fails, starts TAuthActivity.
 * authComplete stores the new token and then carries out the pending post and follow. Posts and
 * follows run through AsyncWeiboRunner, while getBindedAccount requests the screen name
 * synchronously. Failures go through returnError to both the static CBSnsService.shareListener and
 * the per-instance callback.
 */
package cn.zaltador.api.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.zaltador.api.exp.CBSnsException;
import cn.zaltador.api.qzone.TAuthActivity;
import cn.zaltador.api.sina.net.AccessToken;
import cn.zaltador.api.sina.net.AsyncWeiboRunner;
import cn.zaltador.api.sina.net.Weibo;
import cn.zaltador.api.sina.net.WeiboException;
import cn.zaltador.api.sina.net.WeiboParameters;
import cn.zaltador.api.sns.CBSnsService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class SinaManager {

    private String mSinaConsumerKey;
    private String mSinaConsumerSecret;
    private static SinaManager sInstance;
    private static final String TAG = SinaManager.class.getSimpleName();
    private static final boolean DEBUG = false;

    private Weibo mWeibo;
    private SharedPreferences mSharedPreferences;

    /**
     * update's success path casts this to Activity and finishes it, so it must be an Activity
     * whenever a post can succeed.
     */
    Context mContext;

    /**
     * The follow flag, status and picture are kept between share2WeiboAndFollow and authComplete
     * so the share can resume after authorization.
     */
    private boolean mIsFollow;
    private boolean mIsPublishStatus;
    private String mStatus;
    private Bitmap mSharePic;
    private String mRedirUrl;

    private CBSnsService.DataSendCallbackListener mDataSendCallbackListener;

    // constructor for private
    private SinaManager(Context context, CBSnsService.DataSendCallbackListener dataSendCallbackListener) {
        mContext = context;
        mDataSendCallbackListener = dataSendCallbackListener;
        mWeibo = Weibo.getInstance();
        mSharedPreferences = mContext.getSharedPreferences("sns_sina", Context.MODE_PRIVATE);
        mWeibo.setupConsumerConfig(String.valueOf(mSinaConsumerKey), mSinaConsumerSecret);
    }

    // get instance
    synchronized public static SinaManager getInstance(Context context, CBSnsService.DataSendCallbackListener dataSendCallbackListener) {
        // Only the first call's context and listener are used; later calls get the same instance
        // until clearInstance runs.
        if (sInstance == null) {
            sInstance = new SinaManager(context, dataSendCallbackListener);
        }
        return sInstance;
    }

    // get uid from AndroidManifest
    private String getUidFromManifest() {
        String result;
        try {
            // The uid is read from the manifest metadata as an Integer. If the package is not
            // found, the result is "0".
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Integer obj = (Integer) ai.metaData.get("sina_official_uid");
            result = String.valueOf(obj);
        } catch (PackageManager.NameNotFoundException e) {
            result = "0";
            e.printStackTrace();
        }
        return result;
    }

    // return error to user
    final void returnError(String msg, CBSnsService.ACTION_TYPE type,
            CBSnsService.SHARE_TO shareTo) {
        // The static listener is optional, but the instance callback is called with no null check,
        // so getInstance needs a non-null listener.
        if (CBSnsService.shareListener != null) {
            CBSnsService.shareListener.onDataSendFailedWithException(new CBSnsException(
                    msg), type, shareTo);
        }
        mDataSendCallbackListener.onDataSendFailedWithException(new CBSnsException(msg), type, shareTo);

    }

    public void authAndShare(boolean isPublishStatus) {
        // Read by authComplete to decide whether to post the pending status after authorization.
        mIsPublishStatus = isPublishStatus;
        Intent in = new Intent(mContext, TAuthActivity.class);
        mContext.startActivity(in);
    }

    /**
     * Expects access_token, uid and expires_in as strings. The token is set on mWeibo before
     * update and followUser run, because both read it from there. AUTH success goes only to the
     * instance callback.
     */
    public void authComplete(Bundle values) {
        String token = values.getString("access_token");
        String uid = values.getString("uid");
        String expires_in = values.getString("expires_in");
        values.getString("refresh_token");
        // 使Token在指定的生命周期内有效
        AccessToken accessToken = new AccessToken(token, mSinaConsumerSecret);
        accessToken.setExpiresIn(expires_in);
        mWeibo.setAccessToken(accessToken);

        // store token into system
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("access_token", token);
        editor.putString("uid", uid);
        editor.putString("expires_in", expires_in);
        editor.commit();
        if (mIsPublishStatus) {
            update(mStatus, mSharePic);
        }
        if (mIsFollow) {
            followUser();
        }
        mDataSendCallbackListener.onDataSendFinished(CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.SINA);
    }

    public void authFail(String description) {
        returnError(description, CBSnsService.ACTION_TYPE.AUTH, CBSnsService.SHARE_TO.SINA);
    }

    // clear certificate
    public void clearCertificate() {
        // Removes every stored key, including the cached nick.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    // clear instance
    public void clearInstance() {
        // Stored preferences survive; the next getInstance builds a new manager with new
        // arguments.
        sInstance = null;
    }

    // follow the official weibo account set in the manifest
    public void followUser() {
        // Requires a token already set on mWeibo, either by authComplete or by isAuth. Success is
        // reported only to the static shareListener.
        String url = Weibo.SERVER + "friendships/create.json";
        WeiboParameters params = new WeiboParameters();
        params.add("access_token", mWeibo.getAccessToken().getToken());
        params.add("uid", getUidFromManifest());
        new AsyncWeiboRunner(mWeibo).request(mContext, url, params, "POST",
                new AsyncWeiboRunner.RequestListener() {
                    public void onComplete(String response) {
                        // call success
                        if (CBSnsService.shareListener != null) {
                            CBSnsService.shareListener.onDataSendFinished(CBSnsService.ACTION_TYPE.FOLLOW, CBSnsService.SHARE_TO.SINA);
                        }
                    }

                    public void onIOException(IOException e) {
                        e.printStackTrace();
                        returnError(e.getMessage(),
                                CBSnsService.ACTION_TYPE.FOLLOW, CBSnsService.SHARE_TO.SINA);
                    }

                    public void onError(WeiboException e) {
                        // a 400 status is reported as a finished follow
                        if (400 == e.getStatusCode()) {
                            if (CBSnsService.shareListener != null) {
                                CBSnsService.shareListener.onDataSendFinished(CBSnsService.ACTION_TYPE.FOLLOW, CBSnsService.SHARE_TO.SINA);
                            }
                        } else {
                            returnError(e.getMessage(), CBSnsService.ACTION_TYPE.FOLLOW,
                                    CBSnsService.SHARE_TO.SINA);
                            e.printStackTrace();
                        }
                    }
                });

    }

    // return nick
    public String getBindedAccount() {
        // Runs synchronously on the calling thread and caches screen_name as nick. A request or
        // JSON failure returns a fixed failure text and stores nothing. An unauthorized state
        // returns a separate fixed text, and isAuth may clear the stored data first.
        String nick = "";
        if (isAuth()) {
            String url = Weibo.SERVER + "users/show.json";
            WeiboParameters params = new WeiboParameters();
            params.add("access_token", mWeibo.getAccessToken().getToken());
            params.add("uid", mSharedPreferences.getString("uid", ""));
            try {
                String strResponse = mWeibo.request(mContext, url, params, "GET", mWeibo
                        .getAccessToken());
                JSONObject jsonObject = new JSONObject(strResponse);
                nick = jsonObject.get("screen_name").toString();
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("nick", nick);
                editor.commit();
            } catch (WeiboException e) {
                e.printStackTrace();
                nick = "获取失败";
            } catch (JSONException e) {
                e.printStackTrace();
                nick = "获取失败";
            }
        } else {
            nick = "尚未绑定";
        }
        return nick;
    }

    // return nick from localstorge
    public String getNickFromLocal() {
        // Returns the same failure text as getBindedAccount when no nick has been cached.
        return mSharedPreferences.getString("nick", "获取失败");
    }

    // is acquired nick
    public boolean isAcquiredName() {
        // True only when a non-blank nick is stored.
        String nickname = mSharedPreferences.getString("nick", null);
        if (nickname == null || nickname.trim().length() == 0) {
            return false;
        }
        return true;
    }

    // verify authorization
    public boolean isAuth() {
        // A missing or blank uid returns false without touching stored data.
        String uid = mSharedPreferences.getString("uid", null);
        if (uid == null || uid.trim().length() == 0) {
            return false;
        }
        // Restores the in-memory token from preferences when none is set, treating a missing
        // expiry as "0".
        if (mWeibo.getAccessToken() == null) {
            String token = mSharedPreferences.getString("access_token", null);
            String expires_in = mSharedPreferences.getString("expires_in", "0");
            AccessToken accessToken = new AccessToken(token, mSinaConsumerSecret);
            accessToken.setExpiresIn(expires_in);
            mWeibo.setAccessToken(accessToken);
        }
        boolean result = mWeibo.isSessionValid();
        // An invalid session wipes all stored data, so later calls stop at the uid check.
        if (!result) {
            clearCertificate();

        }
        return result;
    }

    // share to sina weibo and follow
    public void share2WeiboAndFollow(String contentString, Bitmap pic, boolean isFollow) {
        // Pending values are saved before isAuth because, on the authorization path, authComplete
        // reads them later.
        mStatus = contentString;
        mSharePic = pic;
        mIsFollow = isFollow;
        if (!isAuth()) {
            authAndShare(true);
        } else {
            update(mStatus, mSharePic);
            if (mIsFollow) {
                followUser();
            }
        }
    }

    // share to sina weibo
    public void update(String contentString, Bitmap pic) {
        // Share 2 Sina Weibo
        WeiboParameters bundle = new WeiboParameters();
        // Requires a token on mWeibo; see followUser.
        bundle.add("access_token", mWeibo.getAccessToken().getToken());
        bundle.add("status", contentString);
        String url;
        // A null picture posts text only to the update endpoint; otherwise the picture goes to the
        // runner and the upload endpoint is used.
        if (pic == null) {
            url = Weibo.SERVER + "statuses/update.json";
        } else {
            url = Weibo.SERVER + "statuses/upload.json";
        }
        new AsyncWeiboRunner(mWeibo).request(mContext, url, bundle, pic, "POST",
                new AsyncWeiboRunner.RequestListener() {

                    // Success is reported only to the static listener, and then the context
                    // Activity is finished.
                    public void onComplete(String response) {

                        if (CBSnsService.shareListener != null) {
                            CBSnsService.shareListener.onDataSendFinished(CBSnsService.ACTION_TYPE.UPDATE, CBSnsService.SHARE_TO.SINA);
                        }
                        ((Activity) mContext).finish();
                    }

                    public void onIOException(IOException e) {
                        e.printStackTrace();
                        returnError(e.getMessage(),
                                CBSnsService.ACTION_TYPE.UPDATE,
                                CBSnsService.SHARE_TO.SINA);
                    }

                    // Failures reach both listeners through returnError.
                    public void onError(WeiboException e) {
                        returnError(e.getMessage(),
                                CBSnsService.ACTION_TYPE.UPDATE,
                                CBSnsService.SHARE_TO.SINA);
                        e.printStackTrace();
                    }
                });
    }
}
