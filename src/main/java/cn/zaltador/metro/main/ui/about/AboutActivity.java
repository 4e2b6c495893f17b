/*
 * About screen that shows the app version, checks for updates, and handles taps on its contact,
 * website, privacy and transfer-plan rows. The update check is started by init, and the base class
 * reports progress through checkUpdateStart, checkUpdateFinish, checkUpdateSuccess and
 * checkUpdateFailure, which drive the progress bar and the status text. A tap on the update row
 * branches on whether updateInfo exists and on the app channel: the Huawei channel uses the HMS
 * update client, other channels use the base download dialog. The download methods carry
 * PermissionsDispatcher annotations, so the storage permission is checked before download runs.
 */
package cn.zaltador.metro.main.ui.about;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zaltador.metro.main.App;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.base.CheckUpdateActivity;
import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.db.MetroDB;

import com.blankj.utilcode.util.LogUtils;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.IOException;
import java.io.Serializable;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@EActivity(R.layout.activity_about_java)
public class AboutActivity extends CheckUpdateActivity {
    static {
        // Runs once when the class loads, before any instance inflates its layout, enabling vector
        // drawables in compat resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @ViewById
    ConstraintLayout topLayout;

    @ViewById
    ImageView backIv;

    @ViewById
    Button btn_getTransferPlan;

    @ViewById
    TextView tv_AppVersion;

    @ViewById
    TextView tv_NewVersion;

    @ViewById
    ViewGroup vg_CheckUpdate;

    @ViewById
    ProgressBar pb_CheckUpdate;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void init() {
        initToolbar();

        // The version shown is a fixed literal, displayed as "版本号：v6.3.1", not read from the
        // package.
        tv_AppVersion.setText(String.format("版本号：v%s", "6.3.1"));
        // Starting the check here lets updateInfo be ready before the user taps the update row.
        checkUpdate();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTopPadding(topLayout);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Click({R.id.vg_CheckUpdate,
            R.id.emailLayout,
            R.id.webLayout,
            R.id.joinUsLayout,
            R.id.btn_getTransferPlan,
            R.id.tv_PrivacyPolicy,})
    void viewClick(View view) {
        switch (view.getId()) {
            case R.id.vg_CheckUpdate:
                // While updateInfo is null, a tap starts a new check. This pairs with the "点击重试"
                // text that checkUpdateFailure sets.
                if (updateInfo != null) {
                    // On the Huawei channel, the HMS client runs its own check and dialog, and the
                    // contents of updateInfo are not used.
                    if (App.getInstance().getChannel().equals("huawei")) {
                        try {
                            JosApps.getAppUpdateClient(this).checkAppUpdate(this, new CheckUpdateCallBack() {
                                @Override
                                public void onUpdateInfo(Intent intent) {
                                    // Only an ApkUpgradeInfo stored under this extra leads to a
                                    // dialog. Any other outcome is silent, since the remaining
                                    // callbacks are empty.
                                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                                    if (info instanceof ApkUpgradeInfo) {
                                        JosApps.getAppUpdateClient(AboutActivity.this)
                                                .showUpdateDialog(AboutActivity.this, (ApkUpgradeInfo) info, true);
                                    }
                                }

                                @Override
                                public void onMarketInstallInfo(Intent intent) {

                                }

                                @Override
                                public void onMarketStoreError(int i) {

                                }

                                @Override
                                public void onUpdateStoreError(int i) {

                                }
                            });
                        } catch (Exception ex) {
                            // Failures from the HMS client are only printed, and the user sees no
                            // message.
                            ex.printStackTrace();
                        }
                    } else {
                        showDownloadDialog(updateInfo);
                    }
                } else {
                    checkUpdate();
                }
                break;

            case R.id.emailLayout:
                try {
                    // Copying can throw, so the toast reports either success or failure. The
                    // join-us row below follows the same pattern.
                    AppUtils.copyText(this, getString(R.string.official_email));
                    showToast("已复制");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("复制失败");
                }
                break;
            case R.id.webLayout:
                Intent webIntent = new Intent();
                webIntent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(getString(R.string.official_website));
                webIntent.setData(uri);
                startActivity(webIntent);
                break;
            case R.id.joinUsLayout:
                try {
                    AppUtils.copyText(this, getString(R.string.hr_website));
                    showToast("已复制");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("复制失败");
                }
                break;
            case R.id.btn_getTransferPlan:
                // A new AsyncTask is needed on every tap because a task instance can only execute
                // once. The transfer-plan computation runs off the main thread.
                new GetPlans().execute();
                break;
            case R.id.tv_PrivacyPolicy:
                // PrivacyPolicyActivity_ is the class AndroidAnnotations generates for the privacy
                // screen.
                Intent intent = new Intent(activity, PrivacyPolicyActivity_.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void checkUpdateStart() {
        pb_CheckUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public void checkUpdateFinish() {
        pb_CheckUpdate.setVisibility(View.GONE);
    }

    @Override
    public void checkUpdateSuccess() {
        // Reads updateInfo directly, so it expects the base class to have set it before this
        // success callback.
        if (updateInfo.isUpdate()) {
            tv_NewVersion.getPaint().setFakeBoldText(true);
            tv_NewVersion.setTextColor(ContextCompat.getColor(this, R.color.red));
            tv_NewVersion.setText("发现新版本");
            Drawable drawableRight = getResources().getDrawable(R.drawable.ic_arrow_right);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tv_NewVersion.setCompoundDrawables(null, null, drawableRight, null);
            // Leaves a 4 dp gap, converted to pixels, between the text and the right arrow.
            tv_NewVersion.setCompoundDrawablePadding(UnitUtil.dp2px(activity, 4));
        } else {
            // Once the app is up to date, the row stops responding, so viewClick no longer runs
            // for it.
            vg_CheckUpdate.setClickable(false);
            tv_NewVersion.setText("已是最新版本");
        }
    }

    @Override
    public void checkUpdateFailure() {
        tv_NewVersion.setText("点击重试");
    }

    /**
     * The annotation lets the generated dispatcher run download only after write-storage
     * permission is granted.
     */
    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    @Override
    public void download() {
        super.download();
    }

    @OnPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE")
    @Override
    protected void downloadDenied() {
        super.downloadDenied();
    }

    @OnNeverAskAgain("android.permission.WRITE_EXTERNAL_STORAGE")
    @Override
    protected void downloadNeverAskPermission() {
        super.downloadNeverAskPermission();
    }

    /**
     * Computes transfer plans for every station in the background. IO and interrupt errors are
     * logged and the task returns nothing.
     */
    private class GetPlans extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                MetroDB.getInstance().allStationTransferPlan();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("出错了 " + e.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtils.e("出错了 " + e.getMessage());
            }
            return null;
        }
    }
}
