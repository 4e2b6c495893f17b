package cn.telrinex.libs.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Base of the library's screens (support AppCompat). A subclass sets its content view in onCreate
 * and then calls init(); the toasts and dialogs go through one BaseUI.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseActivityV {
    protected Activity activity;
    protected Context context;
    protected BaseUI baseUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        baseUI = BaseUI_.getInstance_(this);
    }

    /**
     * Looks up and sets up the screen; called by the subclass once its content view is set.
     */
    protected abstract void init();

    /**
     * Hook for the screen's top bar: the subclasses wire their own back buttons after calling it.
     */
    protected void initToolbar() {
    }

    @Override
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToast(String msg, int duration) {
        baseUI.showToast(msg, duration);
    }

    public void showLoadingDialog(String msg, boolean cancelable, boolean cancelOutside, BaseUI.DialogListener listener) {
        baseUI.showLoadingDialog(msg, cancelable, cancelOutside, listener);
    }

    public void showLoadingDialog(String msg, int progressColorRes, boolean cancelable, boolean cancelOutside,
                                  BaseUI.DialogListener listener) {
        baseUI.showLoadingDialog(msg, progressColorRes, cancelable, cancelOutside, listener);
    }

    public void hideLoadingDialog() {
        baseUI.hideLoadingDialog();
    }

    public void showMsgDialog(String title, String msg, String positiveText, String negativeText,
                              boolean cancelable, boolean cancelOutside, BaseUI.DialogListener listener) {
        baseUI.showMsgDialog(title, msg, positiveText, negativeText, cancelable, cancelOutside, listener);
    }

    @Override
    public void onNetworkUnavailability() {
        showToast("网络不可用，请检查网络后再试");
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * For permissions the user refused with "don't ask again": offers the app's page of the system
     * settings, where they can still be granted.
     */
    public void askPermanentlyDeniedPermission(String... permissions) {
        showMsgDialog(null, "您拒绝了授权app，功能将无法正常使用。是否前往设置", "去设置", "取消", true, true,
                new SimpleDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        baseUI.hideLoadingDialog();
        super.onDestroy();
    }
}
