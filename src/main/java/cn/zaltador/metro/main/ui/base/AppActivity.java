package cn.zaltador.metro.main.ui.base;

import android.view.ViewGroup;

import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.metro.common.AppUtils;

/**
 * Base of the app's own screens (the AndroidAnnotations ones: their *_ class sets the layout, binds
 * the views and then calls init()).
 */
public abstract class AppActivity extends BaseActivity {
    /**
     * The option ("download", "feedback") whose permission the user was sent to the settings for,
     * retried in onActivityResult.
     */
    protected String witchOptionNeedPermission;

    /**
     * The screens draw under a transparent status bar: their top bar gets its height as top padding
     * (as HtmlActivity's).
     */
    public void setTopPadding(ViewGroup view) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        }
    }
}
