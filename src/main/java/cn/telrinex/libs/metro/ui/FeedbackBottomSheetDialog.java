/*
 * Shows a full-height bottom-sheet questionnaire that loads a feedback configuration through
 * MetroModel, lays its choice options out as check boxes two per row, and submits the picks as a
 * JSON array string. onViewCreated reads the station and line arguments, wires the listeners and
 * starts loading. The config callback builds the option grid. The check-box listener keeps
 * selectedList, position, the free-text field and the submit button in step, and submitData turns
 * that state into payload entries. The config's option_type decides single or multiple choice, and
 * the host hears the outcome through OnSubmitListener only if one has been set.
 */
package cn.telrinex.libs.metro.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.FileUtils;
import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.app.ui.SimpleDialogListener;
import cn.telrinex.libs.metro.Constants;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.ApiResult;
import cn.telrinex.libs.metro.bean.FeedbackConfig;
import cn.telrinex.libs.metro.bean.FeedbackConfigOption;
import cn.telrinex.libs.metro.bean.SearchRouteHistory;
import cn.telrinex.libs.metro.model.MetroModel;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackBottomSheetDialog extends BottomSheetDialogFragment {
    private LinearLayout contentLayout;
    /**
     * Check boxes in on-screen order, plus the blank padding cell when the option count is odd;
     * the position field is an index into this list.
     */
    private List<CheckBox> viewList = new ArrayList<>();
    private EditText et;
    private Button submitBtn, noLongerRemindBtn;
    private TextView typeTv, titleTv, noteTv;
    private ImageView closeIv;
    private FrameLayout loadingLayout;
    private ConstraintLayout mainLayout;
    private FeedbackConfig mFeedbackConfig;
    private MetroModel metroModel;
    private View view;
    /**
     * Ids of the currently checked option boxes; submitData matches them against each config
     * option's id.
     */
    List<Integer> selectedList = new ArrayList<>();
    /**
     * mPlaceId is set by getData and sent as the category id by the submit button.
     */
    private String selectViewText = null, mPlaceId, sStationName, eStationName, passLines;
    private boolean singleChoice = false;
    /**
     * Only the config entries whose type is "option"; "text" entries are kept out of the grid and
     * used only by submitData.
     */
    private List<FeedbackConfigOption> option = new ArrayList<>();
    private BottomSheetBehavior<View> behavior;
    /**
     * Index in viewList of the box picked last in single-choice mode.
     */
    private int position;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, or the fragment shows with the
        // default dialog theme.
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_feedback, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        metroModel = new MetroModel(getContext(), null);
        // getArguments() must be non-null; a missing key yields an empty string, which then
        // appears as-is in the activity name sent on submit.
        sStationName = getArguments().getString("startStationName", "");
        eStationName = getArguments().getString("endStationName", "");
        passLines = getArguments().getString("passLines", "");
        // The sheet's view only exists once the dialog is shown, so sizing is deferred to the show
        // callback.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                // Full-parent height, a peek height of the whole screen and the expanded state
                // together make the sheet open at full height instead of half-collapsed.
                bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(ScreenUtils.getScreenHeight());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        contentLayout = view.findViewById(R.id.contentLayout);
        et = view.findViewById(R.id.et);
        submitBtn = view.findViewById(R.id.submitBtn);
        noLongerRemindBtn=view.findViewById(R.id.noLongerRemindBtn);
        typeTv = view.findViewById(R.id.typeTv);
        titleTv = view.findViewById(R.id.titleTv);
        noteTv = view.findViewById(R.id.noteTv);
        closeIv=view.findViewById(R.id.closeIv);
        loadingLayout=view.findViewById(R.id.loadingLayout);
        mainLayout=view.findViewById(R.id.mainLayout);
        setListener();
        // The fixed place id is stored in mPlaceId and reused as the category id when submitting.
        getData("27");
    }

    private void setListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses and notifies; unlike the button below, it persists
                // nothing, so the host may show the dialog again.
                dismiss();
                if (mOnSubmitListener!=null){
                    mOnSubmitListener.onNotRemind();
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData(mPlaceId, position);
            }
        });
        noLongerRemindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Persists the marker value "1" under this key so other code can skip future
                // prompts; the listener is told through the same onNotRemind callback as the close
                // icon.
                SaveObjectUtils.saveObjectToFile(getContext(),"TransferFeedbackDialogNoLongerRemind","1");
                if (mOnSubmitListener!=null){
                    mOnSubmitListener.onNotRemind();
                }
                dismiss();
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The field is visible only while the "其他" option is checked, so typing into a
                // hidden field never changes the button.
                if (et.getVisibility() == View.VISIBLE) {
                    if (!selectedList.isEmpty() && !TextUtils.isEmpty(editable.toString())) {
                        submitBtn.setEnabled(true);
                    } else {
                        submitBtn.setEnabled(false);
                    }
                    // Input past 50 characters is cut back to the first 50 and the cursor moved to
                    // the end; the setText call re-enters this watcher with exactly 50 characters,
                    // so it does not loop.
                    if (editable.toString().length() > 50) {
                        ToastUtils.showShort("最多输入50字");
                        et.setText(et.getText().subSequence(0, 50));
                        et.setSelection(et.getText().length());
                    }
                }
            }
        });
    }

    private void getData(String placeId) {
        mPlaceId = placeId;
        // Records the view event; its result is ignored and does not affect the dialog.
        metroModel.addFeedbackEvent(placeId, new SimpleApiCallback<ApiResult>() {
            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(ApiResult data) {

            }
        });
        metroModel.feedbackConfig(placeId, new SimpleApiCallback<FeedbackConfig>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart swaps the form for the spinner and onFinish hides the spinner; onSuccess
                // and onFailure each re-show the form.
                mainLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(FeedbackConfig config) {
                mFeedbackConfig = config;
                mainLayout.setVisibility(View.VISIBLE);
                // An option_type of 1 means single choice; any other value gives multiple choice.
                singleChoice = config.option_type == 1;
                addRadioButton(config.options);
                if (singleChoice) {
                    typeTv.setText("单选");
                } else {
                    typeTv.setText("多选");
                }
                titleTv.setText(config.title);
                noteTv.setText(config.content);
                submitBtn.setVisibility(View.VISIBLE);
                // Kept disabled until the check-box listener sees a valid pick.
                submitBtn.setEnabled(false);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                ToastUtils.showShort(msg);
                mainLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    private void addRadioButton(List<FeedbackConfigOption> options) {
        // Resets every piece of selection state and clears old rows, so a reload starts from an
        // empty grid instead of appending to it.
        selectedList.clear();
        selectViewText = "";
        contentLayout.removeAllViews();
        viewList.clear();
        option.clear();
        et.setVisibility(View.GONE);
        LinearLayout linearLayout = new LinearLayout(getContext());
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).type.equals("option")) {
                option.add(options.get(i));
            }
        }
        // Two options per row; an odd last row is padded with a blank placeholder
        for (int i = 0; i < option.size(); i++) {
            FeedbackConfigOption options1 = option.get(i);
            // Index 0 and every odd index go into the current row, and each even index above 0
            // starts a new one. With three options: 0 and 1 share row one, 2 closes row one and
            // starts row two, and row two is padded because it is the last and the count is odd.
            if (i == 0 || i % 2 != 0) {
                CheckBox cb = (CheckBox) getActivity().getLayoutInflater().inflate(R.layout.item_feedback_option, null);
                setRadioListener(cb);
                cb.setId(options1.id);
                cb.setText(options1.option.toString());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.setMarginEnd(SizeUtils.dp2px(12));
                layoutParams.topMargin = SizeUtils.dp2px(12);
                linearLayout.addView(cb, layoutParams);
                viewList.add(cb);
                // The last row is attached only here; earlier rows are attached when the next even
                // index starts a new row.
                if (i == option.size() - 1) {
                    if (option.size() % 2 != 0) {
                        View v = getActivity().getLayoutInflater().inflate(R.layout.item_feedback_option, null);
                        v.setBackgroundColor(ColorUtils.getColor(R.color.white_0));
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        layoutParams1.setMarginEnd(SizeUtils.dp2px(12));
                        layoutParams1.topMargin = SizeUtils.dp2px(12);
                        linearLayout.addView(v, layoutParams1);
                        // The padding cell is kept in viewList too, so every loop over viewList,
                        // including single-choice unchecking, also visits it.
                        viewList.add((CheckBox) v);
                    }
                    contentLayout.addView(linearLayout);
                }
            } else {
                if (i > 0) {
                    contentLayout.addView(linearLayout);
                    linearLayout = new LinearLayout(getContext());
                    linearLayout.setBackgroundColor(ColorUtils.getColor(R.color.white_0));
                }
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                CheckBox cb = (CheckBox) getActivity().getLayoutInflater().inflate(R.layout.item_feedback_option, null);
                setRadioListener(cb);
                cb.setId(options1.id);
                cb.setText(options1.option.toString());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.setMarginEnd(SizeUtils.dp2px(12));
                layoutParams.topMargin = SizeUtils.dp2px(12);
                linearLayout.addView(cb, layoutParams);
                viewList.add(cb);
                if (i == option.size() - 1) {
                    if (option.size() % 2 != 0) {
                        View v = getActivity().getLayoutInflater().inflate(R.layout.item_feedback_option, null);
                        v.setBackgroundColor(ColorUtils.getColor(R.color.white_0));
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        layoutParams1.setMarginEnd(SizeUtils.dp2px(12));
                        layoutParams1.topMargin = SizeUtils.dp2px(12);
                        linearLayout.addView(v, layoutParams1);
                        viewList.add((CheckBox) v);
                    }
                    contentLayout.addView(linearLayout);
                }
            }
        }
    }

    private void setRadioListener(CheckBox cb) {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In single-choice mode every box is unchecked first, then the changed box's own
                // state is restored, so at most one stays checked.
                if (singleChoice) {
                    for (int i = 0; i < viewList.size(); i++) {
                        viewList.get(i).setChecked(false);
                    }
                    submitBtn.setEnabled(false);
                    selectedList.clear();
                    for (int i = 0; i < viewList.size(); i++) {
                        CheckBox radio = viewList.get(i);
                        if (radio.getId() == buttonView.getId()) {
                            radio.setChecked(isChecked);
                            if (isChecked) {
                                // Only set when a box becomes checked, so it keeps the last pick
                                // after an uncheck.
                                position = i;
                                selectViewText = buttonView.getText().toString();
                                selectedList.add(buttonView.getId());
                                // Picking "其他" reveals the text field, and submit then depends on
                                // whether text is already present; any other pick enables submit
                                // and clears the field.
                                if (radio.getText().toString().equals("其他")) {
                                    submitBtn.setEnabled(!et.getText().toString().isEmpty());
                                    et.setVisibility(View.VISIBLE);
                                } else {
                                    submitBtn.setEnabled(true);
                                    et.setVisibility(View.GONE);
                                    et.setText("");
                                }
                            }
                            break;
                        }
                    }
                } else {
                    // In multi-choice mode only the changed box's id is added to or removed from
                    // selectedList; the other boxes keep their state.
                    for (int i = 0; i < viewList.size(); i++) {
                        CheckBox radio = viewList.get(i);
                        if (radio.getId() == buttonView.getId()) {
                            radio.setChecked(isChecked);
                            if (isChecked) {
                                selectViewText = buttonView.getText().toString();
                                selectedList.add(buttonView.getId());
                            } else {
                                selectViewText = "";
                                selectedList.remove(Integer.valueOf(buttonView.getId()));
                            }
                        }
                    }
                    // Rescans all boxes: a checked ordinary option sets the flag, while a checked
                    // "其他" keeps it only if text is present, so the result follows the order of
                    // boxes in viewList.
                    Boolean hasOther = false, enableSubmit = false;
                    for (int i = 0; i < viewList.size(); i++) {
                        CheckBox radio = viewList.get(i);
                        if (radio.isChecked()) {
                            if (radio.getText().toString().equals("其他")) {
                                enableSubmit = enableSubmit && !et.getText().toString().isEmpty();
                                hasOther = true;
                            } else {
                                enableSubmit = true;
                            }
                        }
                    }
                    if (hasOther) {
                        et.setVisibility(View.VISIBLE);
                    } else {
                        et.setVisibility(View.GONE);
                        et.setText("");
                    }
                    submitBtn.setEnabled(enableSubmit);
                }
            }
        });
    }

    private void submitData(String categoryId, int p) {
        // The activity name combines the current city value, both station names and the passed
        // lines.
        String activityName = "6.3.1 (" + MetroMapPrefs.getCCity() + "," + sStationName + "到" + eStationName + "_" + passLines + ")";
        Map<String, String> map = new HashMap<>();
        // Walks the full config list, including "text" entries, so free text is tied to the
        // config's text entry and not to the "其他" box's id.
        for (int i = 0; i < mFeedbackConfig.options.size(); i++) {
            FeedbackConfigOption options = mFeedbackConfig.options.get(i);
            if (options.type.equals("text")) {
                String checkOtherId = "";
                // Ends with the text of the last checked box in viewList order, so text is
                // attached only when "其他" is that last checked box.
                for (int j = 0; j < viewList.size(); j++) {
                    if (viewList.get(j).isChecked()) {
                        checkOtherId = viewList.get(j).getText().toString();
                    }
                }
                if (checkOtherId.equals("其他") && !TextUtils.isEmpty(et.getText().toString())) {
                    // The user's text is escaped so it stays a valid JSON string.
                    String input = et.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"");
                    // For a text entry with id 9 and key "content" and input a"b, this builds
                    // {"option_id":9,"content":"a\"b"}.
                    String s = "{\"option_id\":" + options.id + ",\"" + options.key + "\":\"" + input + "\"}";
                    map.put(options.key + "#" + options.id, s);
                }
            } else if (options.type.equals("option")) {
                // Each checked option yields an entry such as {"option_id":5}, keyed by key#id so
                // a repeated id is stored once.
                for (int j = 0; j < selectedList.size(); j++) {
                    if (options.id == selectedList.get(j)) {
                        String s = "{\"option_id\":" + String.valueOf(selectedList.get(j)) + "}";
                        map.put(options.key + "#" + options.id, s);
                    }
                }
            }
        }

        // Entries are comma-joined in HashMap order; the trailing comma is dropped below and the
        // result wrapped in brackets, with newlines removed.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getValue());
            sb.append(",");
        }
        // Only the version number from the newest local data package is used; with no package the
        // version stays empty.
        String[] strings = findMapAndDataPath(MetroMapPrefs.getECity());
        String version = "";
        if (strings != null && strings.length == 3) {
            version = strings[2];
        }
        // The version digits follow the city value directly, with no separator.
        String cityCodeAndVersion = MetroMapPrefs.getCCity() + version;
        metroModel.submitFeedback(categoryId, "[" + sb.substring(0, sb.length() - 1).replace("\n", "") + "]", cityCodeAndVersion, activityName, new SimpleApiCallback<ApiResult>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) getActivity()).showLoadingDialog("正在提交", true, false, new SimpleDialogListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        super.onCancel(dialog);
                        task.cancel(true);
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ((BaseActivity) getActivity()).hideLoadingDialog();
            }

            @Override
            public void onSuccess(ApiResult data) {
                SearchRouteHistory searchRouteHistory = new SearchRouteHistory();
                searchRouteHistory.setCity(MetroMapPrefs.getECity());
                searchRouteHistory.setsStationName(sStationName);
                searchRouteHistory.seteStationName(eStationName);
                // The host is notified before dismiss, while the fragment is still attached.
                if (mOnSubmitListener!=null){
                    mOnSubmitListener.onSuccess();
                }
                dismiss();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // The form stays open on failure so the user can retry.
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 寻找地图和数据包的路径
     *
     * @param cityName 城市代码
     * @return 工程文件，数据包文件，版本号
     */
    private String[] findMapAndDataPath(String cityName) {
        // Packages are expected as subfolders named city_version under the app's data directory.
        String dataFileDir = Constants.getAppDataPath(getContext()) + "data";
        File dataFile = new File(dataFileDir);
        if (!dataFile.exists()) return null;
        List<File> dataPackages = new ArrayList<>();
        File[] dataList = dataFile.listFiles();
        if (dataList == null) return null;
        for (File f : dataList) {
            if (!f.isDirectory()) continue;
            // The city is the folder name up to the first underscore; plain files are ignored.
            String latestCity = f.getName().split("_")[0];
            if (latestCity.equals(cityName)) dataPackages.add(f);
        }
        if (dataPackages.isEmpty()) return null;
        long latestVersion = 0L;
        File latestFile = null;
        // Keeps the single package with the highest numeric suffix and deletes every other
        // matching folder from disk. With X_20 seen before X_35, X_20 is kept first, then deleted
        // when X_35 wins. A folder whose version is not above the current best, including version
        // 0, is deleted at once.
        for (File f : dataPackages) {
            long dataVersion = 0L;
            int vIndex = f.getName().indexOf("_");
            if (vIndex != -1) {
                // The text after the first underscore must be a decimal number; otherwise
                // Long.valueOf throws NumberFormatException.
                dataVersion = Long.valueOf(f.getName().substring(vIndex + 1));
            }
            if (dataVersion > latestVersion) {
                if (latestFile != null) {
                    FileUtils.deleteRecursive(latestFile);
                }
                latestVersion = dataVersion;
                latestFile = f;
            } else {
                FileUtils.deleteRecursive(f);
            }
        }
        if (latestFile == null) return null;
        String[] strings = new String[3];

        // The version is known here, but the array is returned only if both files below are found.
        strings[2] = String.valueOf(latestVersion);
        //拿到最新版本数据包目录
        File[] children = latestFile.listFiles();
        //文件夹在前, 文件在后
        Collections.sort(Arrays.asList(children), new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Directories sort before files, and entries of the same kind sort by name.
                if (o1.isDirectory() && o2.isFile()) {
                    return -1;
                }
                if (o1.isFile() && o2.isDirectory()) {
                    return 1;
                }
                return o1.getName().compareTo(o2.getName());
            }
        });
        // Names the last entry in sorted order whose name contains "version"; if none do, the
        // default name is used. The continue has no effect.
        String maxProjectFileName = "version2";
        for (File projectFile : children) {
            if (projectFile.getName().contains("version")) {
                maxProjectFileName = projectFile.getName();
                continue;
            }
        }
        //遍历最新版本数据包
        for (File child : children) {
            // Only files count: the project file is the one whose name contains the chosen name,
            // and the data file is named exactly like the package folder.
            if (child.isFile()) {
                //获取工程文件
                if (child.getName().contains(maxProjectFileName)) {
                    strings[0] = child.getAbsolutePath();
                }
                //获取数据文件
                if (TextUtils.equals(child.getName(), latestFile.getName())) {
                    strings[1] = child.getAbsolutePath();
                }
            }
        }
        // Either file missing makes the whole lookup fail, which leaves the version empty in
        // submitData.
        if (TextUtils.isEmpty(strings[0]) || TextUtils.isEmpty(strings[1])) {
            return null;
        }
        return strings;
    }
    /**提交用户反馈的回调接口.*/
    interface OnSubmitListener {
        /**
         * Called after a successful submit, just before the dialog dismisses.
         */
        void onSuccess();
        /**
         * Called from both the close icon and the no-longer-remind button.
         */
        void onNotRemind();
    }

    private OnSubmitListener mOnSubmitListener;
    /**
     * Optional; every callback site checks for null, so without a listener the dialog still works
     * but reports nothing.
     */
    public void setSubmitListener(OnSubmitListener onSubmitListener) {
        mOnSubmitListener = onSubmitListener;
    }
}
