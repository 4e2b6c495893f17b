package cn.telrinex.libs.app.ui;

import android.content.DialogInterface;

/**
 * A BaseUI.DialogListener whose methods do nothing: override the ones needed.
 */
public class SimpleDialogListener implements BaseUI.DialogListener {

    @Override
    public void onPositive(DialogInterface dialog) {
    }

    @Override
    public void onNegative(DialogInterface dialog) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
