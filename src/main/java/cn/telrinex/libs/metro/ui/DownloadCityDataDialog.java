/*
 * Shows a progress bar and a percentage label for a city data download, in a dialog the user
 * cannot cancel. The owner may call setProgress at any time: the value is kept in progress, and
 * showProgress only writes to the views once initView has found them. loadData draws the stored
 * value again, and the dialog's width is reset to 280 dp on each resume.
 */
package cn.telrinex.libs.metro.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.ui.BaseFragmentDialog;
import cn.telrinex.libs.metro.R;

/**
 * Progress of a city's data package download: a bar and "下载中：N%". It cannot be cancelled; the
 * downloader dismisses it.
 */
public class DownloadCityDataDialog extends BaseFragmentDialog {
    private ProgressBar progressBar;
    private TextView progressTv;
    /**
     * Last reported percentage, kept so that a value set before the views exist is still drawn
     * later.
     */
    private long progress;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download_city_data;
    }

    @Override
    protected int getDialogStyleRes() {
        return R.style.WalkMapDialog;
    }

    @Override
    protected int getWindowAnimationsRes() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not dismiss it, so the code that shows the dialog must
        // also dismiss it.
        setCancelable(false);
    }

    @Override
    protected void initView(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        progressTv = view.findViewById(R.id.progressTv);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        showProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is set again on every resume, in pixels converted from 280 dp for the current
        // screen density.
        setDialogWidth(UnitUtil.dp2px(getActivity(), 280));
    }

    /**
     * The percentage done, 0 to 100; may be called before the dialog is shown.
     */
    public void setProgress(long progress) {
        this.progress = progress;
        showProgress();
    }

    private void showProgress() {
        // progressBar is null until initView runs, so an early call only stores the value. For
        // example, setProgress(40) before the views exist writes nothing; the next showProgress
        // call with views present writes "下载中：40%".
        if (progressBar != null) {
            // The cast to int keeps values from 0 to 100 unchanged.
            progressBar.setProgress((int) progress);
            progressTv.setText("下载中：" + progress + "%");
        }
    }
}
