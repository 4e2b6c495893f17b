/*
 * Dialog fragment that announces a city-data update and offers close and update buttons. initView
 * finds the five views and loadData, which uses them, attaches the click listeners and fills the
 * texts from an Update stored in the arguments. setCallBack must be given a callback before the
 * update button is pressed, because the button calls it and then dismisses the dialog.
 */
package cn.zaltador.metro.main.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.telrinex.libs.app.common.StringUtils;
import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.ui.BaseFragmentDialog;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.zaltador.metro.main.model.Update;

public class CityDataUpdateDialog extends BaseFragmentDialog {

    /**
     * Called when the update button is pressed, before the dialog is dismissed.
     */
    interface CallBack{
        void onUpdate();
    }

    private CallBack callBack;
    private ImageButton btnClose;
    private TextView tvCityName;
    private TextView tvDataSize;
    private TextView tvUpdateDate;
    private Button btnUpdate;
    private Update update;
    @Override
    public void onResume() {
        super.onResume();
        // The width is fixed at 267 dp, converted to pixels for the screen density, and applied
        // again on every resume.
        int width = UnitUtil.dp2px(getActivity(), 267);
        setDialogWidth(width); // 手动控制弹出框宽度
    }

    @Override
    protected int getLayoutId() {
        int res = R.layout.dialog_city_data_update;
        return res;
    }

    @Override
    protected int getDialogStyleRes() {
        return 0;
    }

    @Override
    protected int getWindowAnimationsRes() {
        return 0;
    }

    @Override
    protected void initView(View view) {
        btnClose = (ImageButton) view.findViewById(R.id.btn_Close);
        tvCityName = (TextView) view.findViewById(R.id.tv_CityName);
        tvDataSize = (TextView) view.findViewById(R.id.tv_DataSize);
        tvUpdateDate = (TextView) view.findViewById(R.id.tv_UpdateDate);
        btnUpdate = (Button) view.findViewById(R.id.btn_Update);
    }

    @Override
    protected void loadData(Bundle bundle) {
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing uses dismissAllowingStateLoss, so it still works after the host has
                // saved its state; the update button uses plain dismiss.
                dismissAllowingStateLoss();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onUpdate();
                dismiss();
            }
        });
        // The argument key is the simple class name "Update"; without it the three texts keep
        // whatever the layout gives them.
        update = (Update) getArguments().getSerializable(Update.class.getSimpleName());
        if (update != null) {
            // The city shown is the current value in MetroMapPrefs, not a field of the update.
            tvCityName.setText("城市："+MetroMapPrefs.getCCity());
            tvDataSize.setText("数据包大小："+StringUtils.formatSize(update.getSize()));
            // The version string is read as a 14-digit timestamp and shown with only its year,
            // month and day, joined by dashes.
            tvUpdateDate.setText("更新日期："+StringUtils.formatDate(update.getVer(), "yyyyMMddHHmmss", "yyyy-MM-dd"));
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
