/*
 * Hosts a form for correcting the exit details of one metro station, with one inflated card per
 * exit holding a name, a nearby text, a bus text and five facility toggles. The station and an
 * initial ExitInfo list come from the intent or a saved bundle; init builds the cards and
 * snapshots their encoded form in originalExitInfo. Each edit, toggle, add or delete re-encodes
 * every card through convertExitsStr and compares it with that snapshot to enable or disable the
 * submit button. Submit sends the encoded string through MetroModel.correctStation, and back
 * navigation asks for confirmation while the encoding differs from the snapshot.
 */
package cn.telrinex.libs.metro.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.app.ui.SimpleDialogListener;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.ApiResult;
import cn.telrinex.libs.metro.bean.ExitInfo;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.model.MetroModel;

import com.blankj.utilcode.util.BarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CorrectStationExitsActivity extends BaseActivity {

    private ImageView backIv;
    private TextView submitTv;
    private ConstraintLayout topLayout;
    private TextView stationNameTv;
    /**
     * Container of the exit cards; index 0 is never read as an exit, and only children tagged
     * "exits" count as cards.
     */
    private ViewGroup vg_Exits;
    private EditText et_Contact;
    private ViewGroup btn_Add;
    /**
     * Station being corrected; its name fills the title and is sent with the correction.
     */
    private Station station;
    private NestedScrollView scrollView;

    private MetroModel<BaseP> metroModel;
    /**
     * Encoded exits captured right after the initial cards are built; submit stays disabled while
     * the current encoding equals it.
     */
    private String originalExitInfo;
    /**
     * Set once when a non-empty initial list arrives; only then does checkSize hide or restore
     * delete buttons.
     */
    private boolean needLeast = false;
    /**
     * Initial exits from the intent or bundle; edits live only in the card views, so this list
     * keeps its first content.
     */
    private ArrayList<ExitInfo> exitInfoArrayList;

    /**
     * Reads station and exits before init runs, because init builds the cards from
     * exitInfoArrayList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_correct_station_exits);
        // A non-null bundle means the activity is being recreated, so the saved values take the
        // place of the intent extras.
        if (savedInstanceState != null) {
            station = (Station) savedInstanceState.getSerializable(Station.class.getSimpleName());
            exitInfoArrayList = savedInstanceState.getParcelableArrayList("Exits");
        } else {
            station = (Station) getIntent().getSerializableExtra(Station.class.getSimpleName());
            exitInfoArrayList = getIntent().getParcelableArrayListExtra("Exits");
        }
        metroModel = new MetroModel<>(activity, null);
        init();
    }

    /**
     * Saves the station and the initial exit list under the same keys onCreate reads; text typed
     * into the cards is not written here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(Station.class.getSimpleName(), station);
        outState.putParcelableArrayList("Exits", exitInfoArrayList);
    }

    /**
     * onCreate has already read these keys and built the views, so these assignments change only
     * the fields.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        station = (Station) savedInstanceState.getSerializable(Station.class.getSimpleName());
        exitInfoArrayList = savedInstanceState.getParcelableArrayList("Exits");
    }

    /**
     * With unsaved edits, the system back press and the toolbar back icon both open the exit
     * confirmation instead of closing.
     */
    @Override
    public void onBackPressed() {
        if (isExitInfoModify()) {
            showExitsDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pads the top by the status bar height only on API 23 and newer.
     */
    public void setTopPadding(ViewGroup view) {
        if (Build.VERSION.SDK_INT >= 23) {
            view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * Order matters: the cards are built first, then the snapshot is taken, then the submit button
     * is reset.
     */
    @Override
    protected void init() {
        backIv = findViewById(R.id.backIv);
        submitTv = findViewById(R.id.submitTv);
        topLayout = findViewById(R.id.topLayout);
        stationNameTv = findViewById(R.id.stationNameTv);
        scrollView = findViewById(R.id.scrollView);

        vg_Exits = findViewById(R.id.vg_Exits);
        et_Contact = findViewById(R.id.et_Contact);
        btn_Add = findViewById(R.id.btn_Add);
        TextView tvAddText = btn_Add.findViewById(R.id.tv_AddText);
        // Wraps the left compound drawable of the add label and tints it white.
        Drawable wrap = DrawableCompat.wrap(tvAddText.getCompoundDrawables()[0]);
        DrawableCompat.setTintList(wrap, ColorStateList.valueOf(Color.WHITE));
        tvAddText.setCompoundDrawables(wrap, null, null, null);
        btn_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewExitInfoView();
            }
        });

        initToolbar();
        initExitsInfo(exitInfoArrayList);
        // Snapshot of the initial cards; with no cards this is the empty string.
        originalExitInfo = convertExitsStr(vg_Exits);
        // Setting text in initExitsInfo fires the watchers while originalExitInfo is still null,
        // which can enable submit; this resets it to disabled after the snapshot is taken.
        submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
        submitTv.setClickable(false);
        // With no initial exits, one blank card is added; its empty name makes convertExitsStr
        // return "", so submit stays disabled.
        if (exitInfoArrayList == null ||
                (exitInfoArrayList != null && exitInfoArrayList.size() == 0)) {
            addNewExitInfoView();
        }
    }

    /**
     * Fills the title, wires back and submit, and starts submit in its disabled state.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (station != null) {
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
                // Logs an analytics event for the submit tap before sending.
                MobclickAgent.onEvent(activity, "clickv542");
                submit();
            }
        });
        submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
        submitTv.setClickable(false);
    }

    /**
     * Builds one card per initial exit, pre-filled from ExitInfo; a null list adds nothing and
     * leaves needLeast false.
     */
    private void initExitsInfo(ArrayList<ExitInfo> list) {
        if (list == null) {
            return;
        }
        // Marks that at least one exit must remain, so checkSize later hides the delete button on
        // the last card.
        if (!list.isEmpty()) {
            needLeast = true;
        }
        for (ExitInfo info : list) {
            View exitView = getLayoutInflater().inflate(R.layout.layout_correct_exit, vg_Exits, false);
            EditText et_Exit = exitView.findViewById(R.id.et_Exit);
            ImageView btn_Delete = exitView.findViewById(R.id.btn_Delete);
            EditText et_Nearby = exitView.findViewById(R.id.et_Nearby);
            EditText et_Bus = exitView.findViewById(R.id.et_Bus);

            ConstraintLayout escalatorUpLayout = exitView.findViewById(R.id.escalatorUpLayout);
            ImageView escalatorUpSelectIv = exitView.findViewById(R.id.escalatorUpSelectIv);
            ImageView escalatorUpIv = exitView.findViewById(R.id.escalatorUpIv);
            TextView escalatorUpTv = exitView.findViewById(R.id.escalatorUpTv);

            ConstraintLayout escalatorDownLayout = exitView.findViewById(R.id.escalatorDownLayout);
            ImageView escalatorDownSelectIv = exitView.findViewById(R.id.escalatorDownSelectIv);
            ImageView escalatorDownIv = exitView.findViewById(R.id.escalatorDownIv);
            TextView escalatorDownTv = exitView.findViewById(R.id.escalatorDownTv);

            ConstraintLayout elevatorDisabledLayout = exitView.findViewById(R.id.elevatorDisabledLayout);
            ImageView elevatorDisabledSelectIv = exitView.findViewById(R.id.elevatorDisabledSelectIv);
            ImageView elevatorDisabledIv = exitView.findViewById(R.id.elevatorDisabledIv);
            TextView elevatorDisabledTv = exitView.findViewById(R.id.elevatorDisabledTv);

            ConstraintLayout elevatorLayout = exitView.findViewById(R.id.elevatorLayout);
            ImageView elevatorSelectIv = exitView.findViewById(R.id.elevatorSelectIv);
            ImageView elevatorIv = exitView.findViewById(R.id.elevatorIv);
            TextView elevatorTv = exitView.findViewById(R.id.elevatorTv);

            ConstraintLayout stairsLayout = exitView.findViewById(R.id.stairsLayout);
            ImageView stairsSelectIv = exitView.findViewById(R.id.stairsSelectIv);
            ImageView stairsIv = exitView.findViewById(R.id.stairsIv);
            TextView stairsTv = exitView.findViewById(R.id.stairsTv);

            // Each facility layout's tag holds its selected state as a Boolean, which the click
            // toggles and convertExitsStr reads.
            escalatorUpLayout.setTag(info.getEscalatorUp());
            escalatorDownLayout.setTag(info.getEscalatorDown());
            elevatorDisabledLayout.setTag(info.getElevatorDisabled());
            elevatorLayout.setTag(info.getElevator());
            stairsLayout.setTag(info.getStairs());

            boolean isEscalatorUp = info.getEscalatorUp();
            // isInit is true so the submit state is not evaluated for a card that is not yet in
            // the container.
            changeFacilityColor(escalatorUpLayout, escalatorUpSelectIv, escalatorUpIv, escalatorUpTv,
                    isEscalatorUp, true);
            changeFacilityColor(escalatorDownLayout, escalatorDownSelectIv, escalatorDownIv, escalatorDownTv,
                    info.getEscalatorDown(), true);
            changeFacilityColor(elevatorDisabledLayout, elevatorDisabledSelectIv, elevatorDisabledIv, elevatorDisabledTv,
                    info.getElevatorDisabled(), true);
            changeFacilityColor(elevatorLayout, elevatorSelectIv, elevatorIv, elevatorTv,
                    info.getElevator(), true);
            changeFacilityColor(stairsLayout, stairsSelectIv, stairsIv, stairsTv,
                    info.getStairs(), true);

            // Flips the Boolean tag, then repaints and refreshes submit; the other four facility
            // listeners below do the same for their own layout.
            escalatorUpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCheck = (boolean) v.getTag();
                    if (isCheck) {
                        v.setTag(false);
                        changeFacilityColor(escalatorUpLayout, escalatorUpSelectIv, escalatorUpIv, escalatorUpTv,
                                false, false);
                    } else {
                        v.setTag(true);
                        changeFacilityColor(escalatorUpLayout, escalatorUpSelectIv, escalatorUpIv, escalatorUpTv,
                                true, false);
                    }
                }
            });
            escalatorDownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCheck = (boolean) v.getTag();
                    if (isCheck) {
                        v.setTag(false);
                        changeFacilityColor(escalatorDownLayout, escalatorDownSelectIv, escalatorDownIv, escalatorDownTv,
                                false, false);
                    } else {
                        v.setTag(true);
                        changeFacilityColor(escalatorDownLayout, escalatorDownSelectIv, escalatorDownIv, escalatorDownTv,
                                true, false);
                    }
                }
            });
            elevatorDisabledLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCheck = (boolean) v.getTag();
                    if (isCheck) {
                        v.setTag(false);
                        changeFacilityColor(elevatorDisabledLayout, elevatorDisabledSelectIv, elevatorDisabledIv, elevatorDisabledTv,
                                false, false);
                    } else {
                        v.setTag(true);
                        changeFacilityColor(elevatorDisabledLayout, elevatorDisabledSelectIv, elevatorDisabledIv, elevatorDisabledTv,
                                true, false);
                    }
                }
            });
            elevatorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCheck = (boolean) v.getTag();
                    if (isCheck) {
                        v.setTag(false);
                        changeFacilityColor(elevatorLayout, elevatorSelectIv, elevatorIv, elevatorTv,
                                false, false);
                    } else {
                        v.setTag(true);
                        changeFacilityColor(elevatorLayout, elevatorSelectIv, elevatorIv, elevatorTv,
                                true, false);
                    }
                }
            });
            stairsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isCheck = (boolean) v.getTag();
                    if (isCheck) {
                        v.setTag(false);
                        changeFacilityColor(stairsLayout, stairsSelectIv, stairsIv, stairsTv,
                                false, false);
                    } else {
                        v.setTag(true);
                        changeFacilityColor(stairsLayout, stairsSelectIv, stairsIv, stairsTv,
                                true, false);
                    }
                }
            });
            // Watchers are attached before setText, so filling the fields below triggers them.
            et_Exit.addTextChangedListener(exitTextWatcher);
            et_Nearby.addTextChangedListener(commonTextWatcher);
            et_Bus.addTextChangedListener(commonTextWatcher);

            et_Exit.setText(info.getExitName());
            // Strips HTML, newlines, carriage returns and spaces so the address can be split on
            // the bus label that convertExitsStr writes; for example "Mall\n(label)\n12" becomes
            // "Mall(label)12", giving nearby "Mall" and bus "12".
            String addrStr = Html.fromHtml(info.getAddr()).toString().replaceAll("\n", "").replaceAll("\r", "").replaceAll(" ", "");
            String[] split = addrStr.split("公交：");
            et_Nearby.setText(split[0]);
            // With no bus label there is only one part, and the bus field is set to null.
            et_Bus.setText(split.length > 1 ? split[1] : null);

            // Cards from the initial list delete through showDeleteDialog, while cards added later
            // use the base class message dialog.
            btn_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(exitView);
                }
            });
            // Appended at the end, so initial exits keep their list order after index 0.
            vg_Exits.addView(exitView);
        }
    }

    /**
     * Paints a facility toggle as selected or normal by swapping the background, marker icon, icon
     * tint and text color. When isInit is false, it also re-encodes all cards: submit is enabled
     * only if the encoding is non-empty and differs from originalExitInfo.
     */
    private void changeFacilityColor(ConstraintLayout constraintLayout,
                                     ImageView groupIv, ImageView img, TextView textView,
                                     boolean isSelect, boolean isInit) {
        if (isSelect) {
            constraintLayout.setBackgroundResource(R.drawable.shape_bg_red_side_red_r8);
            groupIv.setImageResource(R.drawable.ic_facility_selected);
            img.setImageDrawable(tintDrawable(img.getDrawable(), ContextCompat.getColor(activity, R.color.red)));
            textView.setTextColor(ContextCompat.getColor(activity, R.color.red));
        } else {
            constraintLayout.setBackgroundResource(R.drawable.shape_bg_white_side_gray_r8);
            groupIv.setImageResource(R.drawable.ic_facility_normal);
            img.setImageDrawable(tintDrawable(img.getDrawable(), ContextCompat.getColor(activity, R.color.facility_gray)));
            textView.setTextColor(ContextCompat.getColor(activity, R.color.facility_gray));
        }
        // Skipped while a card is being built, since the card is not yet in the container and the
        // snapshot may not exist yet.
        if (!isInit) {
            String s = convertExitsStr(vg_Exits);
            if (TextUtils.isEmpty(s)) {
                submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                submitTv.setClickable(false);
            } else {
                if (!TextUtils.equals(originalExitInfo, s)) {
                    submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                    submitTv.setClickable(true);
                } else {
                    submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                    submitTv.setClickable(false);
                }
            }
        }
    }

    /**
     * One instance is shared by every nearby and bus field; it ignores which field changed and
     * re-evaluates the whole container.
     */
    private TextWatcher commonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        // An empty encoding (blank or duplicate exit name) disables submit; otherwise submit is
        // enabled only when the encoding differs from the snapshot.
        @Override
        public void afterTextChanged(Editable s) {
            String currentExitsStr = convertExitsStr(vg_Exits);
            if (TextUtils.isEmpty(currentExitsStr)) {
                submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                submitTv.setClickable(false);
            } else {
                if (!TextUtils.equals(originalExitInfo, currentExitsStr)) {
                    submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                    submitTv.setClickable(true);
                } else {
                    submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                    submitTv.setClickable(false);
                }
            }
        }
    };

    /**
     * Shared by every exit name field; its logic matches commonTextWatcher.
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
            String currentExitsStr = convertExitsStr(vg_Exits);
            if (TextUtils.isEmpty(currentExitsStr)) {
                submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                submitTv.setClickable(false);
            } else {
                if (!TextUtils.equals(originalExitInfo, currentExitsStr)) {
                    submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                    submitTv.setClickable(true);
                } else {
                    submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                    submitTv.setClickable(false);
                }
            }
        }
    };

    /**
     * Returns a wrapped drawable tinted with color, which the facility icons use to switch between
     * red and gray.
     */
    private Drawable tintDrawable(Drawable drawable, int color) {
        // mutate gives this drawable its own state, so the tint does not spread to other views
        // drawing the same resource.
        drawable.mutate();
        Drawable wrap = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrap, color);
        // SRC_IN keeps the icon's alpha shape and fills it with the tint color.
        DrawableCompat.setTintMode(wrap, PorterDuff.Mode.SRC_IN);
        return wrap;
    }

    /**
     * Only acts when needLeast is set. With exactly two children, the one at index 1 loses its
     * delete button if tagged "exits", so the last card cannot be removed; with any other count,
     * every tagged card shows its delete button again.
     */
    private void checkSize() {
        if (needLeast) {
            int childCount = vg_Exits.getChildCount();
            if (childCount == 2) {
                View view = null;
                if (TextUtils.equals((CharSequence) vg_Exits.getChildAt(1).getTag(), "exits")) {
                    view = vg_Exits.getChildAt(1);
                }
                if (view != null) {
                    view.findViewById(R.id.btn_Delete).setVisibility(View.GONE);
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    View view = null;
                    if (TextUtils.equals((CharSequence) vg_Exits.getChildAt(i).getTag(), "exits")) {
                        view = vg_Exits.getChildAt(i);
                    }
                    if (view != null) {
                        view.findViewById(R.id.btn_Delete).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Inflates a blank card with all facilities off, inserts it at index 1 and re-evaluates
     * submit. It then scrolls to the top and focuses the new name field, which stays empty until
     * typed, so submit starts disabled.
     */
    private void addNewExitInfoView() {
        final View exitView = getLayoutInflater().inflate(R.layout.layout_correct_exit, vg_Exits, false);
        final EditText et_Exit = exitView.findViewById(R.id.et_Exit);
        ImageView btn_Delete = exitView.findViewById(R.id.btn_Delete);
        EditText et_Nearby = exitView.findViewById(R.id.et_Nearby);
        EditText et_Bus = exitView.findViewById(R.id.et_Bus);

        final ConstraintLayout escalatorUpLayout = exitView.findViewById(R.id.escalatorUpLayout);
        ImageView escalatorUpSelectIv = exitView.findViewById(R.id.escalatorUpSelectIv);
        ImageView escalatorUpIv = exitView.findViewById(R.id.escalatorUpIv);
        TextView escalatorUpTv = exitView.findViewById(R.id.escalatorUpTv);

        final ConstraintLayout escalatorDownLayout = exitView.findViewById(R.id.escalatorDownLayout);
        ImageView escalatorDownSelectIv = exitView.findViewById(R.id.escalatorDownSelectIv);
        ImageView escalatorDownIv = exitView.findViewById(R.id.escalatorDownIv);
        TextView escalatorDownTv = exitView.findViewById(R.id.escalatorDownTv);

        final ConstraintLayout elevatorDisabledLayout = exitView.findViewById(R.id.elevatorDisabledLayout);
        ImageView elevatorDisabledSelectIv = exitView.findViewById(R.id.elevatorDisabledSelectIv);
        ImageView elevatorDisabledIv = exitView.findViewById(R.id.elevatorDisabledIv);
        TextView elevatorDisabledTv = exitView.findViewById(R.id.elevatorDisabledTv);

        final ConstraintLayout elevatorLayout = exitView.findViewById(R.id.elevatorLayout);
        ImageView elevatorSelectIv = exitView.findViewById(R.id.elevatorSelectIv);
        ImageView elevatorIv = exitView.findViewById(R.id.elevatorIv);
        TextView elevatorTv = exitView.findViewById(R.id.elevatorTv);

        final ConstraintLayout stairsLayout = exitView.findViewById(R.id.stairsLayout);
        ImageView stairsSelectIv = exitView.findViewById(R.id.stairsSelectIv);
        ImageView stairsIv = exitView.findViewById(R.id.stairsIv);
        TextView stairsTv = exitView.findViewById(R.id.stairsTv);

        // Tags must be Booleans before any click or encoding, because both cast them with
        // (boolean).
        escalatorUpLayout.setTag(false);
        escalatorDownLayout.setTag(false);
        elevatorDisabledLayout.setTag(false);
        elevatorLayout.setTag(false);
        stairsLayout.setTag(false);

        changeFacilityColor(escalatorUpLayout, escalatorUpSelectIv, escalatorUpIv, escalatorUpTv,
                false, true);
        changeFacilityColor(escalatorDownLayout, escalatorDownSelectIv, escalatorDownIv, escalatorDownTv,
                false, true);
        changeFacilityColor(elevatorDisabledLayout, elevatorDisabledSelectIv, elevatorDisabledIv, elevatorDisabledTv,
                false, true);
        changeFacilityColor(elevatorLayout, elevatorSelectIv, elevatorIv, elevatorTv,
                false, true);
        changeFacilityColor(stairsLayout, stairsSelectIv, stairsIv, stairsTv,
                false, true);

        escalatorUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = (boolean) v.getTag();
                if (isCheck) {
                    v.setTag(false);
                    changeFacilityColor(escalatorUpLayout, escalatorUpSelectIv, escalatorUpIv, escalatorUpTv,
                            false, false);
                } else {
                    v.setTag(true);
                    changeFacilityColor(escalatorUpLayout, escalatorUpSelectIv, escalatorUpIv, escalatorUpTv,
                            true, false);
                }
            }
        });
        escalatorDownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = (boolean) v.getTag();
                if (isCheck) {
                    v.setTag(false);
                    changeFacilityColor(escalatorDownLayout, escalatorDownSelectIv, escalatorDownIv, escalatorDownTv,
                            false, false);
                } else {
                    v.setTag(true);
                    changeFacilityColor(escalatorDownLayout, escalatorDownSelectIv, escalatorDownIv, escalatorDownTv,
                            true, false);
                }
            }
        });
        elevatorDisabledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = (boolean) v.getTag();
                if (isCheck) {
                    v.setTag(false);
                    changeFacilityColor(elevatorDisabledLayout, elevatorDisabledSelectIv, elevatorDisabledIv, elevatorDisabledTv,
                            false, false);
                } else {
                    v.setTag(true);
                    changeFacilityColor(elevatorDisabledLayout, elevatorDisabledSelectIv, elevatorDisabledIv, elevatorDisabledTv,
                            true, false);
                }
            }
        });
        elevatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = (boolean) v.getTag();
                if (isCheck) {
                    v.setTag(false);
                    changeFacilityColor(elevatorLayout, elevatorSelectIv, elevatorIv, elevatorTv,
                            false, false);
                } else {
                    v.setTag(true);
                    changeFacilityColor(elevatorLayout, elevatorSelectIv, elevatorIv, elevatorTv,
                            true, false);
                }
            }
        });
        stairsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = (boolean) v.getTag();
                if (isCheck) {
                    v.setTag(false);
                    changeFacilityColor(stairsLayout, stairsSelectIv, stairsIv, stairsTv,
                            false, false);
                } else {
                    v.setTag(true);
                    changeFacilityColor(stairsLayout, stairsSelectIv, stairsIv, stairsTv,
                            true, false);
                }
            }
        });

        // Uses the same shared watchers as the initial cards, so typing here re-evaluates the
        // whole container.
        et_Exit.addTextChangedListener(exitTextWatcher);
        et_Nearby.addTextChangedListener(commonTextWatcher);
        et_Bus.addTextChangedListener(commonTextWatcher);
        btn_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Added cards confirm deletion through the base class message dialog; the positive
                // action removes the card and recomputes submit from the real encoding.
                showMsgDialog("确定删除出口？", "", "删除", "按错了",
                        true, true, new SimpleDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                super.onPositive(dialog);
                                vg_Exits.removeView(exitView);
                                // Runs after removal so the child count reflects the smaller
                                // container.
                                checkSize();
                                String currentExitsStr = convertExitsStr(vg_Exits);
                                if (TextUtils.isEmpty(currentExitsStr)) {
                                    submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                                    submitTv.setClickable(false);
                                } else {
                                    if (!TextUtils.equals(originalExitInfo, currentExitsStr)) {
                                        submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                                        submitTv.setClickable(true);
                                    } else {
                                        submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                                        submitTv.setClickable(false);
                                    }
                                }
                            }
                        });
            }
        });
        // Index 1 places the new card right after child 0, above older cards; this also shifts the
        // rank numbers that convertExitsStr assigns to the older cards.
        vg_Exits.addView(exitView, 1);
        checkSize();
        String s = convertExitsStr(vg_Exits);
        if (TextUtils.isEmpty(s)) {
            submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
            submitTv.setClickable(false);
        } else {
            if (!TextUtils.equals(originalExitInfo, s)) {
                submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                submitTv.setClickable(true);
            } else {
                submitTv.setBackgroundResource(R.drawable.btn_disable_radius_6);
                submitTv.setClickable(false);
            }
        }
        // Runs on the UI thread after 300 ms, following the insertion, then scrolls to the top
        // where the new card sits and puts the cursor in its name field.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
                et_Exit.setFocusable(true);
                et_Exit.setFocusableInTouchMode(true);
                et_Exit.requestFocus();
            }
        }, 300);
    }

    /**
     * Encodes every card into one string, or returns "" if any card has an empty or repeated exit
     * name. For each card it writes name, "=>", nearby, the bus label and bus text if present,
     * then "-rank-", the optional facility codes with "-elevator-", and the rank. Records are
     * joined with "-wdy-". Example with child 0 and cards A and B: "A=>x-rank-2-wdy-B=>y-rank-3".
     */
    @SuppressLint("NewApi")
    private String convertExitsStr(ViewGroup viewGroup) {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> tmp = new ArrayList<>();
        int childCount = viewGroup.getChildCount();
        // Starts at 1, so child 0 never contributes, and the rank written below is i + 1.
        for (int i = 1; i < childCount; i++) {
            View view = null;
            // The tag compare skips any child not tagged "exits"; a non-string tag would fail the
            // CharSequence cast.
            if (TextUtils.equals((CharSequence) viewGroup.getChildAt(i).getTag(), "exits")) {
                view = viewGroup.getChildAt(i);
            }
            if (view != null) {
                EditText et_Exit = view.findViewById(R.id.et_Exit);
                EditText et_Nearby = view.findViewById(R.id.et_Nearby);
                EditText et_Bus = view.findViewById(R.id.et_Bus);

                ConstraintLayout escalatorUpLayout = view.findViewById(R.id.escalatorUpLayout);
                ConstraintLayout escalatorDownLayout = view.findViewById(R.id.escalatorDownLayout);
                ConstraintLayout elevatorDisabledLayout = view.findViewById(R.id.elevatorDisabledLayout);
                ConstraintLayout elevatorLayout = view.findViewById(R.id.elevatorLayout);
                ConstraintLayout stairsLayout = view.findViewById(R.id.stairsLayout);

                // Reads the Boolean selection tags set at inflation and toggled by the clicks.
                boolean isEscalatorUp = (boolean) escalatorUpLayout.getTag();
                boolean isEscalatorDown = (boolean) escalatorDownLayout.getTag();
                boolean isElevatorDisabled = (boolean) elevatorDisabledLayout.getTag();
                boolean isElevator = (boolean) elevatorLayout.getTag();
                boolean isStairs = (boolean) stairsLayout.getTag();

                String exitName = et_Exit.getText().toString();
                String nearby = et_Nearby.getText().toString();
                String bus = et_Bus.getText().toString();
                // A blank name anywhere makes the whole result empty, which disables submit and
                // makes submit() show its prompt.
                if (TextUtils.isEmpty(exitName)) {
                    return "";
                } else {
                    // A repeated name also shows a toast each time the encoding runs, including
                    // from every keystroke watcher, and makes the result empty.
                    if (tmp.contains(exitName)) {
                        showToast("出口名重复");
                        return "";
                    } else {
                        tmp.add(exitName);
                    }
                }
                stringBuilder.append(exitName);
                stringBuilder.append("=>").append(nearby);
                // Bus text goes on its own lines after the label, which is the layout
                // initExitsInfo splits on when reading addresses.
                if (!TextUtils.isEmpty(bus)) {
                    stringBuilder.append("\n").append("公交：").append("\n").append(bus);
                }
                stringBuilder.append("-rank-");
                // Facility codes go in a fixed order: escalator up 1, escalator down 2, accessible
                // elevator 4, elevator 3, stairs 5. For example, up plus stairs gives "1,5," and
                // the text up to the last comma becomes "=>1,5-elevator-".
                if (isEscalatorUp || isEscalatorDown || isElevatorDisabled || isElevator || isStairs) {
                    String fs = "";
                    if (isEscalatorUp) {
                        fs += "1,";
                    }
                    if (isEscalatorDown) {
                        fs += "2,";
                    }
                    if (isElevatorDisabled) {
                        fs += "4,";
                    }
                    if (isElevator) {
                        fs += "3,";
                    }
                    if (isStairs) {
                        fs += "5,";
                    }
                    // At least one flag is true inside this block, so fs always ends with a comma
                    // before it is cut.
                    if (!fs.isEmpty()) {
                        stringBuilder.append("=>").append(fs.substring(0, fs.lastIndexOf(","))).append("-elevator-");
                    }
                }
                // Rank is the child index plus one, so the first card after child 0 gets 2.
                stringBuilder.append(String.valueOf(i + 1));
                // The separator is omitted only after the child at the last index.
                if (i != childCount - 1) {
                    stringBuilder.append("-wdy-");
                }
            }
        }
        tmp.clear();
        return stringBuilder.toString();
    }

    /**
     * True whenever the current encoding differs from the snapshot; this includes an empty
     * encoding from a blank card against a non-empty snapshot.
     */
    private boolean isExitInfoModify() {
        String currentExitsStr = convertExitsStr(vg_Exits);
        if (!TextUtils.equals(originalExitInfo, currentExitsStr)) {
            return true;
        }
        return false;
    }

    /**
     * Validates the encoding, then sends the city from MetroMapPrefs, the station name, the
     * encoded exits and an optional contact.
     */
    private void submit() {
        String currentExitsStr = convertExitsStr(vg_Exits);
        // Covers blank names and duplicate names, both of which make convertExitsStr return "".
        if (TextUtils.isEmpty(currentExitsStr)) {
            showToast("请填写出口名称");
            return;
        }
        // Unchanged data is not sent; a toast asks the user to look again.
        if (TextUtils.equals(originalExitInfo, currentExitsStr)) {
            showToast("改动了吗？再看看。");
            return;
        }
        // An empty contact field is sent as "".
        String contact = TextUtils.isEmpty(et_Contact.getText()) ? "" : et_Contact.getText().toString();
        metroModel.correctStation(MetroMapPrefs.getECity(), station.getcName(),
                currentExitsStr, contact, new SimpleApiCallback<ApiResult>() {
                    @Override
                    public void onStart() {
                        // The loading dialog can be cancelled, and cancelling it cancels the
                        // running request task.
                        showLoadingDialog("正在提交数据", true, false,
                                new SimpleDialogListener() {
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

                    // A cancelled request closes the screen as well.
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        finish();
                    }

                    @Override
                    public void onSuccess(ApiResult data) {
                        showToast("提交成功,我们将在15个工休息日内进行审核", 2000);
                        finish();
                    }

                    @Override
                    public boolean onApiFailure(String code, String msg) {
                        showToast(msg);
                        return true;
                    }
                });
    }

    /**
     * Confirms deletion of an initial-list card. After removing it, the snapshot is replaced with
     * "#####_###", which equals neither "" nor any non-empty encoding (those always contain "=>").
     * As a result, submit and the back confirmation treat the form as changed from then on.
     */
    private void showDeleteDialog(View view) {
        final Dialog bottomDialog = new Dialog(this, R.style.customDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
        View tv_Cancel = contentView.findViewById(R.id.cancelTv);
        View tv_Confirm = contentView.findViewById(R.id.confirmTv);
        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        final View finalView = view;
        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                vg_Exits.removeView(finalView);
                originalExitInfo = "#####_###";
                // Submit is enabled directly here, without re-encoding, so an empty or
                // duplicate-name state is caught only later by submit().
                submitTv.setBackgroundResource(R.drawable.btn_selector_red_r6);
                submitTv.setClickable(true);
                // Runs after removal so a single remaining card loses its delete button.
                checkSize();
            }
        });
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
    }

    /**
     * Asks before leaving with unsaved edits; confirming finishes the activity without sending
     * anything.
     */
    private void showExitsDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.customDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
        View tv_Cancel = contentView.findViewById(R.id.cancelTv);
        TextView tv_Confirm = contentView.findViewById(R.id.confirmTv);
        TextView tv_Msg = contentView.findViewById(R.id.messageTv);
        tv_Confirm.setText("确定退出");
        tv_Msg.setText("退出后将不保留纠错信息");
        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        tv_Confirm.setOnClickListener(new View.OnClickListener() {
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
