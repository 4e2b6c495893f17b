/*
 * Shows a two-button confirmation as a DialogFragment whose message, button labels, colours, close
 * icon and message alignment must all be set before it is shown, usually through the nested
 * Builder. These options live only in fields, which is why onCreate closes any copy rebuilt from
 * saved state. onCreateView applies them to an inflated layout and wires each control to dismiss
 * the dialog and then report to the DialogListener. onClick tells which button was pressed, and
 * onClose marks the close icon.
 */
package cn.telrinex.libs.metro;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;

import me.codeboy.android.aligntextview.AlignTextView;

public class AppAlertDialog extends DialogFragment {
    private String btnTextLeft;
    private String btnTextRight;

    private DialogListener mListener;
    private String mTitle;
    /**
     * cancelHighlight, mShowClose and touchOutClose are unboxed in onCreateView, so none of them
     * may be set to null.
     */
    private Boolean cancelHighlight = false;
    private Boolean mShowClose = false;
    /**
     * A Gravity value that is applied only to the message text.
     */
    private int mGravity = Gravity.CENTER;

    private Boolean touchOutClose = false;

    public void setCancelHighlight(Boolean cancelHighlight) {
        this.cancelHighlight = cancelHighlight;
    }

    public void setTouchOutClose(Boolean touchOutClose) {
        this.touchOutClose = touchOutClose;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setBtnTextRight(String btnTextRight) {
        this.btnTextRight = btnTextRight;
    }

    public void setBtnTextLeft(String btnTextLeft) {
        this.btnTextLeft = btnTextLeft;
    }

    public void setShowClose(Boolean mShowClose) {
        this.mShowClose = mShowClose;
    }

    public void setContentGravity(int gravity) {
        this.mGravity = gravity;
    }


    /**
     * Optional: with a null listener each control still closes the dialog, just without a
     * callback.
     */
    public void setListener(DialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy restored after recreation has lost its texts and listener, so it is closed; the
        // user opens the dialog again by the same action.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * setBackgroundTintList, used when cancelHighlight is on, exists only from API 21.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Clears the default window background so that only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(touchOutClose);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for Back, on both key down and key up, consumes it so Back does
                // not close the dialog; other keys fall through to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View sureView = getActivity().getLayoutInflater().inflate(R.layout.dialog_common, null);
        AlignTextView messageTv = sureView.findViewById(R.id.messageTv);
        messageTv.setGravity(mGravity);
        TextView cancelTv = sureView.findViewById(R.id.cancelTv);
        TextView confirmTv = sureView.findViewById(R.id.confirmTv);
        ImageView closeIv = sureView.findViewById(R.id.closeIv);
        // Swaps the emphasis: the left button turns red with white text and the right one turns
        // grey.
        if (cancelHighlight) {
            cancelTv.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.red)));
            cancelTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.tt_white));
            confirmTv.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.color_fff2f2f2)));
            confirmTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.facility_gray));
        }

        // GONE rather than INVISIBLE, so a hidden close icon takes no space.
        if (mShowClose) {
            closeIv.setVisibility(View.VISIBLE);
        } else {
            closeIv.setVisibility(View.GONE);
        }

        // A null title or label shows as empty text, because the Builder sets no defaults.
        messageTv.setText(mTitle);
        cancelTv.setText(btnTextLeft);
        confirmTv.setText(btnTextRight);
        // Each handler dismisses first and then calls back: the left button reports false and the
        // right one reports true.
        cancelTv.setOnClickListener(view -> {
            dismiss();
            if (mListener != null) {
                mListener.onClick(false);
            }
        });
        confirmTv.setOnClickListener(view -> {
            dismiss();
            if (mListener != null) {
                mListener.onClick(true);
            }
        });

        // Reports onClose instead of onClick, so callers can tell closing apart from either
        // choice.
        closeIv.setOnClickListener(view -> {
            dismiss();
            if (mListener != null) {
                mListener.onClose();
            }
        });
        return sureView;
    }

    @Override
    public boolean getShowsDialog() {
        return super.getShowsDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Each builder() call copies the collected options onto a new AppAlertDialog, so one Builder
     * can produce several dialogs that share the same settings and listener.
     */
    public static class Builder {
        private String btnTextLeft;
        private String btnTextRight;

        private DialogListener mListener;
        private String mTitle;
        private Boolean touchOutClose = false;
        private Boolean cancelHighlight = false;

        private Boolean showClose = false;
        private int gravity = Gravity.CENTER;

        public Builder() {
        }

        public AppAlertDialog builder() {
            AppAlertDialog alertDialog = new AppAlertDialog();
            alertDialog.setTitle(mTitle);
            alertDialog.setBtnTextRight(btnTextRight);
            alertDialog.setBtnTextLeft(btnTextLeft);
            alertDialog.setListener(mListener);
            alertDialog.setTouchOutClose(touchOutClose);
            alertDialog.setCancelHighlight(cancelHighlight);
            alertDialog.setShowClose(showClose);
            alertDialog.setContentGravity(gravity);
            return alertDialog;
        }

        public Builder setCancelHighlight(Boolean cancelHighlight) {
            this.cancelHighlight = cancelHighlight;
            return this;
        }

        public Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        /**
         * Label for the right button, which is reported as onClick(true).
         */
        public Builder setConfirmStr(String btnTextRight) {
            this.btnTextRight = btnTextRight;
            return this;
        }


        /**
         * Label for the left button, which is reported as onClick(false).
         */
        public Builder setCancelStr(String btnTextLeft) {
            this.btnTextLeft = btnTextLeft;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setTouchOutClose(Boolean touchOutClose) {
            this.touchOutClose = touchOutClose;
            return this;
        }

        public Builder setShowClose(Boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
    }

    /**
     * clickRight is true for the right (confirm) button and false for the left one; onClose comes
     * only from the close icon.
     */
    public interface DialogListener {
        void onClick(Boolean clickRight);

        void onClose();
    }
}
