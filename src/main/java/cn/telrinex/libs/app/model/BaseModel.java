package cn.telrinex.libs.app.model;

import android.content.Context;

import cn.telrinex.libs.app.common.NetworkUtil;
import cn.telrinex.libs.app.ui.BaseP;

/**
 * Base of the models: the context requests are made with, and the presenter (may be null) that is
 * told when there is no network.
 */
public class BaseModel<P extends BaseP> {
    protected Context context;
    protected P presenter;

    public BaseModel(Context context, P presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * False, after telling the presenter, when no network is connected.
     */
    protected boolean checkNetworkAvailable() {
        if (NetworkUtil.isNetworkConnected(context)) {
            return true;
        }
        if (presenter != null) {
            presenter.onNetworkUnavailability();
        }
        return false;
    }
}
