package cn.telrinex.libs.app.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A (platform) DialogFragment built from a layout: the subclass names the layout, the dialog style
 * and the window animation (0: none), finds its views in initView and fills them in loadData.
 */
public abstract class BaseFragmentDialog extends DialogFragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void loadData(Bundle savedInstanceState);

    protected abstract int getDialogStyleRes();

    protected abstract int getWindowAnimationsRes();

    private boolean canceledOnTouchOutside = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getDialogStyleRes() != 0) {
            setStyle(DialogFragment.STYLE_NO_TITLE, getDialogStyleRes());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        loadData(savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        if (getDialog() != null && getDialog().getWindow() != null && getWindowAnimationsRes() != 0) {
            getDialog().getWindow().setWindowAnimations(getWindowAnimationsRes());
        }
    }

    /**
     * May be called before the dialog exists (before show): kept and applied in onStart.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    public void show(Activity activity, String tag) {
        show(activity.getFragmentManager(), tag);
    }

    /**
     * Like show, but also after the activity saved its state (the dialog is then not restored).
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    protected void setDialogWidthAndHeight(int width, int height) {
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getDialog().getWindow().setAttributes(params);
    }

    protected void setDialogWidth(int width) {
        setDialogWidthAndHeight(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
