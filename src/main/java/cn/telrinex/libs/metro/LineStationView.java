/*
 * Builds a metro station picker panel with a search box, a two-pane list of lines and their
 * stations under a sticky line header, recent picks, nearby stations found by location, and a
 * banner ad. setLineStation loads the data: it appends a feedback line, flattens every line into
 * one list with a head row before its stations, and links both lists so that tapping a line
 * scrolls the stations and scrolling the stations moves the line list. Typed text runs a
 * background station query whose result replaces the search list, and a station picked from any
 * list goes to the Listener. A location result either collects opened stations within 1000 m and
 * ranks them by walking distance through one route request at a time, or offers to switch to the
 * located city. setLineStation may start location, which uses the model created in initData, so
 * initData has to run first.
 */
package cn.telrinex.libs.metro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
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
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.widget.AbstractCustomView;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.adapter.LineAdapter;
import cn.telrinex.libs.metro.adapter.SearchStationAdapter;
import cn.telrinex.libs.metro.adapter.StationAdapter;
import cn.telrinex.libs.metro.bean.City;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.LineOperatingInfo;
import cn.zaltador.metro.metroview.model.LineStations;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.common.widget.OnStickyChangeListener;
import cn.telrinex.libs.metro.common.widget.StickyHeadContainer;
import cn.telrinex.libs.metro.common.widget.StickyItemDecoration;
import cn.telrinex.libs.metro.db.MetroDB;
import cn.telrinex.libs.metro.model.ADModel;
import cn.telrinex.libs.metro.model.BDLocationModel;
import cn.telrinex.libs.metro.model.BDRoutePlanModel;
import cn.telrinex.libs.metro.model.MetroModel;
import cn.telrinex.libs.metro.ui.ChooseCityActivity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.nex3z.flowlayout.FlowLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineStationView extends AbstractCustomView {


    /**
     * Search box. Touching either list makes it non-focusable, and clicking it makes it focusable
     * again.
     */
    private EditText et;
    private RecyclerView lineRv;
    private TextView lineNameTv;
    private RecyclerView stationRv;
    private StickyHeadContainer stickyHeadContainer;

    /**
     * Flattened rows for stationRv: for each line in lineStationList, a head row and then that
     * line's stations. Positions here are the adapter positions used by the sticky header, the
     * scroll sync and the nearby search.
     */
    private List<Station> stationList = new ArrayList<>();
    private LineAdapter lineAdapter;
    private StationAdapter stationAdapter;
    private ConstraintLayout searchResultLayout;
    private FlowLayout recordFlowLayout;
    private TextView feedbackTv;
    private TextView noteTv;
    private TextView changeCityTv;
    private RecyclerView resultRv;
    /**
     * Backing list of searchStationAdapter. Each finished search task clears and refills it.
     */
    private List<Station> resultStationList = new ArrayList<>();
    private SearchStationAdapter searchStationAdapter;
    private ImageView cleanIv;
    private LinearLayoutCompat selectRecordLayout;

    FragmentActivity mActivity;
    private BDLocationModel bdLocationModel;
    private LinearLayout refreshLayout;
    private FlowLayout nearbyStationFlowLayout;
    private TextView nearbyNoteTv;
    private ImageView refreshIv;
    private TextView refreshNoteTv;
    private ConstraintLayout nearbyStationLayout;
    /**
     * One route planner shared by every nearby-distance run. Each run replaces its listener.
     */
    private BDRoutePlanModel bdRoutePlanModel = new BDRoutePlanModel();

    /**
     * When false, the next text change runs no search and sets this back to true. setSearchKey
     * uses it so that filling the box from code does not open the result list.
     */
    private boolean showSearchResult = true;
    private MetroModel<BaseP> metroModel;
    /**
     * Set 500 ms after setSearchKey. The next click on the box while it is unfocused clears the
     * text once and resets this flag.
     */
    private boolean autoCleanText = false;
    private ImageView closePageIv;
    private Listener listener;

    /**
     * Row now shown in the sticky header, set by onDataChange. It is null until the first
     * callback, which the operating-info click checks for.
     */
    private Station headStation;
    /**
     * Latest search task, kept so that it can be cancelled when a newer search starts.
     */
    private SearchStationTask mSearchStationTask;
    /**
     * Chooses which analytics event the clicks report: 1 and 2 each have their own event ids, and
     * any other value reports none.
     */
    private int mRouter = 0;
    private City mCity;
    private List<City> cityList = new ArrayList<>();

    /**
     * Progress of a nearby-distance run: index is the station now being measured, and retryCount
     * counts route failures over the whole run, not per station.
     */
    int index = 0, retryCount = 0;
    private ADModel<BaseP> adModel;

    /**
     * Station lists keyed by line name, rebuilt on each setLineStation. If two lines share a name,
     * the later one overwrites the earlier.
     */
    private Map<String, List<Station>> lineStationMap = new HashMap<>();

    public void setRouter(int router) {
        this.mRouter = router;
    }

    /**
     * The activity is kept before init() so that dialogs, permission requests and broadcasts later
     * have a FragmentActivity to use.
     */
    public LineStationView(FragmentActivity activity, ViewGroup parentView) {
        super(activity, parentView);
        this.mActivity = activity;
        init();
    }

    LayoutInflater layoutInflater;
    /**
     * Backing list of LineAdapter. After setLineStation it also holds the appended feedback line
     * as its last entry.
     */
    private List<LineStations> lineStationList = new ArrayList<>();

    /**
     * Replaces all line data and rebuilds both adapters. Every LineStations must hold at least one
     * station, since the head row copies its line fields from element 0 and get(0) throws on an
     * empty list.
     */
    public void setLineStation(List<LineStations> lists) {
        lineStationList.clear();
        lineStationList.addAll(lists);

        // Clearing the box goes through afterTextChanged, which hides the result panel and the
        // clear icon while showSearchResult is true.
        et.setText("");

        lineStationMap.clear();
        stationList.clear();

        // Mutates the field list itself, so the feedback line is covered by the loop below and
        // also shown by the line adapter.
        addReportItem(lineStationList);

        // 每条线路前插入一个线路头，再接该线路的站点
        for (int i = 0; i < lineStationList.size(); i++) {
            // Synthetic header row for this line, marked with setHead(true). It takes the line id,
            // name and opened flag from the line's first station.
            Station head = new Station();

            head.setLineId(lineStationList.get(i).getStationArrayList().get(0).getLineId());
            head.setLineName(lineStationList.get(i).getStationArrayList().get(0).getLineName());
            head.setLineOpened(lineStationList.get(i).getStationArrayList().get(0).getLineOpened());
            head.setHead(true);
            // -100 is the id that addReportItem gives the feedback line. Copying it to the head
            // row lets the sticky header hide its operating-info button for that line.
            if (lineStationList.get(i).getLine().getId() == -100) {
                head.setId(-100);
            }
            stationList.add(head);
            stationList.addAll(lineStationList.get(i).getStationArrayList());

            lineStationMap.put(lineStationList.get(i).getLine().getName(), lineStationList.get(i).getStationArrayList());
        }

        // A new adapter is created on every call, so earlier click listeners are dropped along
        // with the old one.
        stationAdapter = new StationAdapter(context, stationList, true, stationRv);
        stationRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        stationRv.setAdapter(stationAdapter);
        // Analytics fire first, chosen by mRouter. A station reaches the listener only when its
        // line is opened (getLineOpened() == 1) and the station is opened within that line.
        // Otherwise a toast says the station or the line is still under construction.
        stationAdapter.setOnItemListener(new StationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Station item) {
                if (mRouter == 1) {
                    MobclickAgent.onEvent(context, "clickv588");
                } else if (mRouter == 2) {
                    MobclickAgent.onEvent(context, "clickv593");
                }
                if (item.getLineOpened() == 1) {
                    if (item.isOpenedInLine()) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    } else {
                        ToastUtils.showShort("站点建设中，即将开通");
                    }
                } else {
                    ToastUtils.showShort("线路建设中，即将开通");
                }

            }

            @Override
            public void showOperatingInfo(Station station) {
                showOperatingInfoDialog(station.getLineId());
            }
        });

        lineAdapter = new LineAdapter(lineStationList);
        lineAdapter.setOnItemListener(new LineAdapter.OnItemClickListener() {
            // Scrolls the line list so that the tapped line's top sits 44 dp above the list's
            // vertical middle. For example, an 800 px list at density 2 gives an offset of 400 -
            // 88 = 312 px. It then looks for the first row carrying that line name, which is the
            // line's head row because heads precede their stations.
            @Override
            public void onItemClick(LineStations item, int position) {

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) lineRv.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(position, lineRv.getHeight() / 2 - UnitUtil.dp2px(context, 44));

                for (int i = 0; i < stationList.size(); i++) {
                    if (stationList.get(i).getLineName().equals(item.getLine().getName())) {
                        stationRv.scrollToPosition(i);
                        LinearLayoutManager mLayoutManager1 = (LinearLayoutManager) stationRv.getLayoutManager();
                        // Offset 0 pins the head row to the top edge; scrollToPosition alone would
                        // only bring it into view.
                        mLayoutManager1.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });

        lineRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        lineRv.setAdapter(lineAdapter);

        // The first line starts as the selected one.
        lineAdapter.setSelect(0);

        // Location starts on its own only when permission is already granted and there are rows to
        // search. Otherwise it waits for the refresh tap, which goes through location().
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && !stationList.isEmpty()) {
            startLocation();
        }

    }

    /**
     * Shows a bottom sheet for one line: one row per entry from the database with its start
     * station, open time and close time. The note text comes from the first entry only. With an
     * empty list no rows are added and the note views keep their inflated state.
     */
    private void showOperatingInfoDialog(int id) {
        List<LineOperatingInfo> infoList = MetroDB.getInstance().getLineOperatingInfo(id);
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_line_operating_info, null);
        View cancelTv = contentView.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        LinearLayout llContent = contentView.findViewById(R.id.contentLayout);
        if (!infoList.isEmpty()) {
            for (int i = 0; i < infoList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_line_operating_info, null);
                TextView tvStartStationName = view.findViewById(R.id.startStationTv);
                tvStartStationName.setText(infoList.get(i).getStartStationName());
                TextView tvSStationSTime = view.findViewById(R.id.sStationSTimeTv);
                tvSStationSTime.setText(infoList.get(i).getOpenTime());
                TextView tvSStationETime = view.findViewById(R.id.sStationETimeTv);
                tvSStationETime.setText(infoList.get(i).getCloseTime());
                // The last row hides its divider so that no line trails below the list.
                if (i == infoList.size() - 1) {
                    view.findViewById(R.id.line).setVisibility(View.GONE);
                }
                llContent.addView(view);
            }

            // The first entry's note decides between the note text and the empty placeholder.
            if (infoList.get(0).getNote().isEmpty()) {
                contentView.findViewById(R.id.contentTv).setVisibility(View.GONE);
                contentView.findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(R.id.contentTv).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.emptyLayout).setVisibility(View.GONE);
                TextView contentTv = contentView.findViewById(R.id.contentTv);
                contentTv.setText(infoList.get(0).getNote());
            }
        }
        bottomDialog.setContentView(contentView);
        // Read only after setContentView: the view was inflated without a parent, so it has no
        // layout params until the dialog attaches it.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Stretches the sheet to the full screen width in pixels, which together with bottom
        // gravity makes it span the screen's bottom edge.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.setCancelable(true);
        bottomDialog.show();
    }

    private View view;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parentView) {
        // With attachToRoot set to true, inflate returns parentView itself. So view, and the
        // ViewGroup cast passed to showBannerAd, are the parent, and findViewById searches all of
        // it.
        view = inflater.inflate(R.layout.layout_line_and_station_java, parentView, true);

        et = view.findViewById(R.id.et);
        lineRv = view.findViewById(R.id.lineRv);
        lineNameTv = view.findViewById(R.id.lineNameTv);
        stationRv = view.findViewById(R.id.stationRv);
        stickyHeadContainer = view.findViewById(R.id.shc);

        final TextView headLineTv = stickyHeadContainer.findViewById(R.id.lineNameTv);
        final TextView operatingInfoTv = stickyHeadContainer.findViewById(R.id.operatingInfoTv);
        stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {

            @Override
            public void onDataChange(int pos) {
                // pos indexes stationList, so it may be a head row or a station row; both carry
                // the line name and opened flag.
                headStation = stationList.get(pos);
                if (stationList.get(pos).getLineOpened() == 1) {
                    headLineTv.setText(headStation.getLineName());
                } else {
                    // An unopened line gets a suffix marking it as not yet open.
                    headLineTv.setText(headStation.getLineName() + "(未开通)");
                }
                // Hides the operating-info button for the feedback line, which has no schedule.
                operatingInfoTv.setVisibility(headStation.getId() == -100 ? View.GONE : View.VISIBLE);
            }
        });

        operatingInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headStation != null) {
                    showOperatingInfoDialog(headStation.getLineId());
                }
            }
        });

        StickyItemDecoration itemDecoration = new StickyItemDecoration(stickyHeadContainer, 3);
        itemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            // The container is scrolled to follow the position and shown whenever a sticky header
            // applies, and reset and made invisible when none does.
            @Override
            public void onScrollable(int pos) {
                stickyHeadContainer.scrollChild(pos);
                stickyHeadContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInVisible() {
                stickyHeadContainer.reset();
                stickyHeadContainer.setVisibility(View.INVISIBLE);
            }
        });

        stationRv.addItemDecoration(itemDecoration);
        // This decoration sets zero offsets, so it adds no spacing.
        stationRv.addItemDecoration(new SpaceItemDecoration(context));

        searchResultLayout = view.findViewById(R.id.searchResultLayout);
        resultRv = view.findViewById(R.id.resultRv);
        cleanIv = view.findViewById(R.id.cleanIv);
        closePageIv = view.findViewById(R.id.closePageIv);
        selectRecordLayout = view.findViewById(R.id.selectRecordLayout);
        recordFlowLayout = view.findViewById(R.id.recordFlowLayout);
        feedbackTv = view.findViewById(R.id.feedbackTv);
        noteTv = view.findViewById(R.id.noteTv);
        // The "not found" note is built once, here, from the city stored in MetroMapPrefs.
        noteTv.setText(MetroMapPrefs.getCCity() + "地铁搜不到该站点");
        changeCityTv = view.findViewById(R.id.changeCityTv);

        resultRv.setLayoutManager(new LinearLayoutManager(context));
        searchStationAdapter = new SearchStationAdapter(context, resultStationList);
        resultRv.setAdapter(searchStationAdapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        nearbyNoteTv = view.findViewById(R.id.nearbyNoteTv);
        refreshIv = view.findViewById(R.id.refreshIv);
        refreshNoteTv = view.findViewById(R.id.refreshNoteTv);
        nearbyStationFlowLayout = view.findViewById(R.id.nearbyStationFlowLayout);
        nearbyStationLayout = view.findViewById(R.id.nearbyStationLayout);

        // Converts the screen width to dp and makes the height 35% of it. For example, 1080 px at
        // density 3 gives 360 dp wide and 126 dp high.
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int width = UnitUtil.px2dp(context, widthPixels);
        int height = (int) (width * 0.35f);
        showBannerAd((ViewGroup) view, width, height);
        return view;
    }

    /**
     * Reads the platform listDivider drawable into mDivider and reports zero offsets for every
     * item.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SpaceItemDecoration(Context context) {
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 0);
        }

        /**
         * Instance initializers run before the constructor body, so ATTRS is already set when the
         * constructor reads it despite being declared below it.
         */
        private final int[] ATTRS = {android.R.attr.listDivider};
    }

    /**
     * From API 23 on, pushes topLayout down by the status bar height and sets every other padding
     * to 0. On older versions the padding is left as it is.
     */
    public void setTopPadding(ViewGroup topLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusHeight = AppUtils.getStatusBarHeight(context);
            topLayout.setPadding(0, statusHeight, 0, 0);
        }
    }

    /**
     * Cancels the previous task so that a slower, older query cannot overwrite newer results: a
     * cancelled AsyncTask delivers onCancelled instead of onPostExecute.
     */
    private void showStationResult(String key) {

        if (mSearchStationTask != null) {
            mSearchStationTask.cancel(true);
        }

        mSearchStationTask = new SearchStationTask();
        mSearchStationTask.execute(key);
    }

    private class SearchStationTask extends AsyncTask<String, Void, List<Station>> {


        @Override
        protected List<Station> doInBackground(String... params) {
            List<Station> datas = null;
            String key = params[0];
            try {
                // The key is upper-cased before the query. A FileNotFoundException leaves datas
                // null, which onPostExecute treats as no results.
                datas = MetroDB.getInstance().queryStation(key.toUpperCase());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return datas;
        }

        @Override
        protected void onPostExecute(List<Station> datas) {
            super.onPostExecute(datas);
            resultStationList.clear();
            if (datas != null) {
                resultStationList.addAll(datas);
            }
            searchStationAdapter.notifyDataSetChanged();
            // An empty result hides the result list and leaves the rest of searchResultLayout
            // visible.
            if (resultStationList.size() == 0) {
                resultRv.setVisibility(View.GONE);
            } else {
                resultRv.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.625, 4 dp gives
     * 10.5 + 0.5 = 11 px, and 8 dp gives 21 px.
     */
    public int dp2px(float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Stacks one 8×32 dp bar per color into a LayerDrawable. Every layer after the first is inset
     * from the top by 32 / size dp, using integer division. With three colors, layers 1 and 2 are
     * both inset by 10 dp, the same amount each time. An empty list gives a drawable with no
     * layers.
     */
    public Drawable genCheckedDrawable(List<String> colors) {
        Drawable[] layers = new Drawable[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            GradientDrawable gdp = new GradientDrawable();

            gdp.setShape(GradientDrawable.RECTANGLE);

            gdp.setSize(dp2px(8), dp2px(32));

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            gdp.setColor(Color.parseColor(colors.get(i)));
            if (i == 0) {
                // The radii come in pairs for top-left, top-right, bottom-right and bottom-left,
                // so the first layer rounds its left corners by 4 dp.
                gdp.setCornerRadii(new float[]{dp2px(4), dp2px(4), 0, 0, 0, 0, dp2px(4), dp2px(4)});
                layers[i] = gdp;
            } else {
                if (i == colors.size() - 1) {
                    // The last layer rounds only its bottom-left corner, and middle layers keep
                    // square corners.
                    gdp.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, dp2px(4), dp2px(4)});
                    layers[i] = new InsetDrawable(gdp, 0, dp2px(32 / colors.size()), 0, 0);
                } else {
                    gdp.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                    layers[i] = new InsetDrawable(gdp, 0, dp2px(32 / colors.size()), 0, 0);
                }

            }
        }
        return new LayerDrawable(layers);
    }


    /**
     * Does nothing before initView has bound et, so it can be called safely from early callbacks.
     */
    protected void hideInput() {
        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    protected void showInput() {
        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Fills the box from code without starting a search, selects all the text so typing replaces
     * it, then shows the keyboard after 500 ms and arms autoCleanText.
     */
    public void setSearchKey(String key) {
        showSearchResult = false;
        et.setText(key);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.selectAll();
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                autoCleanText = true;
            }
        }, 500);
    }


    /**
     * true sets the hint asking where the user starts from, false sets the hint asking for the
     * destination. A null argument throws NullPointerException when it is unboxed.
     */
    public void setHint(Boolean isStart) {
        if (isStart) {
            et.setHint("你从哪里出发?");
        } else {
            et.setHint("你想到哪里去?");
        }
    }

    public void cleanText() {
        et.setText("");
    }

    /**
     * Focuses the box and shows the keyboard after 500 ms, giving the view time to be attached and
     * focused first.
     */
    public void autoShowSoftInput() {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    /**
     * Creates the location and metro models and wires all listeners. The location callback
     * registered here is what startLocation's results arrive through.
     */
    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        bdLocationModel = new BDLocationModel(mActivity);
        metroModel = new MetroModel<>(mActivity, null);

        selectRecordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetCleanUI();
                // Returning false leaves the touch to be handled normally.
                return false;
            }
        });

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCleanUI();

                // Clears the text left by setSearchKey only on a click made while the box is
                // unfocused, and only once.
                if (autoCleanText && !et.isFocused()) {
                    et.setText("");
                    autoCleanText = false;
                }
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.setFocusable(true);
                et.requestFocus();
                // Places the cursor at the end of the text.
                et.setSelection(et.getText().length());
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Same gate as the station list: only a station that is opened on an opened line reaches
        // the listener. Here a single analytics event fires regardless of mRouter.
        searchStationAdapter.setOnItemListener(new SearchStationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Station item) {
                MobclickAgent.onEvent(context, "clickv544");
                if (item.getLineOpened() == 1) {
                    if (item.isOpenedInLine()) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    } else {
                        ToastUtils.showShort("站点建设中，即将开通");
                    }
                } else {
                    ToastUtils.showShort("线路建设中，即将开通");
                }
            }
        });

        closePageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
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
            public void afterTextChanged(Editable s) {
                // An empty box hides the result panel and the clear icon; any text shows both and
                // starts a search. When showSearchResult is false, this one change is skipped and
                // the flag is restored.
                if (showSearchResult) {
                    if (TextUtils.isEmpty(s.toString())) {
                        searchResultLayout.setVisibility(View.GONE);
                        cleanIv.setVisibility(View.GONE);
                    } else {
                        cleanIv.setVisibility(View.VISIBLE);
                        searchResultLayout.setVisibility(View.VISIBLE);
                        showStationResult(s.toString());
                    }
                } else {
                    showSearchResult = true;
                }
            }
        });


        cleanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing triggers afterTextChanged, which hides the results, and the keyboard
                // stays up for new input.
                et.setText("");
                et.setFocusable(true);
                showInput();

            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an ENTER key-up event hides the keyboard and consumes the action. IME
                // actions from the soft keyboard arrive with a null event and return false, so
                // default handling applies.
                if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER ||
                        event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                hideInput();
                return true;
            }
        });

        et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Touching the line list hides the keyboard, moves focus away and makes the box
        // non-focusable until it is clicked again. Returning false lets the list still scroll.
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

        // Only hides the keyboard, so the typed text and its focus state remain.
        resultRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });

        stationRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < stationList.size()) {
                        int index = lineAdapter.getIndex(stationList.get(firstVisibleItemPosition).getLineName());
                        if (index >= 0 && index < lineAdapter.getItemCount()) {
                            lineRv.scrollToPosition(index);
                            LinearLayoutManager mLayoutManager = (LinearLayoutManager) lineRv.getLayoutManager();
                            mLayoutManager.scrollToPositionWithOffset(index, lineRv.getHeight() / 2 - UnitUtil.dp2px(context, 44));
                        }
                    }
                }
            }
        });

        feedbackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv574");
                // Sends a broadcast with the "Feedback" action, carrying the trimmed search text
                // as the missing station's name.
                Intent intent = new Intent("Feedback");
                intent.putExtra("type", "Station");
                intent.putExtra("name", et.getText().toString().trim());
                context.sendBroadcast(intent);
            }
        });

        changeCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10; the result goes to the hosting activity's onActivityResult.
                // This cast requires the context to be an Activity.
                Intent intent = new Intent(context, ChooseCityActivity.class);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });


        lineNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Starts out as a refresh; notLocationCity later replaces this listener with a city
        // switch.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location();
            }
        });

        bdLocationModel.addCallback(new BDLocationModel.LocateCallback() {
            @Override
            public void onReceiveLocation(BDLocation location, MyLocationData locData, MapStatusUpdate mapStatusUpdate) {
                // Only GPS, network, offline and cached fixes count as success. The located city
                // is matched against the stored city by containment, not by equality.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation || location.getLocType() == BDLocation.TypeCacheLocation) {
                    if (location.getCity().contains(MetroMapPrefs.getCCity())) {
                        getNearbyStation(location);
                    } else {
                        getLocationCity(location.getCity());
                    }
                } else {
                    // Any other fix type clears the nearby chips and shows a failure note asking
                    // the user to retry.
                    nearbyStationFlowLayout.removeAllViews();
                    nearbyNoteTv.setText("定位失败，请重试");
                }
                // Stops after every result, so each start yields a single fix.
                bdLocationModel.stop();
            }
        });
    }

    /**
     * Looks for a known city whose name is contained in the located city name, using the cached
     * list or fetching it once when the cache is empty. With no match, mCity stays null and no
     * text or button changes. A failed fetch shows the location-failure note.
     */
    private void getLocationCity(final String city) {
        mCity = null;
        if (cityList.size() > 0) {
            for (City city1 : cityList) {
                if (city.contains(city1.getCity())) {
                    mCity = city1;
                    notLocationCity(mCity);
                    break;
                }
            }
        } else {
            metroModel.listCitys(new SimpleApiCallback<ArrayList<City>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(ArrayList<City> dto) {
                    if (dto == null) {
                        return;
                    }
                    cityList.clear();
                    cityList.addAll(dto);
                    // dto has already been checked for null above, so this loop always runs.
                    if (dto != null) {
                        for (City city1 : dto) {
                            if (city.contains(city1.getCity())) {
                                mCity = city1;
                                notLocationCity(mCity);
                                break;
                            }
                        }
                    }
                }

                @Override
                public boolean onApiFailure(String code, String message) {
                    nearbyNoteTv.setText("定位失败，请重试");
                    return super.onApiFailure(code, message);
                }

            });
        }

    }

    /**
     * Turns the refresh button into a switch to the located city. A tap closes the panel through
     * the listener, then broadcasts "actionChangeCity" with the City serialized under the key
     * "City".
     */
    private void notLocationCity(final City city) {
        refreshNoteTv.setText("切换到" + city.getCity());
        nearbyNoteTv.setText("定位显示您在\"" + city.getCity() + "\"");
        refreshIv.setImageResource(R.drawable.ic_switchover_16);
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }

                Intent intent = new Intent("actionChangeCity");
                Bundle budStation = new Bundle();
                budStation.putSerializable(City.class.getSimpleName(), city);
                intent.putExtras(budStation);
                mActivity.sendBroadcast(intent);
            }
        });
    }

    /**
     * Collects opened stations whose straight-line distance from the fix is under 1000 m. A
     * station already collected, as judged by Station.equals, is not added twice. If the native
     * distance library fails to link, the error is printed and no nearby list is produced.
     */
    private void getNearbyStation(BDLocation location) {
        List<Station> tempList = new ArrayList<>();
        if (stationList != null) {
            Station tempFindStation;
            try {
                for (int i = 0; i < stationList.size(); i++) {
                    tempFindStation = stationList.get(i);
                    if (tempFindStation.getOpened() == 1) {
                        double dis = DistanceUtil.getDistance(new LatLng(tempFindStation.getLat(), tempFindStation.getLon()), new LatLng(location.getLatitude(), location.getLongitude()));
                        if (dis < 1000) {
                            tempFindStation.setLocationLat(location.getLatitude());
                            tempFindStation.setLocationLon(location.getLongitude());
                            stationList.set(i, tempFindStation);
                            if (!tempList.contains(tempFindStation)) {
                                tempList.add(tempFindStation);
                            }
                        }
                    }
                }

                getNearbyStationDistance(tempList, location.getLatitude(), location.getLongitude());
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Measures walking distance to each candidate one request at a time, then sorts the candidates
     * by distance and shows them. index and retryCount are fields because the success and failure
     * callbacks advance them between requests.
     */
    private void getNearbyStationDistance(List<Station> nearbyStationList, double latitude, double longitude) {
        if (!nearbyStationList.isEmpty()) {
            index = 0;
            retryCount = 0;

            // Resets the coordinates stored on every row to 0 before the route requests begin.
            for (int i = 0; i < stationList.size(); i++) {
                Station temp = stationList.get(i);
                temp.setLocationLat(0);
                temp.setLocationLon(0);
                stationList.set(i, temp);
            }

            bdRoutePlanModel.setListener(new BDRoutePlanModel.RoutePlanSearchListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(WalkingRouteResult result) {
                    // Stores the first route's distance in metres on the current station, then
                    // moves on to the next one.
                    nearbyStationList.get(index).setDistance(result.getRouteLines().get(0).getDistance());
                    index += 1;
                    if (index >= nearbyStationList.size()) {
                        Collections.sort(nearbyStationList, new Comparator<Station>() {
                            @Override
                            public int compare(Station o1, Station o2) {
                                // Ascending order, so the closest station comes first. Subtracting
                                // two non-negative metre counts cannot overflow.
                                int diff = o1.getDistance() - o2.getDistance();
                                return diff;
                            }
                        });

                        setNearbyStation(nearbyStationList);
                    } else {
                        Station nextStation = nearbyStationList.get(index);
                        bdRoutePlanModel.planRoute(new LatLng(latitude, longitude), new LatLng(nextStation.getLat(), nextStation.getLon()));
                    }
                }

                @Override
                public void onFailed() {
                    // The same station is retried because index is not advanced. Failures add up
                    // over the whole run: if one station fails twice and then succeeds, a single
                    // later failure reaches 3 and ends the run with the retry note.
                    retryCount += 1;
                    if (retryCount == 3) {
                        refreshNoteTv.setText("刷新");
                        refreshIv.setImageResource(R.drawable.ic_refresh_locatioin_16);
                        nearbyNoteTv.setText("未搜索到附近的地铁站，请重试");
                    } else {
                        Station nextStation = nearbyStationList.get(index);
                        bdRoutePlanModel.planRoute(new LatLng(latitude, longitude), new LatLng(nextStation.getLat(), nextStation.getLon()));
                    }
                }
            });

            // index is 0 here, so the chain starts with the first candidate.
            Station firstStation = nearbyStationList.get(index);
            bdRoutePlanModel.planRoute(new LatLng(latitude, longitude), new LatLng(firstStation.getLat(), firstStation.getLon()));

        } else {
            // With no candidates within range, the button returns to refresh and a note asks the
            // user to retry.
            refreshNoteTv.setText("刷新");
            refreshIv.setImageResource(R.drawable.ic_refresh_locatioin_16);
            nearbyNoteTv.setText("未搜索到附近的地铁站，请重试");
        }
    }

    /**
     * Asks adModel which banner type to use. "2" loads a unified banner into bannerLayout, and "4"
     * loads a native banner view into it. Any other value shows no banner.
     */
    public void showBannerAd(final ViewGroup rootView, final int width, final int height) {
        if (adModel == null) {
            adModel = new ADModel<BaseP>(context, null);
        }
        final String adType = adModel.getSearchBannerAdType(rootView.getContext());
        if (TextUtils.equals("2", adType)) {
            final ViewGroup viewGroup = rootView.findViewById(R.id.bannerLayout);
            adModel.showTencentBanner((Activity) rootView.getContext(), viewGroup, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADReceive() {
                    // bannerLayout is made visible only once an ad arrives, and hidden again when
                    // it is closed.
                    viewGroup.setVisibility(View.VISIBLE);
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {
                    viewGroup.setVisibility(View.GONE);
                }

                @Override
                public void onADClicked() {
                }

                @Override
                public void onADLeftApplication() {
                }
            });
        } else if (TextUtils.equals("4", adType)) {
            final ViewGroup view = rootView.findViewById(R.id.bannerLayout);

            adModel.showTTAdBanner((Activity) rootView.getContext(), new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onBannerAdLoad(TTBannerAd ad) {
                    if (ad != null) {
                        //设置轮播的时间间隔
                        ad.setSlideIntervalTime(30);
                        if (ad.getBannerView() != null) {
                            view.setVisibility(View.VISIBLE);
                            // Replaces whatever the layout held before with the new banner view.
                            view.removeAllViews();
                            view.addView(ad.getBannerView());
                        }
                    }
                }
            });
        }

    }


    /**
     * Shows up to 10 recent stations as chips; 12 records would show the first 10. An empty list
     * hides the whole record section. A tap passes the tapped station to the listener and reports
     * an analytics event chosen by mRouter.
     */
    public void setSelectRecord(final List<Station> list) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        recordFlowLayout.removeAllViews();
        if (!list.isEmpty()) {
            selectRecordLayout.setVisibility(View.VISIBLE);
            recordFlowLayout.setVisibility(View.VISIBLE);
            int len = list.size() >= 10 ? 10 : list.size();
            for (int i = 0; i < len; i++) {
                View view = layoutInflater.inflate(R.layout.item_select_record, null);

                // Copies the loop index into a final local so that each click listener keeps its
                // own position.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRouter == 1) {
                            MobclickAgent.onEvent(context, "clickv587");
                        } else if (mRouter == 2) {
                            MobclickAgent.onEvent(context, "clickv592");
                        }
                        if (listener != null) {
                            listener.onItemClick(list.get(finalI));
                        }
                    }
                });
                TextView textView = view.findViewById(R.id.stationNameTv);
                textView.setText(list.get(i).getcName());
                recordFlowLayout.addView(view);
            }
        } else {
            selectRecordLayout.setVisibility(View.GONE);
            recordFlowLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows up to 10 nearby stations, in list order, with their distance followed by the metre
     * unit. A chip's background is tinted with its line color when one is set. An empty list falls
     * back to the refresh button and the retry note.
     */
    public void setNearbyStation(final List<Station> list) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        nearbyStationFlowLayout.removeAllViews();
        if (!list.isEmpty()) {
            int len = list.size() >= 10 ? 10 : list.size();
            for (int i = 0; i < len; i++) {
                View view = layoutInflater.inflate(R.layout.item_nearby_station, null);

                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRouter == 1) {
                            MobclickAgent.onEvent(context, "clickv586");
                        } else if (mRouter == 2) {
                            MobclickAgent.onEvent(context, "clickv589");
                        }
                        if (listener != null) {
                            listener.onItemClick(list.get(finalI));
                        }
                    }
                });
                TextView tv = view.findViewById(R.id.stationNameTv);
                TextView distance = view.findViewById(R.id.distanceTv);
                tv.setText(list.get(i).getcName());
                distance.setText(list.get(i).getDistance() + "米");

                FrameLayout bg = view.findViewById(R.id.contentLayout);
                if (!TextUtils.isEmpty(list.get(i).getLineColor())) {
                    bg.setBackground(tintDrawable(bg.getBackground(), Color.parseColor(list.get(i).getLineColor())));
                }
                nearbyStationFlowLayout.addView(view);
            }

            // Clears the status note once chips are shown.
            nearbyNoteTv.setText("");
        } else {
            nearbyStationFlowLayout.removeAllViews();

            refreshNoteTv.setText("刷新");
            refreshIv.setImageResource(R.drawable.ic_refresh_locatioin_16);
            nearbyNoteTv.setText("未搜索到附近的地铁站，请重试");
        }
    }

    /**
     * mutate() gives this chip its own drawable state, so tinting does not spread to other chips
     * whose backgrounds come from the same resource. SRC_IN keeps the drawable's shape and alpha
     * and replaces its color with the tint.
     */
    private Drawable tintDrawable(Drawable drawable, int color) {
        drawable.mutate();
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, color);
        DrawableCompat.setTintMode(wrapDrawable, PorterDuff.Mode.SRC_IN);
        return wrapDrawable;
    }

    /**
     * Appends a line with id -100 and a white color that holds a single feedback station with id
     * -100 and opened flag 1. Opened flag 1 lets the station list's click gate let it through. The
     * head row built here is not added anywhere; setLineStation builds its own head for this line.
     */
    private void addReportItem(List<LineStations> lineStationList) {
        //上报
        Line report = new Line();
        report.setId(-100);
        report.setLineColor("#ffffff");
        report.setName("上报新线路");

        Station head = new Station();
        head.setLineName(report.getName());
        head.setLineOpened(1);
        head.setId(-100);
        head.setHead(true);
        head.setcName("反馈");

        Station feedbackStation = new Station();
        feedbackStation.setLineName(report.getName());
        feedbackStation.setId(-100);
        feedbackStation.setLineOpened(1);
        feedbackStation.setcName("反馈");
        List<Station> feedbacks = new ArrayList<>();
        feedbacks.add(feedbackStation);

        // Appended at the end, so it becomes the last line in both adapters.
        lineStationList.add(new LineStations(report, feedbacks));
    }

    /**
     * The listener may be null; every call site here checks for null before using it.
     */
    public void setListener(Listener callback) {
        listener = callback;
    }


    public void hideNearbyStation(Boolean hide) {
    }

    private void location() {
        // A non-null result is treated as the location permission still being missing.
        String[] result = cn.telrinex.libs.app.common.permission.PermissionUtils.hasPermissions(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != null) {
            nearbyNoteTv.setText("开启定位以发现附近地铁站点");
            // Explains the request first. Confirming starts the system request; cancelling does
            // nothing.
            new AlertDialog.Builder(mActivity).setMessage("允许App获取您的位置信息，用于定位当前城市、搜索最近地铁站点")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new RxPermissions(mActivity).requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(permission -> {
                                        // Granted starts location. A denial that can no longer be
                                        // asked for leads to a dialog offering the app's settings
                                        // page. A plain denial that can still be asked for does
                                        // nothing.
                                        if (permission.granted) {
                                            startLocation();
                                        } else if (!permission.shouldShowRequestPermissionRationale) {

                                            new AlertDialog.Builder(mActivity)
                                                    .setMessage("请在“设置>示例应用”选项中，允许访问你的定位。")
                                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            PermissionUtils.launchAppDetailsSettings();
                                                        }
                                                    }).setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    }).show();

                                        }
                                    });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else {
            startLocation();
        }
    }

    /**
     * Puts the nearby section into a locating state, then starts the location model. Its one
     * result arrives through the callback registered in initData.
     */
    final void startLocation() {
        nearbyStationFlowLayout.removeAllViews();
        refreshNoteTv.setText("刷新");
        refreshIv.setImageResource(R.drawable.ic_refresh_locatioin_16);
        nearbyNoteTv.setText("定位中...");
        bdLocationModel.start();
    }

    private void resetCleanUI() {

    }

    /**
     * Callback to the host: onItemClick receives the picked station, and onClose asks the host to
     * close the panel.
     */
    public interface Listener {
        void onItemClick(Station station);

        void onClose();
    }
}
