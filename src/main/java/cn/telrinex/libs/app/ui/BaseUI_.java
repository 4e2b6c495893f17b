/*
 * Wraps BaseUI behind a factory that builds a new instance on every call and keeps the Context it
 * was last given.
 */
package cn.telrinex.libs.app.ui;

import android.content.Context;

public final class BaseUI_ extends BaseUI {

    private Context context;

    private BaseUI_(Context context) {
        super(context);
        this.context = context;
        init_();
    }

    public static BaseUI_ getInstance_(Context context) {
        return new BaseUI_(context);
    }

    /**
     * Replaces only the held Context and reruns init_; the superclass keeps the Context from
     * construction.
     */
    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void init_() {
    }

}
