/*
 * Full-screen loading dialog built on BaseFragmentDialog. It supplies the dialog_loading layout
 * and the WalkMapDialog style, returns 0 for window animations, and on every resume sizes its
 * window to the display's full width and height.
 */
package cn.telrinex.libs.metro.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.telrinex.libs.app.ui.BaseFragmentDialog;
import cn.telrinex.libs.metro.R;

public class LoadingDialog extends BaseFragmentDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected int getDialogStyleRes() {
        return R.style.WalkMapDialog;
    }

    @Override
    protected int getWindowAnimationsRes() {
        // Returning 0 gives no window animation resource.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    public void setProgress(long progress) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs in onResume so the window exists and is sized again to the full display each
        // time the dialog comes back.
        setDialogWidthAndHeight(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
