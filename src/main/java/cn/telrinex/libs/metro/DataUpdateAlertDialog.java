/*
 * Shows a two-button prompt with an extra settings link, built through the nested Builder like
 * AppAlertDialog but without a close icon or an alignment option. Options are kept in fields and
 * applied in onCreateView to the inflated layout, and onCreate drops any copy restored from saved
 * state. Both buttons dismiss the dialog and then call DialogListener.onClick, with true for the
 * right one and false for the left. The settings link records an analytics event and broadcasts
 * ACTION_NOTIFY_SETTING without closing the dialog.
 */
package cn.telrinex.libs.metro;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.umeng.analytics.MobclickAgent;

public class DataUpdateAlertDialog extends DialogFragment {
    private String btnTextLeft;
    private String btnTextRight;

    private DialogListener mListener;
    private String mTitle;
    /**
     * cancelHighlight and touchOutClose are unboxed in onCreateView, so neither of them may be set
     * to null.
     */
    private Boolean cancelHighlight = false;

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

    /**
     * May stay null; the buttons still dismiss the dialog.
     */
    public void setListener(DialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy restored after recreation has lost its texts and listener, so it is closed; the
        // map checks for an update again and shows a new dialog.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Needs API 21 for the setBackgroundTintList calls made when cancelHighlight is on.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(touchOutClose);
        getDialog().setCancelable(false);
        // Consumes Back on both key down and key up, so Back does not close the dialog; other keys
        // keep their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View sureView = getActivity().getLayoutInflater().inflate(R.layout.dialog_data_update, null);
        TextView messageTv = sureView.findViewById(R.id.messageTv);
        TextView cancelTv = sureView.findViewById(R.id.cancelTv);
        TextView confirmTv = sureView.findViewById(R.id.confirmTv);
        TextView tvOpenSetting = sureView.findViewById(R.id.tvOpenSetting);
        // Sends an implicit broadcast that carries only the action; the dialog stays open and the
        // listener is not called.
        tvOpenSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "clickv626");
                getActivity().sendBroadcast(new Intent(Constants.ACTION_NOTIFY_SETTING));
            }
        });
        // With cancelHighlight on, the left button is tinted red with white text and the right one
        // turns grey.
        if (cancelHighlight) {
            cancelTv.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.red)));
            cancelTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.tt_white));
            confirmTv.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.color_fff2f2f2)));
            confirmTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.facility_gray));
        }
        // A null title or label shows as empty text.
        messageTv.setText(mTitle);
        cancelTv.setText(btnTextLeft);
        confirmTv.setText(btnTextRight);
        // Dismisses first and then calls back, false for the left button and true for the right; a
        // null listener only closes the dialog.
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
     * Each builder() call creates a new dialog and copies all six options onto it; unset strings
     * stay null and both flags default to false.
     */
    public static class Builder {
        private String btnTextLeft;
        private String btnTextRight;

        private DialogListener mListener;
        private String mTitle;
        private Boolean touchOutClose = false;
        private Boolean cancelHighlight = false;


        public Builder() {
        }

        public DataUpdateAlertDialog builder() {
            DataUpdateAlertDialog alertDialog = new DataUpdateAlertDialog();
            alertDialog.setTitle(mTitle);
            alertDialog.setBtnTextRight(btnTextRight);
            alertDialog.setBtnTextLeft(btnTextLeft);
            alertDialog.setListener(mListener);
            alertDialog.setTouchOutClose(touchOutClose);
            alertDialog.setCancelHighlight(cancelHighlight);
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
    }

    /**
     * Only the two buttons report here; the settings link gives no callback.
     */
    public interface DialogListener {
        void onClick(Boolean clickRight);
    }
}
