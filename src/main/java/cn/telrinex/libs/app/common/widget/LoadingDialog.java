/*
 * Builds the whole loading panel in code, with no layout resource. The constructor only stores the
 * message and spinner colour and sets up cancelling. onCreate runs later, when the dialog is first
 * shown, and assembles a vertical LinearLayout holding a ProgressBar and an optional TextView.
 */
package cn.telrinex.libs.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telrinex.libs.app.ui.BaseUI;

/**
 * A spinner with a message on a dark panel. Cancelling (back key, or an outside touch
 * when allowed) reaches the listener's onCancel.
 */
public class LoadingDialog extends Dialog {
    /**
     * A null or empty msg adds no text line, leaving the spinner alone on the panel.
     */
    private final String msg;
    private final int progressColorRes;

    /**
     * progressColorRes: a colour resource for the spinner, 0 for its default colour. listener may
     * be null.
     */
    public LoadingDialog(Context context, String msg, int progressColorRes, boolean cancelable,
                         boolean cancelOutside, final BaseUI.DialogListener listener) {
        super(context);
        this.msg = msg;
        this.progressColorRes = progressColorRes;
        // With cancelable false, the back key does nothing and the listener is never reached.
        // dismiss() (as in BaseUI.hideLoadingDialog) does not count as a cancel.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOutside);
        if (listener != null) {
            setOnCancelListener(listener::onCancel);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which follows at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The panel padding is 20dp in pixels; at density 2.0 that is 40 px, and the text's top
        // gap is pad / 2 = 20 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        // ARGB black with alpha 0xCC (204 of 255), so the screen behind shows through faintly.
        layout.setBackgroundColor(0xCC000000);
        ProgressBar progressBar = new ProgressBar(getContext());
        if (progressColorRes != 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), progressColorRes)));
        }
        layout.addView(progressBar);
        if (!TextUtils.isEmpty(msg)) {
            TextView textView = new TextView(getContext());
            textView.setText(msg);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, pad / 2, 0, 0);
            layout.addView(textView);
        }
        setContentView(layout);
        if (getWindow() != null) {
            // Clears the default dialog frame, so only the dark panel is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
