/*
 * Shows a station's known facilities as editable rows, lets the user add new ones or flag existing
 * ones as missing, and posts only the changes to the server. The server list arrives through the
 * intent or saved state, and init serializes it to JSON as a baseline. Every edit, toggle, add or
 * delete rebuilds the same kind of JSON from the row views through convertExitsStr. That JSON is
 * compared with the baseline to enable or disable the submit button, and an empty string from
 * convertExitsStr marks incomplete or duplicate input. submit then sends a smaller diff built by
 * getModifyData, and a back press on a changed form first asks for confirmation.
 */
package cn.telrinex.libs.metro.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.app.ui.SimpleDialogListener;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.ApiResult;
import cn.telrinex.libs.metro.bean.FacilityInfo;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.model.MetroModel;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FacilityCorrectActivity extends BaseActivity {

    private ImageView backIv;
    private TextView stationNameTv, submitTv;
    private ConstraintLayout topLayout;

    private Station station;
    /**
     * Also indexes the original rows: convertExitsStr and getModifyData pair child i of vg_Exits
     * with entry i - 1 here, so this order must match the order in which initExitsInfo inflated
     * the rows.
     */
    private ArrayList<FacilityInfo> exitInfoArrayList = new ArrayList<>();//原设施信息（服务器返回）
    private MetroModel<BaseP> metroModel;

    private LinearLayout containerLayout;//放置出口修改信息
    private NestedScrollView scrollView;
    private ViewGroup vg_Exits;//原设施信息
    private ViewGroup btn_Add;//添加新设施按钮
    private EditText et_Contact;

    /**
     * Baseline JSON of the server list with carriage returns, line feeds and their escaped forms
     * removed. convertExitsStr normalises its output the same way so the two can be compared as
     * plain strings. For a null list Gson writes the text null.
     */
    private String originalExitInfo;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_correct_facility);

        // Saved state wins over the intent so a recreated activity keeps the same station and
        // server list; both paths read the two keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            station = (Station) savedInstanceState.getSerializable(Station.class.getSimpleName());
            exitInfoArrayList = (ArrayList<FacilityInfo>) savedInstanceState.getSerializable("facility");
        } else {
            station = (Station) getIntent().getSerializableExtra(Station.class.getSimpleName());
            exitInfoArrayList = (ArrayList<FacilityInfo>) getIntent().getSerializableExtra("facility");
        }
        metroModel = new MetroModel<>(activity, null);
        // init must run after the list is read, because it builds both the rows and the baseline
        // from it.
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the station and the unedited server list are stored here, not the text typed into
        // the rows.
        outState.putSerializable(Station.class.getSimpleName(), station);
        outState.putSerializable("facility", exitInfoArrayList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already built the rows, so reassigning these fields does not
        // rebuild any views.
        station = (Station) savedInstanceState.getSerializable(Station.class.getSimpleName());
        exitInfoArrayList = (ArrayList<FacilityInfo>) savedInstanceState.getSerializable("facility");
    }

    @Override
    public void onBackPressed() {
        // Only a complete form that differs from the baseline shows the discard dialog; otherwise
        // the activity closes at once.
        if (isExitInfoModify()) {
            showExitsDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pads the given view by the status bar height so content starts below the transparent bar set
     * in onCreate; on releases below API 23 the padding is left untouched.
     */
    public void setTopPadding(ViewGroup top) {
        if (Build.VERSION.SDK_INT >= 23) {
            //6.0以上版本
            top.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected void init() {
        containerLayout = findViewById(R.id.containerLayout);
        backIv = findViewById(R.id.backIv);
        submitTv = findViewById(R.id.submitTv);
        topLayout = findViewById(R.id.topLayout);
        stationNameTv = findViewById(R.id.stationNameTv);
        scrollView = findViewById(R.id.scrollView);

        vg_Exits = findViewById(R.id.vg_Exits);
        et_Contact = findViewById(R.id.et_Contact);
        btn_Add = findViewById(R.id.btn_Add);
        TextView addTv = btn_Add.findViewById(R.id.tv_AddText);
        // Tints the add label's left compound drawable white; wrapping it through DrawableCompat
        // lets the tint apply on releases without native tinting.
        Drawable d = DrawableCompat.wrap(addTv.getCompoundDrawables()[0]);
        DrawableCompat.setTintList(d, ColorStateList.valueOf(Color.WHITE));
        addTv.setCompoundDrawables(d, null, null, null);
        btn_Add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addNewExitInfoView();
            }
        });
        initToolbar();
        initExitsInfo(exitInfoArrayList);
        // The baseline is serialized from the list as received, while convertExitsStr trims names
        // and addresses and sets the type from the toggle. A server value with surrounding spaces,
        // or a type other than 1, therefore already counts as a change.
        originalExitInfo = gson.toJson(exitInfoArrayList);
        originalExitInfo = originalExitInfo.replace("\r", "").replace("\n", "")
                .replace("\\r", "").replace("\\n", "");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (station != null && !TextUtils.isEmpty(station.getcName())) {
            stationNameTv.setText(station.getcName());
        }
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "clickv542");
                submit();
            }
        });
        // Submit starts unclickable; the row listeners enable it once convertExitsStr yields JSON
        // that differs from the baseline.
        submitTv.setClickable(false);
    }

    private void initExitsInfo(ArrayList<FacilityInfo> exitInfoArrayList) {
        // A null list, or an empty one through isHasExitInfo, leaves the user with one blank
        // new-facility row instead of an empty screen.
        if (exitInfoArrayList == null) {
            addNewExitInfoView();
            return;
        }
        boolean isHasExitInfo = false;
        for (FacilityInfo i : exitInfoArrayList) {
            // Rows are inflated without being attached and then appended to vg_Exits.
            // convertExitsStr later reads them back from index 1, and only when their tag is the
            // string exits, which is not set here.
            final View itemView = getLayoutInflater().inflate(R.layout.layout_correct_facility, vg_Exits, false);
            EditText etAddress = itemView.findViewById(R.id.addressEt);
            TextView promptTv = itemView.findViewById(R.id.promptTv);
            TextView atonceReportTv = itemView.findViewById(R.id.reportTv);
            TextView nameTv = itemView.findViewById(R.id.nameTv);
            nameTv.setText(i.getFacility());
            // The tag holds the report toggle as a Boolean; convertExitsStr and getModifyData map
            // true to type 2 and false to type 1.
            atonceReportTv.setTag(false);
            etAddress.setText(i.getAddr());
            atonceReportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the toggle and its two texts, logging an analytics event only when
                    // switching to reported. It then re-evaluates the submit button with the same
                    // three-way rule as the text watcher.
                    boolean isReport = (boolean) v.getTag();
                    if (isReport) {
                        v.setTag(false);
                        promptTv.setText("该设施不存在？");
                        atonceReportTv.setText("点击上报");
                    } else {
                        v.setTag(true);
                        MobclickAgent.onEvent(activity, "clickv581");
                        promptTv.setText("已上报不存在该设施。");
                        atonceReportTv.setText("取消上报");
                    }
                    String exit = convertExitsStr();
                    if (TextUtils.isEmpty(exit)) {
                        submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                        submitTv.setClickable(false);
                    } else if (!TextUtils.equals(originalExitInfo, exit)) {
                        submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                        submitTv.setClickable(true);
                    } else {
                        submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                        submitTv.setClickable(false);
                    }
                }
            });
            // The watcher is attached after setText, so filling in the server address does not
            // trigger a comparison.
            etAddress.addTextChangedListener(exitTextWatcher);
            vg_Exits.addView(itemView);
            isHasExitInfo = true;
        }

        if (!isHasExitInfo) {
            addNewExitInfoView();
        }
    }

    private void addNewExitInfoView() {
        MobclickAgent.onEvent(activity, "clickv582");
        // New rows go into containerLayout at index 0, so the newest row appears at the top; both
        // fields share exitTextWatcher.
        final View itemView = getLayoutInflater().inflate(R.layout.layout_new_facility, containerLayout, false);
        final EditText nameEt = itemView.findViewById(R.id.nameEt);
        final EditText addressEt = itemView.findViewById(R.id.addressEt);
        ImageView itemDeleteIv = itemView.findViewById(R.id.btn_Delete);
        nameEt.addTextChangedListener(exitTextWatcher);
        addressEt.addTextChangedListener(exitTextWatcher);
        itemDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs confirmation. After the row is removed the submit state is
                // recomputed, so deleting the only incomplete row can enable submit again.
                showMsgDialog("确定删除设施？", "", "删除", "按错了", true, true, new SimpleDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        super.onPositive(dialog);
                        containerLayout.removeView(itemView);
                        checkSize();
                        String exit = convertExitsStr();
                        if (TextUtils.isEmpty(exit)) {
                            submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                            submitTv.setClickable(false);
                        } else if (!TextUtils.equals(originalExitInfo, exit)) {
                            submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                            submitTv.setClickable(true);
                        } else {
                            submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                            submitTv.setClickable(false);
                        }
                    }
                });
            }
        });
        containerLayout.addView(itemView, 0);
        checkSize();
        // A freshly added row is blank, so convertExitsStr returns an empty string and submit
        // stays disabled until both fields of that row are filled.
        String exit = convertExitsStr();
        if (TextUtils.isEmpty(exit)) {
            submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
            submitTv.setClickable(false);
        } else if (!TextUtils.equals(originalExitInfo, exit)) {
            submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
            submitTv.setClickable(true);
        } else {
            submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
            submitTv.setClickable(false);
        }
        // Runs 300 ms later to scroll to the top, where the row was inserted, and to give its name
        // field focus.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
                nameEt.setFocusable(true);
                nameEt.setFocusableInTouchMode(true);
                nameEt.requestFocus();
            }
        }, 300);
    }

    /**
     * Field initializers run at construction, before onCreate, so this watcher already exists when
     * init and addNewExitInfoView attach it. Each change recomputes the submit state from the
     * whole form, not just the edited field.
     */
    private TextWatcher exitTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String exit = convertExitsStr();
            if (TextUtils.isEmpty(exit)) {
                submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                submitTv.setClickable(false);
            } else if (!TextUtils.equals(originalExitInfo, exit)) {
                submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                submitTv.setClickable(true);
            } else {
                submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                submitTv.setClickable(false);
            }
        }
    };

    private void checkSize() {
    }

    /**
     * Rebuilds the form as normalised JSON to compare with originalExitInfo. Original rows become
     * clones of their server entries carrying the shown name, trimmed address and toggle type; new
     * rows need a non-blank name and address. Returns an empty string for an incomplete new row or
     * for a duplicate by FacilityInfo.equals, with a toast. Because callers include the watcher, a
     * duplicate toasts on every keystroke, back press or submit.
     */
    private String convertExitsStr() {
        List<FacilityInfo> tmpExitInfoList = new ArrayList<>();//用来收集数据的list
        int count = vg_Exits.getChildCount();//原来的点
        // Starts at 1 and reads server entry i - 1, so exactly one non-row view must precede the
        // rows in vg_Exits.
        for (int i = 1; i < count; i++) {
            View itemView = null;
            View child = vg_Exits.getChildAt(i);
            if (TextUtils.equals((CharSequence) child.getTag(), "exits")) {
                itemView = vg_Exits.getChildAt(i);
            }
            if (itemView != null) {
                EditText etAddress = (EditText) itemView.findViewById(R.id.addressEt);
                TextView nameTv = (TextView) itemView.findViewById(R.id.nameTv);
                TextView atonceReportTv = (TextView) itemView.findViewById(R.id.reportTv);
                String exitsInfo = etAddress.getText().toString();

                FacilityInfo itemInfo = null;
                try {
                    itemInfo = (FacilityInfo) exitInfoArrayList.get(i - 1).clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                itemInfo.setFacility(nameTv.getText().toString().trim());
                itemInfo.setAddr(etAddress.getText().toString().trim());
                itemInfo.setType(((boolean) atonceReportTv.getTag()) ? 2 : 1);
                // The untrimmed address is tested, so an address of only spaces passes here. Fully
                // erasing any original address returns the baseline itself, which callers read as
                // unchanged. Example: clearing row 1 while a new row holds valid data still
                // disables submit.
                if (TextUtils.isEmpty(exitsInfo)) {
                    return originalExitInfo;
                } else if (tmpExitInfoList.contains(itemInfo)) {
                    showToast("设施信息重复");
                    return "";
                } else {
                    tmpExitInfoList.add(itemInfo);
                }
            }
        }
        int newCount = containerLayout.getChildCount();//新添的点
        for (int i = 0; i < newCount; i++) {
            View itemView = null;
            View child = containerLayout.getChildAt(i);
            if (TextUtils.equals((CharSequence) child.getTag(), "exits")) {
                itemView = containerLayout.getChildAt(i);
            }
            if (itemView != null) {
                final EditText etAddress = (EditText) itemView.findViewById(R.id.addressEt);
                final EditText etName = (EditText) itemView.findViewById(R.id.nameEt);
                final String exitsInfo = etName.getText().toString() + etAddress.getText().toString();
                FacilityInfo itemInfo = new FacilityInfo();
                itemInfo.setFacility(etName.getText().toString().trim());
                itemInfo.setAddr(etAddress.getText().toString().trim());
                // Both fields are trimmed first, so a name or address made only of spaces counts
                // as missing.
                if (TextUtils.isEmpty(etName.getText().toString().trim()) || TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    return "";
                } else if (tmpExitInfoList.contains(itemInfo)) {
                    showToast("设施信息重复");
                    return "";
                } else {
                    tmpExitInfoList.add(itemInfo);
                }
            }
        }
        // Stripped the same way as the baseline so line breaks inside values cannot affect
        // equality.
        return gson.toJson(tmpExitInfoList)
                .replace("\r", "")
                .replace("\n", "")
                .replace("\\r", "")
                .replace("\\n", "");
    }

    /**
     * Builds the payload sent on submit. An original row is included only when its trimmed address
     * or its type differs from the server entry, and every new row is included. Entries are fresh
     * objects holding only name, address and, for original rows, type, and this JSON is not
     * newline-stripped. Example: three server rows with only the second flagged missing, plus one
     * new row, yields a two-element array.
     */
    private String getModifyData() {
        List<FacilityInfo> facilityInfoList = new ArrayList<>();//用来收集数据的list
        int count = vg_Exits.getChildCount();
        FacilityInfo itemInfo;
        for (int i = 1; i < count; i++) {
            View itemView = null;
            View child = vg_Exits.getChildAt(i);
            if (TextUtils.equals((CharSequence) child.getTag(), "exits")) {
                itemView = vg_Exits.getChildAt(i);
            }
            if (itemView != null) {
                EditText etAddress = (EditText) itemView.findViewById(R.id.addressEt);
                TextView nameTv = (TextView) itemView.findViewById(R.id.nameTv);
                TextView atonceReportTv = (TextView) itemView.findViewById(R.id.reportTv);
                final String exitsInfo = nameTv.getText().toString() + etAddress.getText().toString();
                itemInfo = new FacilityInfo();
                itemInfo.setFacility(nameTv.getText().toString().trim());
                itemInfo.setAddr(etAddress.getText().toString().trim());
                itemInfo.setType(((boolean) atonceReportTv.getTag()) ? 2 : 1);
                FacilityInfo originFacilityInfo = exitInfoArrayList.get(i - 1);

                if (!originFacilityInfo.getAddr().equals(itemInfo.getAddr().trim()) || originFacilityInfo.getType() != itemInfo.getType()) {
                    facilityInfoList.add(itemInfo);
                }

            }
        }
        int newCount = containerLayout.getChildCount();//新添的点
        for (int i = 0; i < newCount; i++) {
            View itemView = null;
            View child = containerLayout.getChildAt(i);
            if (TextUtils.equals((CharSequence) child.getTag(), "exits")) {
                itemView = containerLayout.getChildAt(i);
            }
            if (itemView != null) {
                final EditText etAddress = (EditText) itemView.findViewById(R.id.addressEt);
                final EditText etName = (EditText) itemView.findViewById(R.id.nameEt);

                itemInfo = new FacilityInfo();
                itemInfo.setFacility(etName.getText().toString().trim());
                itemInfo.setAddr(etAddress.getText().toString().trim());
                facilityInfoList.add(itemInfo);
            }
        }
        return gson.toJson(facilityInfoList);
    }

    /**
     * An empty result from convertExitsStr, meaning incomplete or duplicate rows, counts as
     * unmodified.
     */
    private boolean isExitInfoModify() {
        String exit = convertExitsStr();
        if (TextUtils.isEmpty(exit)) {
            return false;
        } else {
            return !TextUtils.equals(originalExitInfo, exit);
        }
    }

    private void submit() {
        // Validated again here with a separate message for each failure: incomplete or duplicate
        // rows, or a form equal to the baseline.
        String exit = convertExitsStr();
        if (TextUtils.isEmpty(exit)) {
            showToast("请填写完整");
            return;
        } else if (TextUtils.equals(originalExitInfo, exit)) {
            showToast("改动了吗？再看看。");
            return;
        }
        // Sends the city from MetroMapPrefs, the station's name, the diff from getModifyData, and
        // the contact text or an empty string when it is blank.
        metroModel.correctFacility(MetroMapPrefs.getECity(), station.getcName(), getModifyData(), TextUtils.isEmpty(et_Contact.getText()) ? "" : et_Contact.getText().toString(), new SimpleApiCallback<ApiResult>() {

            @Override
            public void onStart() {
                // The loading dialog can be cancelled; doing so cancels the request task obtained
                // through getTask().
                showLoadingDialog("正在提交数据", true, false, new SimpleDialogListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        super.onCancel(dialog);
                        getTask().cancel(true);
                    }
                });
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();
            }


            // A cancelled request closes the activity and discards the edits.
            @Override
            public void onCancel() {
                super.onCancel();
                finish();
            }

            @Override
            public void onSuccess(ApiResult data) {
                MobclickAgent.onEvent(activity, "clickv583");
                showToast("提交成功,我们将在15个工休息日内进行审核", 2000);
                finish();
            }

            @Override
            public boolean onApiFailure(String apiCode, String apiMessage) {
                // The server message is shown and the activity stays open, so the user can correct
                // the rows and submit again.
                showToast(apiMessage);
                return true;
            }
        });
    }

    /**
     * Confirmation before discarding edits: confirm closes the activity, cancel only dismisses the
     * dialog. Touches outside are ignored, but the dialog stays cancelable, so the back key can
     * still dismiss it.
     */
    private void showExitsDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.customDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
        TextView confirm = contentView.findViewById(R.id.confirmTv);
        TextView message = contentView.findViewById(R.id.messageTv);
        confirm.setText("确定退出");
        message.setText("退出后将不保留纠错信息");
        TextView cancel = contentView.findViewById(R.id.cancelTv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                finish();
            }
        });
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
    }
}
