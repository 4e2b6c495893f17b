/*
 * Issues three app-level requests through the Api singleton: an update check, a privacy agreement
 * fetch and a feedback submission. Each method first checks the network and returns null without
 * making a request when it is unavailable. Otherwise it wraps the caller's typed callback in a
 * String callback built from it, and turns the raw response into the caller's result or a failure.
 * It then passes the returned Task to the caller's callback through setTask and returns it.
 */
package cn.zaltador.metro.main.module;

import android.content.Context;
import android.text.TextUtils;

import cn.zaltador.metro.main.bean.PrivacyAgreement;
import cn.zaltador.metro.main.bean.UpdateInfo;
import cn.zaltador.metro.main.net.Api;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.telrinex.libs.app.model.BaseModel;
import cn.telrinex.libs.app.ui.BaseP;

import com.alibaba.fastjson.JSONException;

public class AppModule<P extends BaseP> extends BaseModel<P> {
    public AppModule(Context context, P p) {
        super(context, p);
    }

    /**
     * 检测更新
     *
     * @param verCode
     * @param appType
     * @param callback
     * @return
     */
    public Task chenckUpdate(String verCode, int appType, SimpleApiCallback<UpdateInfo> callback) {
        // Callers must handle a null Task here, and setTask is never called on the callback in
        // this path.
        if (!checkNetworkAvailable()) {
            return null;
        }

        Task task = Api.getInstance().checkAppUpdate(context, verCode, appType, new SimpleApiCallback<String>(callback) {
            @Override
            public void onSuccess(String result) {
                try {
                    // A JSONException from parsing is reported below. The parsed info is passed on
                    // without any error-code check, unlike in the privacy agreement call.
                    UpdateInfo info = Api.parse2Obj(result, UpdateInfo.class);
                    callback.onSuccess(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onApiFailure("", "数据解析错误");
                }
            }
        });

        callback.setTask(task);
        return task;
    }

    /**
     * 获取隐私协议
     *
     * @param callback
     * @return
     */
    public Task getPrivacyAgreement(SimpleApiCallback<PrivacyAgreement> callback) {
        if (!checkNetworkAvailable()) {
            return null;
        }
        Task task = Api.getInstance().getPrivacyAgreement(context, new SimpleApiCallback<String>(callback) {

            @Override
            public void onSuccess(String result) {
                try {
                    PrivacyAgreement privacyAgreement = Api.parse2Obj(result, PrivacyAgreement.class);
                    // Only the error code string "0" counts as success. The constant sits on the
                    // left, so a null code goes to onFailure instead of throwing.
                    if ("0".equals(privacyAgreement.getErrorCode())) {
                        callback.onSuccess(privacyAgreement);
                    } else {
                        // Server-side errors reach the caller's onFailure directly, with the
                        // server's code and message. Parse errors go through onApiFailure with an
                        // empty code instead.
                        callback.onFailure(privacyAgreement.getErrorCode(), privacyAgreement.getErrorMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onApiFailure("", "数据解析错误");
                }
            }
        });
        callback.setTask(task);
        return task;
    }


    /**
     * 意见反馈
     *
     * @param content
     * @param contact
     * @param callback
     * @return
     */
    public Task feedback(String content, String contact, SimpleApiCallback<String> callback) {
        if (!checkNetworkAvailable()) {
            return null;
        }

        Task task = Api.getInstance().feedback(context, content, contact, new SimpleApiCallback<String>(callback) {
            @Override
            public void onSuccess(String result) {
                // Only a body of exactly "1" is success. TextUtils.equals treats null as unequal,
                // so a null body fails, and any other body, such as "0", becomes the failure
                // message.
                if (TextUtils.equals(result, "1")) {
                    callback.onSuccess(result);
                } else {
                    onApiFailure("", result);
                }
            }
        });

        callback.setTask(task);
        return task;
    }


}
