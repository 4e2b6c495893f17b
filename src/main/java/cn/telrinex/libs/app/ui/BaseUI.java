package cn.telrinex.libs.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import cn.telrinex.libs.app.common.widget.LoadingDialog;

/**
 * The toasts and dialogs of one screen (BaseUI_.getInstance_(context) makes one). At most one
 * loading dialog is open at a time: a new one replaces the old.
 */
public class BaseUI {

    /**
     * What the user did with a dialog: the positive or negative button, or cancelled it (back key,
     * outside touch).
     */
    public interface DialogListener {
        void onPositive(DialogInterface dialog);

        void onNegative(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    private final Context context;
    private LoadingDialog loadingDialog;

    public BaseUI(Context context) {
        this.context = context;
    }

    /**
     * duration is Toast.LENGTH_SHORT, Toast.LENGTH_LONG, or a time in ms (2000 and more is long).
     */
    public void showToast(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int length = duration == Toast.LENGTH_LONG || duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, msg, length).show();
    }

    public void showLoadingDialog(String msg, boolean cancelable, boolean cancelOutside, DialogListener listener) {
        showLoadingDialog(msg, 0, cancelable, cancelOutside, listener);
    }

    /**
     * progressColorRes 0 keeps the progress bar's own colour.
     */
    public void showLoadingDialog(String msg, int progressColorRes, boolean cancelable, boolean cancelOutside,
                                  DialogListener listener) {
        hideLoadingDialog();
        loadingDialog = new LoadingDialog(context, msg, progressColorRes, cancelable, cancelOutside, listener);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * A message with up to two buttons; a null or empty text leaves its button out. The listener
     * may be null.
     */
    public void showMsgDialog(String title, String msg, String positiveText, String negativeText,
                              boolean cancelable, boolean cancelOutside, final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (listener != null) {
                    listener.onPositive(dialog);
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (listener != null) {
                    listener.onNegative(dialog);
                }
            });
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel(dialog);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }
}
