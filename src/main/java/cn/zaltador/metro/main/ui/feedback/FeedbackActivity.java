/*
 * Feedback form in which the user writes a message and contact details; submitting sends them,
 * along with app and device details, through AppModule once READ_PHONE_STATE is held. Intent
 * extras can prefill the message. A "Station" type fills in a complete text and enables submit.
 * Any other non-empty type fills in a prefix kept in defaultContext, and submit stays disabled
 * until the text differs from it. Submit goes through FeedbackActivityPermissionsDispatcher, which
 * calls feedback or one of the three permission handlers; success opens FeedbackSuccessActivity_.
 * findMapAndDataPath supplies the local map data version that is added to the message.
 */
package cn.zaltador.metro.main.ui.feedback;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.module.AppModule;
import cn.zaltador.metro.main.ui.base.AppActivity;
import cn.telrinex.libs.app.common.FileUtils;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.widget.SimpleTextWatcher;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.app.ui.SimpleDialogListener;
import cn.telrinex.libs.metro.AppAlertDialog;
import cn.telrinex.libs.metro.Constants;
import cn.telrinex.libs.metro.MetroMapPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@EActivity(R.layout.activity_feedback_java)
@RuntimePermissions
public class FeedbackActivity extends AppActivity {

    private AppModule<BaseP> appModule;

    @ViewById
    ConstraintLayout topLayout;
    @ViewById
    ImageView backIv;
    @ViewById
    TextView submitTv;

    @ViewById
    EditText et_FeedbackContent;
    @ViewById
    EditText et_Contact;

