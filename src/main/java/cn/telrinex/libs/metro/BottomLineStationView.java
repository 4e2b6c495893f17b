/*
 * Builds and drives a bottom-sheet panel for picking a metro station: a line index, a flat station
 * list with sticky line headers, a search box with results, a strip of recent picks and an
 * optional banner ad. setLineStation flattens LineStations into stationList, putting a synthetic
 * head entry before each line's stations. The two lists stay in step: scrolling the stations moves
 * the line index, and tapping a line scrolls the stations. Typing in et starts a background
 * SearchStationTask, whose result refills resultStationList, the list shared with
 * SearchStationAdapter. Picks from stations, search results or record chips all leave through
 * Listener.onItemClick. initData wires listeners onto views that initView looks up, so it relies
 * on initView having run first.
 */
package cn.telrinex.libs.metro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.widget.AbstractCustomView;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.adapter.LineAdapter;
import cn.telrinex.libs.metro.adapter.SearchStationAdapter;
import cn.telrinex.libs.metro.adapter.StationAdapter;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.LineOperatingInfo;
import cn.zaltador.metro.metroview.model.LineStations;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.common.behavior.CustomBottomSheetBehavior;
import cn.telrinex.libs.metro.common.widget.OnStickyChangeListener;
import cn.telrinex.libs.metro.common.widget.StickyHeadContainer;
import cn.telrinex.libs.metro.common.widget.StickyItemDecoration;
import cn.telrinex.libs.metro.db.MetroDB;
import cn.telrinex.libs.metro.db.SelectRecordTable;
import cn.telrinex.libs.metro.model.ADModel;
import cn.telrinex.libs.metro.ui.ChooseCityActivity;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.nex3z.flowlayout.FlowLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomLineStationView extends AbstractCustomView {

    /**
     * Station currently shown in the sticky header. The sticky data callback sets it, and a tap on
     * the header reads it to open that line's operating info.
     */
    private Station headStation;
    /**
     * Created lazily in setSelectRecord and reused for every record chip.
     */
    LayoutInflater layoutInflater;

    /**
     * Receives the user's station choice from the station list, the search results or the
     * recent-record chips.
     */
    public interface Listener {
        void onItemClick(Station item);

        void onClose();
    }

    private View view;
    private LineAdapter lineAdapter;
    private RecyclerView lineRv;
    private EditText et;
    private RecyclerView stationRv;
    private StationAdapter stationAdapter;
    private SearchStationAdapter searchStationAdapter;
    private ConstraintLayout searchResultLayout;
    private ConstraintLayout selectRecordLayout;
    private ImageView cleanRecordIv;
    private TextView confirmCleanTv;
    private FlowLayout recordFlowLayout;
    private RecyclerView resultRv;
    /**
     * Flat list backing StationAdapter: for each line, a head entry followed by that line's
     * stations, with the report line last. Positions in stationRv and in the sticky callback index
     * straight into it.
     */
    private List<Station> stationList = new ArrayList<>();
    /**
     * The same list instance is handed to SearchStationAdapter, so SearchStationTask refills it in
     * place and then only has to notify the adapter.
     */
    private List<Station> resultStationList = new ArrayList<>();
    private Listener listener;
    private CustomBottomSheetBehavior customBottomSheetBehavior;
    /**
     * Shared by all three RecyclerViews. Whenever one of them sees a touch, it becomes the bottom
     * sheet's nested scrolling child, so a drag inside that list scrolls the list rather than the
     * sheet. Returning false means the gesture is never taken from the list.
     */
    RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            customBottomSheetBehavior.setNestedScrollingChildRef(rv);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    private TextView changeCityTv;
    private TextView feedbackTv;
    private TextView noteTv;
    private StickyHeadContainer stickyHeadContainer;
    private ImageView cleanIv;
    /**
     * When false, the next text change is ignored and the flag turns back on. setSearchKey uses
     * this to fill the box without starting a search.
     */
    private boolean showSearchResult = true;
    /**
     * Armed after setSearchKey's delayed keyboard request. The next tap on the box while it is
     * unfocused then clears the prefilled key once and disarms the flag.
     */
    private boolean autoCleanText = false;
    private ADModel<BaseP> adModel;


    public BottomLineStationView(Context context, ViewGroup parentView, CustomBottomSheetBehavior customBottomSheetBehavior) {
        super(context, parentView);
        // Stored before init() because the touch listener built during init forwards lists to this
        // behavior.
        this.customBottomSheetBehavior = customBottomSheetBehavior;
        init();
    }

    @Override
    protected View initView(LayoutInflater layoutInflater, final ViewGroup parent) {
        // Inflated with no root, so the layout's root params are not applied. The view then
        // replaces whatever the parent held before.
        view = layoutInflater.inflate(R.layout.layout_bottom_line_and_station, null);
        parent.removeAllViews();
        parent.addView(view);
        ((LinearLayout) view.findViewById(R.id.lineContainer)).setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        et = view.findViewById(R.id.et);
        lineRv = view.findViewById(R.id.lineRv);
        stationRv = view.findViewById(R.id.stationRv);
        stickyHeadContainer = view.findViewById(R.id.shc);
        TextView lineNameTv = stickyHeadContainer.findViewById(R.id.lineNameTv);
        TextView operatingInfoTv = stickyHeadContainer.findViewById(R.id.operatingInfoTv);
        stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                // position indexes stationList, so the header mirrors the head entry of the
                // section currently pinned. A line whose lineOpened is anything other than 1 gets
                // the not-open suffix.
                headStation = stationList.get(position);
                if (stationList.get(position).getLineOpened() == 1) {
                    lineNameTv.setText(headStation.getLineName());
                } else {
                    lineNameTv.setText(headStation.getLineName() + "(未开通)");
                }
                // The report entry (id -100) has no operating info, so that label is hidden for it
                // and shown for real lines.
                operatingInfoTv.setVisibility(headStation.getId() == -100 ? View.GONE : View.VISIBLE);
            }
        });
        stickyHeadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against taps that arrive before any header data has been delivered.
                if (headStation != null) {
                    showOperatingInfoDialog(headStation.getLineId(), headStation.getLineName(), headStation.getLineColor());
                }

            }
        });
        // The decoration decides when the pinned header should scroll or disappear, and these
        // callbacks make stickyHeadContainer follow: it is shifted while the next header pushes
        // it, and reset and hidden when no header applies.
        StickyItemDecoration itemDecoration = new StickyItemDecoration(stickyHeadContainer, 3);
        itemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int action) {
                stickyHeadContainer.scrollChild(action);
                stickyHeadContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInVisible() {
                stickyHeadContainer.reset();
                stickyHeadContainer.setVisibility(View.INVISIBLE);
            }
        });
        stationRv.addItemDecoration(itemDecoration);
        stationRv.addItemDecoration(new LineStationView.SpaceItemDecoration(context));
        searchResultLayout = view.findViewById(R.id.searchResultLayout);
        resultRv = view.findViewById(R.id.resultRv);
        cleanIv = view.findViewById(R.id.cleanIv);
        selectRecordLayout = view.findViewById(R.id.selectRecordLayout);
        cleanRecordIv = view.findViewById(R.id.cleanRecordIv);
        recordFlowLayout = view.findViewById(R.id.recordFlowLayout);
        confirmCleanTv = view.findViewById(R.id.confirmCleanTv);
        feedbackTv = view.findViewById(R.id.feedbackTv);
        noteTv = view.findViewById(R.id.noteTv);
        // The not-found note names the current city as read from prefs at this moment; it is not
        // refreshed later in this code.
        noteTv.setText(MetroMapPrefs.getCCity() + "地铁搜不到该站点");
        changeCityTv = view.findViewById(R.id.changeCityTv);
        resultRv.setLayoutManager(new LinearLayoutManager(context));
        searchStationAdapter = new SearchStationAdapter(context, resultStationList);
        resultRv.setAdapter(searchStationAdapter);
        // Banner height is 35% of the screen width in dp. For example, a 360 dp wide screen asks
        // for 360 × 0.35 = 126 dp.
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
        final int screenWidthDip = UnitUtil.px2dp(context, screenWidth); // 屏幕宽度dp
        showBannerAd((ViewGroup) view, screenWidthDip, (int) (screenWidthDip * 0.35f));

        // One touch listener serves all three lists, so whichever list was touched last is the one
        // the sheet treats as its scroll target.
        lineRv.addOnItemTouchListener(onItemTouchListener);
        stationRv.addOnItemTouchListener(onItemTouchListener);
        resultRv.addOnItemTouchListener(onItemTouchListener);
        return view;
    }

    public void setTopPadding(ViewGroup containerLayout) {
        // Only applied on API 23 and above; older versions keep their existing padding.
        if (android.os.Build.VERSION.SDK_INT >= 23)
            containerLayout.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
    }

    private void showStationResult(String name) {
        // Cancelling the previous task stops an older, slower query from overwriting newer
        // results, because a cancelled AsyncTask does not run onPostExecute.
        if (mSearchStationTask != null) {
            mSearchStationTask.cancel(true);
        }
        mSearchStationTask = new SearchStationTask();
        mSearchStationTask.execute(name);
    }

    public int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, at density 2.75, 8 dp gives 8 × 2.75 + 0.5 =
        // 22.5, which truncates to 22.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Stacks one 8×32 dp colour bar per line colour into a LayerDrawable. Radii follow
     * GradientDrawable's order (top-left, top-right, bottom-right, bottom-left, with x and y for
     * each), so the first bar rounds its left corners and the last bar rounds only its
     * bottom-left. A single colour takes the first branch. An empty list yields a drawable with no
     * layers, and a malformed colour string makes Color.parseColor throw.
     */
    public Drawable genCheckedDrawable(List<String> lineColors) {

        Drawable[] drawables = new Drawable[lineColors.size()];
        for (int i = 0; i < lineColors.size(); i++) {
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setShape(GradientDrawable.RECTANGLE);
            bgDrawable.setSize(dp2px(8), dp2px(32));
            bgDrawable.setColor(Color.parseColor(lineColors.get(i)));
            if (i == 0) {
                bgDrawable.setCornerRadii(new float[]{dp2px(4), dp2px(4), 0, 0, 0, 0, dp2px(4), dp2px(4)});
                drawables[i] = bgDrawable;
            } else if (i == lineColors.size() - 1) {
                bgDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, dp2px(4), dp2px(4)});
                // The inset uses integer division before conversion. For example, with three
                // colours 32 / 3 = 10, so the second and third layers both start 10 dp below the
                // top.
                drawables[i] = new InsetDrawable(bgDrawable, 0, dp2px(32 / lineColors.size()), 0, 0);
            } else {
                bgDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                drawables[i] = new InsetDrawable(bgDrawable, 0, dp2px(32 / lineColors.size()), 0, 0);
            }
        }
        LayerDrawable drawable = new LayerDrawable(drawables);
        return drawable;
    }

    protected void hideInput() {
        // Does nothing until initView has found the box.
        if (et == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    protected void showInput() {
        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setSearchKey(String key) {
        // Suppresses the search that setText would otherwise start through afterTextChanged; that
        // callback turns the flag back on.
        showSearchResult = false;
        et.setText(key);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // Selecting all lets the first typed character replace the whole prefilled key.
        et.selectAll();
        // The keyboard is requested only after 500 ms, once the focus change has settled. Only
        // then is autoCleanText armed.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, 1);
                autoCleanText = true;
            }
        }, 500);
    }

    /**
     * true shows the departure prompt; false shows the destination prompt.
     */
    public void setHint(Boolean isValid) {
        if (isValid) {
            et.setHint("你从哪里出发?");
        } else {
            et.setHint("你想到哪里去?");
        }
    }

    /**
     * Through afterTextChanged, clearing also hides the results and the clear icon, unless
     * showSearchResult has just been turned off.
     */
    public void cleanText() {
        et.setText("");
    }


    /**
     * Makes the box focusable and focuses it right away, then asks for the keyboard 500 ms later,
     * when the focus has taken effect.
     */
    public void autoShowSoftInput() {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 1);
            }
        }, 500);
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        // Any touch in the record area cancels a pending clear confirmation. Returning false lets
        // the touch carry on to the chips.
        selectRecordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetCleanUI();
                return false;
            }
        });
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv020");
                resetCleanUI();
                // Clears only while the box is still unfocused, so taps made during editing keep
                // the text. The flag is then dropped, so this happens once per setSearchKey.
                if (autoCleanText && !et.isFocused()) {
                    et.setText("");
                    autoCleanText = false;
                }
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.setFocusable(true);
                et.requestFocus();
                // Puts the caret at the end of whatever text remains.
                et.setSelection(et.getText().length());
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        searchStationAdapter.setOnItemListener(new SearchStationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Station station) {
                MobclickAgent.onEvent(context, "clickv544");
                // Clearing the box first hides the result list before the chosen station is passed
                // on.
                cleanText();
                if (listener != null) {
                    listener.onItemClick(station);
                }
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Each change to non-empty text starts a fresh search, which cancels the one
                // before it. Empty text hides the results and the clear icon without querying.
                if (showSearchResult) {
                    if (TextUtils.isEmpty(edit.toString())) {
                        searchResultLayout.setVisibility(View.GONE);
                        cleanIv.setVisibility(View.GONE);
                    } else {
                        cleanIv.setVisibility(View.VISIBLE);
                        searchResultLayout.setVisibility(View.VISIBLE);
                        showStationResult(edit.toString());
                    }
                } else {
                    showSearchResult = true;
                }
            }

        });
        cleanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text hides the results through the text watcher, and the keyboard
                // stays up for new input.
                et.setText("");
                et.setFocusable(true);
                showInput();
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-up event hides the keyboard and consumes the action. A null
                // event, or any other key or action, returns false and leaves default handling in
                // place.
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            hideInput();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        et.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Clearing takes two steps: the first tap swaps the icon for a confirm label, and only a
        // tap on that label deletes.
        cleanRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanRecordIv.setVisibility(View.GONE);
                confirmCleanTv.setVisibility(View.VISIBLE);
            }
        });
        confirmCleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanRecordIv.setVisibility(View.VISIBLE);
                confirmCleanTv.setVisibility(View.GONE);
                recordFlowLayout.removeAllViews();
                selectRecordLayout.setVisibility(View.GONE);
                // Stored records are deleted only for the current ECity pref. With no city set,
                // only the chips on screen are removed.
                String ecity = MetroMapPrefs.getECity();
                if (!TextUtils.isEmpty(ecity)) {
                    SelectRecordTable.getInstance(context).delete(ecity);
                }
            }
        });
        // Touching the line list ends editing: the keyboard is hidden, focus leaves the box and
        // the box becomes unfocusable until et's click handler makes it focusable again. Returning
        // false lets the list scroll.
        lineRv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetCleanUI();
                hideInput();
                parentView.setFocusableInTouchMode(true);
                et.clearFocus();
                et.setFocusable(false);
                return false;
            }
        });
        // Same editing teardown as for the line list, applied when the station list is touched.
        stationRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetCleanUI();
                hideInput();
                parentView.setFocusableInTouchMode(true);
                et.clearFocus();
                et.setFocusable(false);
                return false;
            }
        });
        // The results list only hides the keyboard and keeps the box focused, so typing can resume
        // straight away.
        resultRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });
        // After each scroll step, the line of the first visible station row is looked up in
        // lineAdapter and the line list is moved to it. A position outside stationList or an index
        // outside the adapter leaves the line list where it is.
        stationRv.setOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                            if (firstVisibleItem < 0 || firstVisibleItem >= stationList.size()) {
                                return;
                            }

                            int index = lineAdapter.getIndex(stationList.get(firstVisibleItem).getLineName());
                            if (index < 0 || index >= lineAdapter.getItemCount()) {
                                return;
                            }
                            lineRv.scrollToPosition(index);
                            ((LinearLayoutManager) (lineRv.getLayoutManager())).scrollToPositionWithOffset(index, lineRv.getHeight() / 2 - UnitUtil.dp2px(context, 44));

                        }
                    }
                }
        );
        feedbackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv574");
                // Sends an app-wide broadcast with action "Feedback", tagged as a station report
                // and carrying the trimmed search text as the name.
                Intent intent = new Intent("Feedback");
                intent.putExtra("type", "Station");
                intent.putExtra("name", et.getText().toString().trim());
                context.sendBroadcast(intent);
            }
        });
        changeCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(
                        new Intent(context, ChooseCityActivity.class), 10);
            }
        });
    }

    /**
     * Returns the clear controls to their first step, dropping any pending confirmation.
     */
    private void resetCleanUI() {
        cleanRecordIv.setVisibility(View.VISIBLE);
        confirmCleanTv.setVisibility(View.GONE);
    }

    /**
     * Chooses the ad source from adModel's configured type. "2" fills bannerLayout with a Tencent
     * unified banner, and "4" loads a TT banner view into it; any other value shows nothing.
     * bannerLayout becomes visible only once an ad has arrived. Both paths cast the group's
     * context to Activity.
     */
    public void showBannerAd(ViewGroup viewGroup, int widthDp, int heightDp) {
        // Created on first use and kept for later calls.
        if (adModel == null) {
            adModel = new ADModel<>(context, null);
        }
        String searchBannerAdType = adModel.getSearchBannerAdType(viewGroup.getContext());
        if (TextUtils.equals("2", searchBannerAdType)) {
            final ViewGroup viewGroup1 = viewGroup.findViewById(R.id.bannerLayout);
            adModel.showTencentBanner((Activity) viewGroup.getContext(), viewGroup1, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADReceive() {
                    // Revealed only after an ad has actually been received, and hidden again when
                    // the user closes it.
                    viewGroup1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onADExposure() {
                }

                @Override
                public void onADClosed() {
                    viewGroup1.setVisibility(View.GONE);
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADLeftApplication() {
                }
            });
        } else if (TextUtils.equals("4", searchBannerAdType)) {
            final ViewGroup viewGroup1 = viewGroup.findViewById(R.id.bannerLayout);
            adModel.showTTAdBanner((Activity) viewGroup.getContext(), new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                    if (ttBannerAd != null) {
                        //设置轮播的时间间隔
                        ttBannerAd.setSlideIntervalTime(30);
                        // Emptied first, so a later load replaces the earlier banner view rather
                        // than stacking below it.
                        if (ttBannerAd.getBannerView() != null) {
                            viewGroup1.setVisibility(View.VISIBLE);
                            viewGroup1.removeAllViews();
                            viewGroup1.addView(ttBannerAd.getBannerView());
                        }
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the recent-pick chips, showing only as many as an estimated single row can hold.
     * Each chip's width is guessed as name length × 14 sp plus 34 dp, and chips are kept while the
     * running total stays under the screen width minus 32 dp. Tapping a chip reports that station
     * through the listener.
     */
    public void setSelectRecord(List<Station> list) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        recordFlowLayout.removeAllViews();
        // An empty list hides the whole record area and resets the clear controls for the next
        // time records appear.
        if (list.isEmpty()) {
            selectRecordLayout.setVisibility(View.GONE);
            cleanRecordIv.setVisibility(View.VISIBLE);
            confirmCleanTv.setVisibility(View.GONE);
            recordFlowLayout.setVisibility(View.VISIBLE);
        } else {
            selectRecordLayout.setVisibility(View.VISIBLE);
            cleanRecordIv.setVisibility(View.VISIBLE);
            confirmCleanTv.setVisibility(View.GONE);
            recordFlowLayout.setVisibility(View.VISIBLE);

            int sum = 0;
            int size = list.size();
            int index = 0;
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels - UnitUtil.dp2px(context, 32f);
            for (int i = 0; i < size; i++) {
                // Worked example: with a 984 px budget and each 4-character name estimated at 4 ×
                // 42 + 102 = 270 px, the running sums are 270, 540, 810 and then 1080. The fourth
                // sum fails the test, so index ends at 2 and three chips are shown.
                sum += list.get(i).getcName().length() * UnitUtil.sp2px(context, 14f) + UnitUtil.dp2px(context, 34f);
                if (sum < screenWidth) {
                    // If even the first chip is too wide, index stays 0 and that one chip is still
                    // shown.
                    index = i;
                } else {
                    break;
                }
            }

            for (int i = 0; i <= index; i++) {
                View view = layoutInflater.inflate(R.layout.item_select_record, null);
                // Copied into an effectively final local so the click handler reports the station
                // at this position.
                int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "clickv543");
                        if (listener != null) {
                            listener.onItemClick(list.get(finalI));
                        }
                    }
                });
                TextView stationNameTv = view.findViewById(R.id.stationNameTv);
                stationNameTv.setText(list.get(i).getcName());
                FrameLayout contentLayout = view.findViewById(R.id.contentLayout);
                // Tinted only when a line colour is present; a malformed colour string makes
                // Color.parseColor throw.
                if (!TextUtils.isEmpty(list.get(i).getLineColor())) {
                    Drawable drawable = tintDrawable(contentLayout.getBackground(), Color.parseColor(list.get(i).getLineColor()));
                    contentLayout.setBackground(drawable);
                }
                recordFlowLayout.addView(view);
            }
        }
    }

    /**
     * mutate() gives this drawable its own state, so tinting one chip does not recolour other
     * views that share the same background resource. SRC_IN keeps the drawable's alpha shape and
     * fills it with the tint colour.
     */
    private Drawable tintDrawable(Drawable drawable, int tintColor) {
        Drawable wrappedBackground = drawable.mutate();
        //通过 DrawableCompat 给 Drawable 着色
        wrappedBackground = DrawableCompat.wrap(wrappedBackground);
        //设置 Drawable 色值
        DrawableCompat.setTint(wrappedBackground, tintColor);
        //设置 Drawable 混合模式
        DrawableCompat.setTintMode(wrappedBackground, PorterDuff.Mode.SRC_IN);
        return wrappedBackground;
    }

    /**
     * Appends a pseudo line with id -100 and one feedback station, so the station list ends with a
     * section for reporting a new line. The id -100 is what the sticky header callback checks to
     * hide operating info.
     */
    private void addReportItem(List<LineStations> lineStationList) {
        Line line = new Line();
        line.setId(-100);
        line.setLineColor("#ffffff");
        line.setName("上报新线路");

        Station station1 = new Station();
        station1.setLineName(line.getName());
        station1.setId(-100);
        station1.setLineOpened(1);
        station1.setHead(true);
        station1.setcName("反馈");

        Station station2 = new Station();
        station2.setLineName(line.getName());
        station2.setId(-100);
        station2.setLineOpened(1);
        station2.setcName("反馈");
        List<Station> list = new ArrayList<>();
        list.add(station2);
        LineStations lineStations = new LineStations(line, list);
        lineStationList.add(lineStations);
    }

    /**
     * Keyed by line name, so a later line with the same name replaces the earlier entry.
     */
    private Map<String, List<Station>> lineStationMap = new HashMap<>();
    private List<LineStations> lineStationList = new ArrayList<>();
    /**
     * The most recent search; showStationResult cancels it before starting the next one.
     */
    private SearchStationTask mSearchStationTask;

    /**
     * Rebuilds the station and line lists from scratch, with new adapters each time. Every
     * LineStations needs at least one station, because its head entry copies line fields from the
     * first station. For example, lines A with 3 stations and B with 2 give stationList [headA,
     * a1, a2, a3, headB, b1, b2, headReport, feedback], which is 9 entries.
     */
    public void setLineStation(List<LineStations> lineStationArrayList) {
        lineStationList.clear();
        lineStationList.addAll(lineStationArrayList);
        // Emptying the box hides any results left over from the previous city's data.
        et.setText("");
        lineStationMap.clear();
        stationList.clear();
        addReportItem(lineStationList);
        for (int i = 0; i < lineStationList.size(); i++) {
            Station head = new Station();
            head.setLineId(lineStationList.get(i).getStationArrayList().get(0).getLineId());
            head.setLineName(lineStationList.get(i).getStationArrayList().get(0).getLineName());
            head.setLineOpened(lineStationList.get(i).getStationArrayList().get(0).getLineOpened());
            head.setLineColor(lineStationList.get(i).getStationArrayList().get(0).getLineColor());
            head.setHead(true);
            // Only the report line's head is given id -100; other heads keep the default id of a
            // new Station.
            if (lineStationList.get(i).getLine().getId() == -100) {
                head.setId(-100);
            }
            stationList.add(head);
            stationList.addAll(lineStationList.get(i).getStationArrayList());
            lineStationMap.put(lineStationList.get(i).getLine().getName(), lineStationList.get(i).getStationArrayList());
        }
        stationAdapter = new StationAdapter(context, stationList, true, stationRv);
        stationRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        stationRv.setAdapter(stationAdapter);
        stationAdapter.setOnItemListener(new StationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Station station) {
                MobclickAgent.onEvent(context, "clickv551");
                if (listener != null) {
                    listener.onItemClick(station);
                }
            }

            @Override
            public void showOperatingInfo(Station station) {
                showOperatingInfoDialog(station.getLineId(), station.getLineName(), station.getLineColor());
            }
        });
        lineAdapter = new LineAdapter(lineStationList);
        lineAdapter.setOnItemListener(new LineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LineStations item, int position) {
                ((LinearLayoutManager) (lineRv.getLayoutManager())).scrollToPositionWithOffset(position, lineRv.getHeight() / 2 - UnitUtil.dp2px(context, 44));
                // A linear search finds the first row whose line name matches, which is that
                // line's head entry, and pins it to the top of stationRv.
                for (int i = 0; i < stationList.size(); i++) {
                    if (stationList.get(i).getLineName().equals(item.getLine().getName())) {
                        stationRv.scrollToPosition(i);
                        final LinearLayoutManager mLayoutManager = (LinearLayoutManager) stationRv.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        // Only when the match is the very last row is the offset scroll repeated
                        // after 150 ms, once the list has had time to lay out.
                        if (i == stationList.size() - 1) {
                            final int finalPosition = i;
                            stationRv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLayoutManager.scrollToPositionWithOffset(finalPosition, 0);
                                }
                            }, 150);
                        }
                        break;
                    }
                }
            }
        });
        lineRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        lineRv.setAdapter(lineAdapter);
        // Starts with the first line selected.
        lineAdapter.setSelect(0);

    }

    /**
     * Shows a full-width bottom dialog with a line's operating rows and note, built from MetroDB.
     * Each operating row becomes one child view. The first row decides open state and note for the
     * whole dialog. An empty result shows only the line name and cancel button.
     */
    private void showOperatingInfoDialog(int lineId, String lineName, String lineColor) {
        LogUtils.d("kong ===" + lineColor);
        List<LineOperatingInfo> lineOperatingInfoList = MetroDB.getInstance().getLineOperatingInfo(lineId);
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_line_operating_info, null);
        TextView notOpenedTv = contentView.findViewById(R.id.notOpenedTv);
        TextView lineNameTv = contentView.findViewById(R.id.tvLineName);
        View vLineColor = contentView.findViewById(R.id.vLineColor);
        lineNameTv.setText(lineName);
        contentView.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        LinearLayout contentLayout = contentView.findViewById(R.id.contentLayout);
        if (!lineOperatingInfoList.isEmpty()) {
            for (int i = 0; i < lineOperatingInfoList.size(); i++) {
                View childView = LayoutInflater.from(context).inflate(R.layout.item_line_operating_info, null);
                // Open state is read from the first row for every row. An open line takes its
                // start station and times from getLineFirstStation for this row's kind; otherwise
                // the times show placeholders.
                if (lineOperatingInfoList.get(0).getLineOpened() == 1) {
                    LineOperatingInfo lineFirstStation = MetroDB.getInstance().getLineFirstStation(lineId, lineOperatingInfoList.get(i).getKind());
                    ((TextView) childView.findViewById(R.id.startStationTv)).setText(lineFirstStation.getStartStationName());
                    ((TextView) childView.findViewById(R.id.sStationSTimeTv)).setText(lineFirstStation.getOpenTime());
                    ((TextView) childView.findViewById(R.id.sStationETimeTv)).setText(lineFirstStation.getCloseTime());
                } else {
                    ((TextView) childView.findViewById(R.id.startStationTv)).setText(lineOperatingInfoList.get(i).getStartStationName());
                    ((TextView) childView.findViewById(R.id.sStationSTimeTv)).setText("--:--");
                    ((TextView) childView.findViewById(R.id.sStationETimeTv)).setText("--:--");
                }

                // The last row hides its divider, so no separator trails the list.
                if (i == lineOperatingInfoList.size() - 1) {
                    childView.findViewById(R.id.line).setVisibility(View.GONE);
                }
                contentLayout.addView(childView);
            }

            // The note comes from the first row. An empty note swaps the note text for the
            // empty-state layout.
            if (lineOperatingInfoList.get(0).getNote().isEmpty()) {
                contentView.findViewById(R.id.contentTv).setVisibility(View.GONE);
                contentView.findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(R.id.contentTv).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.emptyLayout).setVisibility(View.GONE);
                ((TextView) contentView.findViewById(R.id.contentTv)).setText(lineOperatingInfoList.get(0).getNote());
            }
            if (lineOperatingInfoList.get(0).getLineOpened() == 1) {
                notOpenedTv.setVisibility(View.GONE);
                // Background tint lists need API 21. A colour string Color.parseColor cannot read
                // is caught and logged, leaving the default background.
                if (Build.VERSION.SDK_INT >= 21) {
                    try {
                        vLineColor.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(lineColor)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                notOpenedTv.setVisibility(View.VISIBLE);
            }
        }
        bottomDialog.setContentView(contentView);
        // setContentView has already attached layout params to contentView; here they are widened
        // to the full screen width before the dialog is shown at the bottom.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);
        bottomDialog.show();
    }

    /**
     * Runs the station query off the main thread and publishes the results to the search list on
     * the main thread.
     */
    private class SearchStationTask extends AsyncTask<String, Void, List<Station>> {

        @Override
        protected List<Station> doInBackground(String... voids) {
            String key = voids[0];
            List<Station> stationArrayList = null;
            try {
                // The key is upper-cased before querying, so lower-case Latin input matches as
                // capitals.
                stationArrayList = MetroDB.getInstance().queryStation(key.toUpperCase());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Returns null when the database file is not found.
            return stationArrayList;
        }

        @Override
        protected void onPostExecute(List<Station> stationArrayList) {
            super.onPostExecute(stationArrayList);
            resultStationList.clear();
            // Null and empty results both leave an empty list, and in either case the result list
            // is hidden.
            if (stationArrayList != null) {
                resultStationList.addAll(stationArrayList);
            }
            searchStationAdapter.notifyDataSetChanged();
            if (resultStationList.size() == 0) {
                resultRv.setVisibility(View.GONE);
            } else {
                resultRv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * May be null; every place that reports a pick checks for null before calling it.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
