/*
 * Shows a full-screen dialog that cannot be cancelled, announcing a new version from an UpdateInfo
 * passed in its arguments. initView finds the views, wires the buttons and then fills them through
 * setData. The confirm button only forwards to the listener given to setListener, while the close
 * icon dismisses. showAllowingStateLoss adds the dialog with a transaction that may commit after
 * state has been saved.
 */
package cn.zaltador.metro.main.ui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.bean.UpdateInfo;
import cn.telrinex.libs.app.ui.BaseFragmentDialog;

import java.lang.reflect.Field;

public class NewVersionDialog extends BaseFragmentDialog {

    private TextView versionTv;
    private TextView contentTv;
    private TextView confirmTv;
    private ImageView closeIv;
    private OnClickListener mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // With both flags off, back presses and outside touches cannot close it. Only the close
        // icon, or code run by the confirm listener, can close it.
        setCancelable(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Width and height are reset to the full screen pixel size on every resume.
        setDialogWidthAndHeight(
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels
        );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    protected void initView(View rootView) {
        versionTv = (TextView) rootView.findViewById(R.id.newVersionTv);
        contentTv = (TextView) rootView.findViewById(R.id.updateContentTv);
        confirmTv = (TextView) rootView.findViewById(R.id.confirmTv);
        closeIv = (ImageView) rootView.findViewById(R.id.closeIv);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog itself, and with no listener set the tap
                // does nothing.
                if (mListener != null) mListener.onClick();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setData();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // 通过反射设置 DialogFragment 的显示状态，再以 commitAllowingStateLoss 添加
        try {
            // Sets the private DialogFragment flags that show() would set, mDismissed false and
            // mShownByMe true, so later dismiss calls behave as for a dialog shown the normal way.
            // If a field is missing, the error is printed and the add still happens.
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss does not throw when the host state is already saved, but the
        // added dialog may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void setData() {
        // The UpdateInfo must be stored as a Serializable under its simple class name. Without
        // arguments or info, the layout's default texts stay.
        if (getArguments() == null || getArguments().isEmpty()) return;
        UpdateInfo info = (UpdateInfo) getArguments().getSerializable(UpdateInfo.class.getSimpleName());
        if (info == null) return;
        versionTv.setText("新版本" + info.getVer());

        if (info.getUpdatelog() == null || info.getUpdatelog().isEmpty()) {
            return;
        }
        // Each log entry is appended followed by a newline, so entries a and b appear on separate
        // lines after any text the layout already holds.
        for (String item : info.getUpdatelog()) {
            contentTv.append(item + "\n");
        }
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_new_version_java;
    }

    @Override
    protected int getDialogStyleRes() {
        return R.style.DefaultFragmentDialog;
    }

    @Override
    protected int getWindowAnimationsRes() {
        return 0;
    }
}
