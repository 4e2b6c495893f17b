/*
 * Shows a one-button notice. Dismissing it goes through dismissAllowingStateLoss, so a click after
 * the activity saved its state does not throw.
 */
package cn.telrinex.libs.metro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.ui.BaseFragmentDialog;

/**
 * Tells once that the cities' data packages are now updated by the app, on Wi-Fi without asking,
 * and offers the setting for updating over mobile data (Constants.ACTION_NOTIFY_SETTING, as
 * DataUpdateAlertDialog does).
 */
public class DataUpdateDialog extends BaseFragmentDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_data_update;
    }

    @Override
    protected int getDialogStyleRes() {
        return R.style.WalkMapDialog;
    }

    @Override
    protected int getWindowAnimationsRes() {
        // 0 makes BaseFragmentDialog.onStart skip setWindowAnimations, keeping the style's
        // default.
        return 0;
    }

    @Override
    protected void initView(View view) {
        TextView messageTv = view.findViewById(R.id.messageTv);
        TextView cancelTv = view.findViewById(R.id.cancelTv);
        TextView confirmTv = view.findViewById(R.id.confirmTv);
        TextView tvOpenSetting = view.findViewById(R.id.tvOpenSetting);
        messageTv.setText("城市地铁数据包有更新时，将在Wi-Fi环境下自动更新");
        // Only confirm and the setting link remain, besides the back key or an outside touch.
        cancelTv.setVisibility(View.GONE);
        confirmTv.setText("知道了");
        confirmTv.setOnClickListener(v -> dismissAllowingStateLoss());
        tvOpenSetting.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // The dialog only broadcasts the action; opening the setting is left to whatever
            // receiver listens for it.
            getActivity().sendBroadcast(new Intent(Constants.ACTION_NOTIFY_SETTING));
        });
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set here because setDialogWidth returns early without a window; height stays
        // WRAP_CONTENT. 300dp at density 3 gives 900 px.
        setDialogWidth(UnitUtil.dp2px(getActivity(), 300));
    }
}
