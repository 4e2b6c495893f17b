/*
 * Base screen that checks for a newer app build, offers it in a dialog, downloads the APK with a
 * cancelable progress dialog, checks its signature against the installed app and hands it to the
 * system installer. checkUpdate reports through four empty hooks that subclasses override, and
 * stores the result in updateInfo. download reads that field, so a successful check must come
 * before any download. Both running tasks are kept in fields so that onDestroy and the dialog's
 * cancel button can stop them. A storage permission refused for good is routed back into download
 * through witchOptionNeedPermission and onActivityResult.
 */
package cn.zaltador.metro.main.ui.base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.zaltador.metro.main.bean.UpdateInfo;
import cn.zaltador.metro.main.module.AppModule;
import cn.zaltador.metro.main.net.Api;
import cn.zaltador.metro.main.ui.NewVersionDialog;
import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.SimpleDownloadCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.Constants;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;

import org.androidannotations.annotations.EActivity;

import permissions.dispatcher.PermissionUtils;

@EActivity
public abstract class CheckUpdateActivity extends AppActivity {
    /**
     * Created in onCreate, so checkUpdate must not run before onCreate has finished.
     */
    private AppModule<BaseP> appModule;
    private Task taskCheckUpdate;
    private Task taskDownloadApk;

    /**
     * Built anew by each download call, shown only once the download starts, and set to null again
     * in onFinish.
     */
    private MaterialDialog dialogDownload;
    protected UpdateInfo updateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar becomes transparent and is switched to light mode for every subclass
        // screen.
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this,true);
        appModule = new AppModule<>(activity, null);
    }

    @Override
    protected void onDestroy() {
        // Only tasks that are still running are cancelled; a finished download has already set its
        // field to null in onFinish.
        super.onDestroy();
        if (taskCheckUpdate != null && !taskCheckUpdate.isFinished()) {
            taskCheckUpdate.cancel(true);
        }
        if (taskDownloadApk != null && !taskDownloadApk.isFinished()) {
            taskDownloadApk.cancel(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes a download only when it was the operation waiting on storage permission, as
        // recorded by downloadNeverAskPermission, and that permission is now held.
        if(requestCode == 3249
                && PermissionUtils.hasSelfPermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE")){
            if(TextUtils.equals("download", witchOptionNeedPermission)){
                download();
            }
        }
    }

    protected void checkUpdate() {
        // The returned task is stored so that onDestroy can cancel a check that is still running.
        taskCheckUpdate = appModule.chenckUpdate("6.3.1", 632, new SimpleApiCallback<UpdateInfo>() {
            @Override
            public void onStart() {
                checkUpdateStart();
            }

            @Override
            public void onFinish() {
                checkUpdateFinish();
            }

            @Override
            public void onSuccess(UpdateInfo data) {
                updateInfo = data;
                checkUpdateSuccess();
            }

            // API errors and transport failures both end in checkUpdateFailure, so subclasses
            // handle a single failure hook.
            @Override
            public boolean onApiFailure(String errorCode, String errorMessage) {
                checkUpdateFailure();
                return true;
            }

            @Override
            public void onFailure(String errorType, String errorMessage) {
                // The default failure handling in the superclass runs before the hook.
                super.onFailure(errorType, errorMessage);
                checkUpdateFailure();
            }
        });
    }

    /**
     * Hook bodies are empty by default; subclasses override only the ones they need.
     */
    protected void checkUpdateStart() {
    }

    protected void checkUpdateFinish() {
    }

    protected void checkUpdateSuccess() {
    }

    protected void checkUpdateFailure() {
    }

    /**
     * The argument only fills the dialog, passed as a Serializable in its Bundle under the class's
     * simple name; the confirm button calls download, which reads the updateInfo field instead.
     */
    protected void showDownloadDialog(final UpdateInfo updateInfo) {
        // Skips the dialog while the activity is closing, so no fragment is added to a finishing
        // screen.
        if (isFinishing()) {
            return;
        }

        MobclickAgent.onEvent(activity, "clickv531");
        NewVersionDialog dialog = new NewVersionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(UpdateInfo.class.getSimpleName(), updateInfo);
        dialog.setArguments(bundle);
        dialog.setListener(new NewVersionDialog.OnClickListener() {
            @Override
            public void onClick() {
                MobclickAgent.onEvent(activity,"clickv532");
                download();
            }
        });
        // Allowing state loss lets the dialog appear even after the activity's state has been
        // saved.
        dialog.showAllowingStateLoss(getFragmentManager(), NewVersionDialog.class.getSimpleName());
    }

    public void download() {
        // Determinate bar with an initial max of 100 and no number text; the negative button
        // cancels only an unfinished task, and onFinish then dismisses the dialog and clears both
        // fields.
        dialogDownload = new MaterialDialog.Builder(activity).title("正在下载更新包").content("请求下载").contentGravity(GravityEnum.CENTER).progress(false, 100).progressNumberFormat("").negativeText("取消下载").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (taskDownloadApk != null && !taskDownloadApk.isFinished()) {
                    taskDownloadApk.cancel(true);
                }
            }
        }).build();
        // The APK goes into a "temp" directory under the app data path, which is created if it is
        // missing.
        File file = new File(Constants.getAppDataPath(this) + "temp");
        if(!file.exists()){
            file.mkdirs();
        }

        // updateInfo is passed as the callback's target, so each callback receives the same object
        // back.
        taskDownloadApk = Api.getInstance().download(activity, updateInfo.getUrl(), file, new SimpleDownloadCallback<UpdateInfo>(updateInfo, null) {
            @Override
            public void onStart(UpdateInfo target) {
                dialogDownload.setProgress(0);
                // The starting max comes from the advertised size; onProgress replaces it with the
                // max the download reports.
                dialogDownload.setMaxProgress((int) target.getSize());
                dialogDownload.show();
            }

            @Override
            public void onProgress(UpdateInfo target, long progress, long max) {
                // The dialog text shows downloaded and total bytes in readable units, and the bar
                // follows the same two numbers.
                String s = UnitUtil.humanReadableByte(progress, true) + "/" + UnitUtil.humanReadableByte(max, true);
                dialogDownload.setContent(s);
                dialogDownload.setMaxProgress((int) max);
                dialogDownload.setProgress((int) progress);
            }

            @Override
            public void onFinish(UpdateInfo target) {
                if (dialogDownload != null) {
                    dialogDownload.dismiss();
                }
                dialogDownload = null;
                taskDownloadApk = null;
            }

            @Override
            public void onSuccess(UpdateInfo target, File file) {
                // If the file is missing, nothing is installed and no message is shown.
                if (file.exists()) {
                    // A package that fails the signature check is deleted before the toast, so it
                    // never reaches the installer.
                    if (!hasSameSignatureAsApp(file)) {
                        file.delete();
                        showToast("更新包校验失败");
                        return;
                    }
                    //开始安装
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri path = FileProvider.getUriForFile(CheckUpdateActivity.this.activity, CheckUpdateActivity.this.activity.getApplicationContext().getPackageName() + ".fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(path, "application/vnd.android.package-archive");
                        CheckUpdateActivity.this.activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Before N, a plain file URI is used, with NEW_TASK set on the intent.
                        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CheckUpdateActivity.this.activity.startActivity(intent);
                    }
                    // The app's process ends right after the installer is launched, so nothing
                    // after this point in the activity runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

            @Override
            public void onCancel(UpdateInfo info) {
                super.onCancel(info);
            }
        });
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and its signature array equals the installed one element by element and in the
     * same order; a missing package or any null yields false.
     */
    private boolean hasSameSignatureAsApp(File apk) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void downloadDenied() {
        showToast("你拒绝了权限，下载停止");
    }

    /**
     * Records "download" as the pending operation so that onActivityResult can restart it once
     * storage permission is granted.
     */
    protected void downloadNeverAskPermission() {
        witchOptionNeedPermission = "download";
        askPermanentlyDeniedPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
