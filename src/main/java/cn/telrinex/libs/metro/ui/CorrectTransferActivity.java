/*
 * Lets the user correct a transfer. onCreate reads the extras and binds the views. init fills in
 * the summary and the prefilled form. submit checks the time, writes the edits into the received
 * TransferData and posts it through MetroModel. Without TransferData the screen closes before the
 * form is filled.
 */
package cn.telrinex.libs.metro.ui;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.ApiResult;
import cn.telrinex.libs.metro.bean.TransferData;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.model.MetroModel;
import cn.zaltador.metro.metroview.model.Station;

import com.blankj.utilcode.util.BarUtils;

/**
 * Report on a transfer of a route: the walking time between its two lines and, unless only the
 * time is corrected ("IsJustCorrTime"), where to board for it. Extras: "TransferData" and the end
 * stations of its two lines "startEndStation" / "endEndStation" (Station, the lines' directions),
 * shown above the form.
 */
public class CorrectTransferActivity extends BaseActivity {
    private ConstraintLayout topLayout;
    private ImageView backIv;
    private TextView submitTv;
    private TextView transferInfoTv;
    private EditText timeEt;
    private EditText remarkEt;

    private TransferData transferData;
    private boolean isJustCorrTime;
    private Station startEndStation;
    private Station endEndStation;
    private MetroModel<BaseP> metroModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_correct_transfer);
        transferData = (TransferData) getIntent().getSerializableExtra("TransferData");
        isJustCorrTime = getIntent().getBooleanExtra("IsJustCorrTime", false);
        startEndStation = (Station) getIntent().getSerializableExtra("startEndStation");
        endEndStation = (Station) getIntent().getSerializableExtra("endEndStation");
        metroModel = new MetroModel<>(activity, null);

        topLayout = findViewById(R.id.topLayout);
        backIv = findViewById(R.id.backIv);
        submitTv = findViewById(R.id.submitTv);
        transferInfoTv = findViewById(R.id.transferInfoTv);
        timeEt = findViewById(R.id.timeEt);
        remarkEt = findViewById(R.id.remarkEt);
        init();
    }

    @Override
    protected void init() {
        // The status bar is made transparent in onCreate, so the content would be drawn under it
        // without this top padding.
        topLayout.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        initToolbar();
        // Comes after initToolbar, so the back and submit listeners are already set even when the
        // screen is about to close.
        if (transferData == null) {
            finish();
            return;
        }
        StringBuilder info = new StringBuilder();
        // Each part is optional. With only a station, the text "换乘站：X\n" has its trailing newline
        // removed by the trim further down.
        if (transferData.getTransferStation() != null) {
            info.append("换乘站：").append(transferData.getTransferStation().getcName()).append('\n');
        }
        if (transferData.getStartLine() != null && transferData.getEndLine() != null) {
            // Example: lines "1号线" and "2号线" with ends A and B give "1号线（往A） 换乘 2号线（往B）". A
            // missing end station adds nothing.
            info.append(transferData.getStartLine().getName()).append(direction(startEndStation)).append(" 换乘 ")
                    .append(transferData.getEndLine().getName()).append(direction(endEndStation));
        }
        transferInfoTv.setText(info.toString().trim());
        timeEt.setText(String.valueOf(transferData.getTransferTime()));
        // When only the time is corrected, the remark field is hidden, and submit then ignores it.
        remarkEt.setVisibility(isJustCorrTime ? View.GONE : View.VISIBLE);
    }

    private static String direction(Station lineEnd) {
        return lineEnd == null ? "" : "（往" + lineEnd.getcName() + "）";
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        backIv.setOnClickListener(v -> onBackPressed());
        submitTv.setOnClickListener(v -> submit());
    }

    /**
     * The time in whole minutes is required; the boarding note replaces the transfer's remark when
     * given.
     */
    private void submit() {
        String time = timeEt.getText().toString().trim();
        // isDigitsOnly rejects "5.5" and "-3", so only whole minutes pass, and an empty field is
        // caught first.
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
            showToast("请填写换乘步行时间（分钟）");
            return;
        }
        transferData.setTransferTime(Integer.parseInt(time));
        // An empty note leaves the existing remark in the data, so the old remark is sent.
        if (!isJustCorrTime && !TextUtils.isEmpty(remarkEt.getText())) {
            transferData.setRemark(remarkEt.getText().toString());
        }
        // Sent as an empty string when the transfer has no station.
        String stationId = transferData.getTransferStation() == null ? "" : String.valueOf(transferData.getTransferStation().getId());
        metroModel.correctTransfer(MetroMapPrefs.getECity(), transferData, stationId, new SimpleApiCallback<ApiResult>() {
            @Override
            public void onStart() {
                showLoadingDialog("正在提交数据", false, false, null);
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(ApiResult data) {
                showToast("提交成功,我们将在15个工休息日内进行审核");
                // The screen closes only on success. After a failure the form stays open, so the
                // user can submit again.
                finish();
            }

            @Override
            public boolean onApiFailure(String code, String msg) {
                showToast(msg);
                return true;
            }
        });
    }
}
