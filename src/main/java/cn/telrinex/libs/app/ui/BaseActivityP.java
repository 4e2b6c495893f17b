package cn.telrinex.libs.app.ui;

import android.app.Activity;

/**
 * Presenter of one activity: holds the activity and its view, and passes "no network" on to the
 * view.
 */
public class BaseActivityP<V extends BaseActivityV> implements BaseP {
    protected Activity activity;
    protected V view;

    public BaseActivityP(Activity activity, V view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onNetworkUnavailability() {
        if (view != null) {
            view.onNetworkUnavailability();
        }
    }

    /**
     * Called by the activity when it is destroyed; the references are dropped so that late
     * callbacks reach nothing.
     */
    public void destroy() {
        view = null;
    }
}