    /**
     * An empty value means no prefix was given; it is set only for a non-Station type, before the
     * text is filled in.
     */
    private String defaultContext = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appModule = new AppModule<>(activity, null);
    }

    @Override
    protected void init() {
        initToolbar();

        // The watcher is added before the prefill below, so the setText calls already pass through
        // it. With no prefix, submit is enabled whenever the text is non-empty. With a prefix,
        // submit is enabled only for non-empty text that differs from the prefix, so the untouched
        // prefix keeps it disabled.
        et_FeedbackContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if(defaultContext.isEmpty()) {

                    submitTv.setEnabled(!TextUtils.isEmpty(s));
                    if(s.length() > 0){
                        submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                    }else{
                        submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                    }

                }else if(s != null && !TextUtils.isEmpty(s)
                        && !defaultContext.equals(s.toString())){

                    submitTv.setEnabled(!TextUtils.isEmpty(s));
                    if(s.length() > 0){
                        submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                    }else{
                        submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                    }

                }else{

                    submitTv.setEnabled(false);
                    submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);

                }
            }
        });

        et_Contact.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dispatcher runs feedback straight away if the phone-state permission is
                // held, and otherwise asks for it first.
                FeedbackActivityPermissionsDispatcher.feedbackWithPermissionCheck(FeedbackActivity.this);
            }
        });

        if(getIntent().getExtras()!= null){
            String Type = getIntent().getExtras().getString("type","");
            String StationName = getIntent().getExtras().getString("name","");

            // Whenever extras are present, submit starts disabled; only the Station prefill turns
            // it back on here.
            submitTv.setEnabled(false);
            submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
            if(!TextUtils.isEmpty(Type)){
                if(Type.equals("Station")){

                    submitTv.setEnabled(true);
                    submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                    // defaultContext stays empty here, so the watcher enables submit for this
                    // prefilled text.
                    et_FeedbackContent.setText("搜索不到" + StationName + "站");
                }
                else
                {
                    submitTv.setEnabled(false);
                    submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                    defaultContext = "有新开通的线路，名称：";
                    et_FeedbackContent.setText(defaultContext);
                }
            }
        }
        // The 200 ms delay lets the layout settle before the keyboard is requested; the cursor
        // then moves to the end of any prefilled text.
        et_Contact.postDelayed(new Runnable() {
            @Override public void run() {
                showInput();
                if(!TextUtils.isEmpty(et_FeedbackContent.getText().toString().trim()))
                et_FeedbackContent.setSelection(et_FeedbackContent.getText().length());
            }
        }, 200);

    }

    /**
     * 弹出键盘
     */
    protected void showInput() {
        if(et_FeedbackContent == null){
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        inputManager.showSoftInput(et_FeedbackContent, 1);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        setTopPadding(topLayout);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries feedback only when it was the operation waiting on permission, as recorded in
        // feedbackNeverAskPermission, and phone-state permission is now held.
        if(requestCode == 3249
                && TextUtils.equals("feedback", witchOptionNeedPermission) && PermissionUtils.hasSelfPermissions(activity, Manifest.permission.READ_PHONE_STATE)){
                feedback();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to the phone-state request goes on to feedback() or the denial handlers.
        FeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void feedback() {

        String[] paths = findMapAndDataPath(MetroMapPrefs.getECity());
        // Only the version element is used; for a data folder "bj_5" the message starts with
        // "[5]", and with no usable data folder it starts with nothing.
        String mapDataVersion = paths != null && paths.length == 3 ? "[" + paths[2] + "]" : "";
        String content = et_FeedbackContent.getText().toString();
        String contact = et_Contact.getText().toString();
        TelephonyManager mTm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, which is why this method is permission-gated. From
        // Android 10 on it throws even then for an app like this one; the feedback goes without it.
        String deviceId = null;
        try {
            deviceId = mTm.getDeviceId();
        } catch (SecurityException e) {
        }
        // The message is the fields joined with "|": version tag plus content, contact, a fixed
        // app version, the Android release, the device model, then fixed tags.
        String text = mapDataVersion + content + "|" + contact + "|6.3.1|" + Build.VERSION.RELEASE + "|" + Build.MODEL + "|地铁|Android|@8684地铁";

        appModule.feedback(text, deviceId, new SimpleApiCallback<String>(this) {
            @Override
            public void onStart() {
                // The loading dialog can be cancelled; doing so cancels the callback's task, and
                // the callback's onCancel then closes this screen.
                showLoadingDialog("正在提交", true, false, new SimpleDialogListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        super.onCancel(dialog);
                        task.cancel(true);
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                // This form stays in the back stack under the success screen.
                Intent intent = new Intent(FeedbackActivity.this.activity, FeedbackSuccessActivity_.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                finish();
            }
        });
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
     void feedbackShowRationale(PermissionRequest request) {
        // No explanation is shown; the system permission request goes out at once.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
     void feedbackDenied() {
        showToast("操作需要允许权限");
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
     void feedbackNeverAskPermission() {
        witchOptionNeedPermission = "feedback";
        askPermanentlyDeniedPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Looks under the app's "data" directory for folders named eCity, an underscore, and a version
     * number. It keeps the highest version and deletes every other matching folder, so calling it
     * changes the files on disk. It returns {version file path, data file path, version}, or null
     * when the directory, a matching folder, a version above 0, or either file is missing.
     */
    private String[] findMapAndDataPath(String eCity) {
        String path = Constants.getAppDataPath(this) + "data";
        File root = new File(path);
        if (!root.exists()) {
            return null;
        }

        List<File> names = new ArrayList<>();
        File[] listFiles = root.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                // Only the part before the first underscore is compared, so a folder named exactly
                // eCity also matches.
                if (file.isDirectory() && file.getName().split("_")[0].equals(eCity)) {
                    names.add(file);
                }
            }
        }

        if (names.isEmpty()) {
            return null;
        }

        long curVersion = 0;
        File curFile = null;
        for (File next : names) {
            long version = 0;
            // The text after the first underscore must parse as a long, or Long.valueOf throws
            // NumberFormatException; a folder with no underscore counts as version 0.
            int pos = next.getName().indexOf("_");
            if (pos != -1) {
                version = Long.valueOf(next.getName().substring(pos + 1));
            }
            // Example: "bj", "bj_3" and "bj_5" end with "bj_5" kept and the other two deleted,
            // since 0 is never above the starting value. When two versions are equal, the later
            // one is deleted. If every version is 0, all matching folders are deleted and null is
            // returned.
            if (version > curVersion) {
                if (curFile != null) {
                    FileUtils.deleteRecursive(curFile);
                }
                curVersion = version;
                curFile = next;
            } else {
                FileUtils.deleteRecursive(next);
            }
        }
        if (curFile == null) {
            return null;
        }

        String[] paths = new String[3];
        paths[2] = String.valueOf(curVersion);
        File[] dir = curFile.listFiles();
        // Arrays.asList writes through to dir, so the sort reorders dir in place: directories
        // first, then everything by name.
        Collections.sort(Arrays.asList(dir), new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if (o1.isDirectory() && o2.isFile()) {
                    return -1;
                }
                if (o1.isFile() && o2.isDirectory()) {
                    return 1;
                }
                return o1.getName().compareTo(o2.getName());
            }
        });

        //取排序后最后一个含 version 的文件名
        String mostTag = "version2";
        // After the sort, the last name containing "version" wins, for example "version3.db" over
        // "version1.db". If no name contains it, "version2" is used.
        for (File file : dir) {
            if (file.getName().contains("version")) {
                mostTag = file.getName();
            }
        }
        for (File file : dir) {
            if (file.isFile()) {
                if (file.getName().contains(mostTag)) {
                    paths[0] = file.getAbsolutePath();
                }
                // The data file is expected to have the same name as its folder, for example
                // "bj_5" inside "bj_5".
                if (TextUtils.equals(file.getName(), curFile.getName())) {
                    paths[1] = file.getAbsolutePath();
                }
            }
        }
        if (TextUtils.isEmpty(paths[0]) || TextUtils.isEmpty(paths[1])) {
            return null;
        }

        return paths;
    }

    @Override
    public void onBackPressed() {

        // An empty message closes the screen straight away; otherwise the user must confirm
        // discarding it. A prefilled text counts as non-empty.
        if(et_FeedbackContent.getText().toString().isEmpty()){
            super.onBackPressed();
        }else{
            AppAlertDialog.Builder builder = new AppAlertDialog.Builder();

            builder.setTitle("放弃编辑后将不保留已填写内容").setCancelHighlight(true)
                    .setCancelStr("取消").setConfirmStr("放弃编辑")
                    //设置点击监听
                    .setListener(new AppAlertDialog.DialogListener() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onClick(Boolean isConfirm) {

                            if (isConfirm) {
                                finish();
                            }
                        }
                    })
                    //建造出AlertDialog对象
                    .builder()
                    .show(getSupportFragmentManager(),"");
        }
    }
}
