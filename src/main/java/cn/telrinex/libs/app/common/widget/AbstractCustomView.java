package cn.telrinex.libs.app.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of screen that is not a View itself: it inflates its layout into (or for) a parent and
 * keeps the resulting root. The subclass calls init() from its constructor; attaching the root to
 * the parent is up to initView (inflate with attachToRoot) or to the subclass.
 */
public abstract class AbstractCustomView {
    protected Context context;
    /** The context as an Activity, or null when it is not one. */
    protected Activity activity;
    protected ViewGroup parentView;
    protected View rootView;

    public AbstractCustomView(Context context, ViewGroup parent) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.parentView = parent;
    }

    /**
     * Inflates the layout (initView), then fills it in (initData).
     */
    protected void init() {
        rootView = initView(LayoutInflater.from(context), parentView);
        initData();
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void initData();

    public View getRootView() {
        return rootView;
    }
}
