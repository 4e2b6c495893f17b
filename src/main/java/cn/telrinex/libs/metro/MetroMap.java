/*
 * Drives a metro map screen: it loads the chosen city's offline data package, shows the map with
 * station popups, lets the user pick start and end stations, and searches routes in the local
 * database, showing the plans in a paged bottom sheet. Loading runs initMetroMap,
 * TransferFileTask, initMetroMap1, findMapAndDataPath and InitDataTask, and the map view's
 * onInitMetroMapSuccess callback then fills the ad, the history row and the line lists. Each way
 * of choosing stations ends in quickSearch, which calls transfer and TransferTask after 500 ms.
 * The startStation and endStation fields are mirrored into metroMapView, and dataPath holds the
 * image path, database path and version. Several paths call listener without a null check, so
 * setListener comes before initMetroMap.
 */
package cn.telrinex.libs.metro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telrinex.libs.app.common.FileUtils;
import cn.telrinex.libs.app.common.NetworkUtil;
import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.SimpleDownloadCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.telrinex.libs.app.common.widget.AbstractCustomView;
import cn.telrinex.libs.app.common.widget.SimpleTextWatcher;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.app.ui.SimpleDialogListener;
import cn.telrinex.libs.metro.adapter.FacilityAdapter;
import cn.telrinex.libs.metro.bean.ApiResult;
import cn.telrinex.libs.metro.bean.City;
import cn.telrinex.libs.metro.bean.FacilityInfo;
import cn.zaltador.metro.metroview.model.Line;
import cn.telrinex.libs.metro.bean.LineStation;
import cn.zaltador.metro.metroview.model.LineStation2;
import cn.zaltador.metro.metroview.model.LineStations;
import cn.zaltador.metro.main.model.MainAdInfo;
import cn.telrinex.libs.metro.bean.PlanningMapApiResult;
import cn.telrinex.libs.metro.bean.SearchRouteHistory;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.bean.Transfer;
import cn.telrinex.libs.metro.bean.TransferPart;
import cn.zaltador.metro.main.model.Update;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.common.adapter.TransferResultPagerAdapter;
import cn.telrinex.libs.metro.common.behavior.CustomBottomSheetBehavior;
import cn.telrinex.libs.metro.common.behavior.CustomBottomSheetUtils;
import cn.telrinex.libs.metro.db.MetroDB;
import cn.telrinex.libs.metro.db.SearchRouteHistoryTable;
import cn.telrinex.libs.metro.db.SelectRecordTable;
import cn.telrinex.libs.metro.model.ADModel;
import cn.telrinex.libs.metro.model.BDLocationModel;
import cn.telrinex.libs.metro.model.BDRoutePlanModel;
import cn.telrinex.libs.metro.model.MetroModel;
import cn.telrinex.libs.metro.ui.ChooseCityActivity;
import cn.telrinex.libs.metro.ui.DownloadCityDataDialog;
import cn.telrinex.libs.metro.ui.ImageActivity;
import cn.telrinex.libs.metro.ui.LoadingDialog;
import cn.telrinex.libs.metro.ui.NearbyStationWalkMapActivity;
import cn.telrinex.libs.metro.ui.StationDetailNewActivity;
import cn.telrinex.libs.metro.ui.TransferResultShareView;
import cn.telrinex.libs.metro.ui.TransferResultView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Implements MetroMapViewListener for map events (load finished, station centered, scroll) and
 * StationInfoView.Listener for the buttons of the station popups. The NewApi lint check is
 * switched off for the whole class.
 */
@SuppressLint("NewApi")
public class MetroMap extends AbstractCustomView implements MetroMapView.MetroMapViewListener, StationInfoView.Listener {
    /**
     * Kept as a FragmentActivity because LineStationView is built from it; other code uses the
     * inherited context.
     */
    private FragmentActivity mActivity;
    private MetroMapListener listener;
    private Gson gson = new Gson();
    private MetroModel<BaseP> metroModel;
    private CoordinatorLayout mapContainerLayout;
    private FrameLayout topLayout;
    private TextView planningMapTv;
    private ImageView topCloseIv;
    /**
     * Behavior of the facility sheet. Its callback turns any drag back into the expanded state, so
     * the sheet closes only through closeWashroomPageIv or back().
     */
    private BottomSheetBehavior washroomBsb;
    /**
     * Sheet holding the search bar, history row and line list. Its peek height is set in
     * resetBottomHeight and is also the base of the map's bottom margin.
     */
    private CustomBottomSheetBehavior bsbTranfer;
    private ConstraintLayout functionLayout;
    private ConstraintLayout searchLayout;
    private ConstraintLayout recordLayout;
    private ConstraintLayout washroomLayout;
    private LinearLayout lineAndStationLayout;
    private StationInfoView stationInfoView;
    private StationInfoNotOpenedView stationInfoNotOpenedView;
    private LocateStationInfoView locateStationInfoView;
    private BottomLineStationView bottomLineStationView;
    private MetroMapView metroMapView;
    private CoordinatorLayout functionContainerLayout;
    private ConstraintLayout resultBsbLayout;
    /**
     * Sheet that holds the route plans while resultLayout is visible. Its peek height sets the map
     * margin in resetMapBottomMargin.
     */
    private CustomBottomSheetBehavior resultBsb;
    private ConstraintLayout historySearchLayout;
    private boolean canShowTopLayout = true;
    private ConstraintLayout tabLayout;
    private CoordinatorLayout resultLayout;
    private LinearLayout adContainerLayout;

    private ImageView openRecordIv;
    private TransferResultPagerAdapter pagerAdapter;
    private SmartTabLayout stl;
    private TextView startStationTv;
    private TextView endStationTv;
    private TextView recordStartTv;
    private TextView recordEndTv;
    private ImageView closeResultIv;
    private TextView shareTv;
    private ViewPager vp;
    private TextView nonstopTv;
    private MaterialProgressBar progressBar;
    /**
     * The route search that is running. transfer() cancels it before starting a new one, and
     * closeTransferResult cancels it too.
     */
    private TransferTask transferTask;
    private TextView searchEmptyTv;
    private RecyclerView facilityRv;
    private TextView wStationNameTv;
    private TextView wLineNameTv;
    private TextView washroomAddressTv;
    private TextView resultStartStationTv;
    private TextView resultEndStationTv;
    private TextView washRoomTitleTv;
    private TextView washroomAddressTitleTv;
    private ImageButton closeIb;
    private ImageView closeWashroomPageIv;
    /**
     * True while the history overlay is slid in. back() reads it to close the overlay before
     * returning true.
     */
    private Boolean recordShowing = false;
    private RecyclerView historySearchRv;
    private ConstraintLayout historySearchTitleLayout ;
    private FrameLayout deleteRecordLayout;
    private LinearLayout cleanLayout;
    private HistoryAdapter historyAdapter;
    private TextView cleanTv;
    private ImageView closeHistoryIv;
    private TextView changeCityTv;
    /**
     * Set by findMapAndDataPath. Index 0 is the map image file, index 1 the database file, and
     * index 2 the version number taken from the data directory name. It is null when no usable
     * package was found.
     */
    private String[] dataPath;
    private LoadingDialog loadingDialog;
    private Task taskDownload;
    private TextView curCityTv;
    private MaterialDialog dbUpdateDialog;
    private Task taskCheckDBUpdate;
    private DownloadCityDataDialog downloadCityDataDialog;
    private MaterialDialog dialogProgress;
    private LinearLayout lineStationContainerLayout;
    private LineStationView lineStationView;
    /**
     * Plans from the last search that returned any. The share button indexes it with the pager
     * position stored in its tag.
     */
    private List<Transfer> mTransferList;

    /**
     * One worker with a one-slot queue, so at most one task runs and one waits.
     * ThreadPoolExecutor's default policy rejects a third submission with an exception.
     */
    private BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(1);
    private Executor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, sPoolWorkQueue);
    /**
     * Posted two seconds after the map is set up. It asks the server whether a newer package
     * exists than the loaded version, without a loading dialog, and does nothing while dataPath
     * lacks a version.
     */
    private Runnable checkDBUpdateRunn = new Runnable() {
        @Override
        public void run() {
            if (dataPath == null || dataPath.length != 3 || dataPath[2] == null) {
                return;
            }
            checkCityData(MetroMapPrefs.getECity(), dataPath[2], false);
        }
    };
    private PoiSearch poiSearch;
    private LinearLayout emptyFacilityLayout;
    private LinearLayout loadFacilityLayout;
    private ShareListener shareListener;
    private ADModel<BaseP> adModel;
    private ViewGroup layout_cur_city;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int searchHeight = 0;
    /**
     * Set when a route is started from the history overlay, so that closeTransferResult slides the
     * overlay back in.
     */
    private Boolean needReappearHistory = false;
    /**
     * Tells the station picker which end to fill: true sends the pick to setStartStation, false to
     * setEndStation.
     */
    private boolean selectStartStation = true;
    private BDRoutePlanModel bdRoutePlanModel = new BDRoutePlanModel();
    /**
     * Facility entries from searchWashroom. Stations are matched to them by comparing getcName
     * with getZhan.
     */
    private List<FacilityInfo> zhanList;
    /**
     * Set when a tapped station in washroom mode rebuilds the washroom list. hideStationInfoView
     * then rebuilds it once more and clears the flag.
     */
    private boolean needResetFacility = false;
    /**
     * The first history entry for the current city, which the one-tap record row searches again.
     */
    private SearchRouteHistory searchRouteHistory = null;
    private int notifyHeightSize;
    private boolean canRun = false;
    /**
     * Last numeric text typed into the ticket price field. The delayed clamp check in
     * showCorrectTicketDialog reads it.
     */
    private String priceStr = "";
    /**
     * Separate planner for the walk to the first station of a plan, so that its listener does not
     * replace the one that getNearbyStationDistance sets on bdRoutePlanModel.
     */
    private BDRoutePlanModel bdRoutePlanModelTransfer = new BDRoutePlanModel();
    /**
     * Wall-clock time at which the last route search started.
     */
    long time = 0;
    /**
     * The nearest station found by getNearbyStationDistance. It is cleared before each new scan.
     */
    Station nearlyStation = null;
    /**
     * Position in the nearby-station list whose walking route is being planned. Routes are planned
     * one at a time, so it only moves forward in onSuccess.
     */
    private int index = 0;
    /**
     * Planning failures counted across the whole nearby-station chain. The chain stops at the
     * third.
     */
    private int retryCount = 0;
    List<SearchRouteHistory> searchRouteHistoryList = new ArrayList<>();
    /**
     * Last value passed to resetBottomHeight. getTopSearchRecord reuses it so a history refresh
     * keeps the ad's space.
     */
    private boolean hideAd = false;
    private Boolean lineStationShowing = false;
    /**
     * Tapping a history row closes the overlay, clears both ends on the map and in the fields, and
     * searches that route. needReappearHistory makes closing the result reopen the overlay.
     */
    private HistoryAdapter.OnItemClickListener historyItemListener = new HistoryAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SearchRouteHistory data) {
            if (data != null){
                MobclickAgent.onEvent(context, "clickv537");
                needReappearHistory = true;
                showRecordLayout(false);
                metroMapView.resetStation();
                startStation = null;
                endStation = null;
                quickSearch(data.getStartStation(), data.getEndStation());
            }
        }
    };

    /**
     * Keeps the activity before init(). The inherited context is used elsewhere for resources and
     * dialogs.
     */
    public MetroMap(FragmentActivity activity, ViewGroup parent) {
        super(activity, parent);
        mActivity = activity;
        init();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        // The layout is attached to parent, so inflate returns parent and each findViewById below
        // searches the whole parent.
        View view = inflater.inflate(R.layout.view_metro_map, parent, true);
        mapContainerLayout = (CoordinatorLayout) view.findViewById(R.id.mapContainerLayout);
        topLayout = (FrameLayout) view.findViewById(R.id.topLayout);
        planningMapTv = (TextView) view.findViewById(R.id.planningMapTv);
        topCloseIv = (ImageView) view.findViewById(R.id.topCloseIv);
        startStationTv = (TextView) view.findViewById(R.id.startStationTv);
        endStationTv = (TextView) view.findViewById(R.id.endStationTv);
        recordStartTv = (TextView) view.findViewById(R.id.recordStartTv);
        recordEndTv = (TextView) view.findViewById(R.id.recordEndTv);
        transferStarEndIv = (ImageView) view.findViewById(R.id.transferStarEndIv);
        openRecordIv = (ImageView) view.findViewById(R.id.openRecordIv);
        functionContainerLayout = (CoordinatorLayout) view.findViewById(R.id.functionContainerLayout);
        functionLayout = (ConstraintLayout) view.findViewById(R.id.functionLayout);
        searchLayout = (ConstraintLayout) view.findViewById(R.id.searchLayout);
        recordLayout = (ConstraintLayout) view.findViewById(R.id.recordLayout);
        lineAndStationLayout = (LinearLayout) view.findViewById(R.id.lineAndStationLayout);
        adContainerLayout = (LinearLayout) view.findViewById(R.id.adContainerLayout);
        historySearchRv = (RecyclerView) view.findViewById(R.id.historySearchRv);
        deleteRecordLayout = (FrameLayout) view.findViewById(R.id.deleteRecordLayout);
        historySearchTitleLayout = (ConstraintLayout) view.findViewById(R.id.historySearchTitleLayout);
        historySearchRv.setLayoutManager(new LinearLayoutManager(context));
        historySearchLayout = (ConstraintLayout) view.findViewById(R.id.historySearchLayout);
        // A zero-length animator parks the history overlay below the screen, at screen height plus
        // 200 px. showRecordLayout slides it between there and 0.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(historySearchLayout, "translationY", 0, context.getResources().getDisplayMetrics().heightPixels + 200);
        moveIn.setDuration(0);
        moveIn.start();
        cleanLayout = (LinearLayout) view.findViewById(R.id.cleanLayout);
        cleanTv = (TextView) view.findViewById(R.id.cleanTv);
        closeHistoryIv = (ImageView) view.findViewById(R.id.closeHistoryIv);
        resultLayout = (CoordinatorLayout) view.findViewById(R.id.resultLayout);
        resultBsbLayout = (ConstraintLayout) view.findViewById(R.id.resultBsbLayout);
        tabLayout = (ConstraintLayout) view.findViewById(R.id.tabLayout);
        searchEmptyTv = (TextView) view.findViewById(R.id.searchEmptyTv);
        progressBar = (MaterialProgressBar) view.findViewById(R.id.progressBar);
        closeResultIv = (ImageView) view.findViewById(R.id.closeResultIv);
        resultStartStationTv = (TextView) view.findViewById(R.id.resultStartStationNameTv);
        resultEndStationTv = (TextView) view.findViewById(R.id.resultEndStationNameTv);
        shareTv = (TextView) view.findViewById(R.id.shareTv);
        nonstopTv = (TextView) view.findViewById(R.id.nonstopTv);
        washroomLayout = (ConstraintLayout) view.findViewById(R.id.washroomLayout);
        closeWashroomPageIv = (ImageView) view.findViewById(R.id.closeWashroomPageIv);
        facilityRv = (RecyclerView) view.findViewById(R.id.facilityRv);
        wStationNameTv = (TextView) view.findViewById(R.id.wStationNameTv);
        washRoomTitleTv = (TextView) view.findViewById(R.id.washRoomTitleTv);
        wLineNameTv = (TextView) view.findViewById(R.id.wLineNameTv);
        washroomAddressTv = (TextView) view.findViewById(R.id.washroomAddressTv);
        washroomAddressTitleTv = (TextView) view.findViewById(R.id.washroomAddressTitleTv);
        emptyFacilityLayout = (LinearLayout) view.findViewById(R.id.emptyFacilityLayout);
        loadFacilityLayout = (LinearLayout) view.findViewById(R.id.loadFacilityLayout);
        lineStationContainerLayout = (LinearLayout) view.findViewById(R.id.lineStationContainerLayout);


        metroMapView = (MetroMapView) view.findViewById(R.id.metroMapView);
        metroMapView.setListener(this);
        stl = (SmartTabLayout) view.findViewById(R.id.stl);
        vp = (ViewPager) view.findViewById(R.id.vp);

        layout_cur_city = (ViewGroup) view.findViewById(R.id.mClCurCity);
        curCityTv = (TextView) view.findViewById(R.id.curCityTv);
        changeCityTv = (TextView) view.findViewById(R.id.changeCityTv);
        closeIb = (ImageButton) view.findViewById(R.id.closeIb);

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);

        // From API 23 the top bar is padded by the status bar height so its content starts below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topLayout.setPadding(0, AppUtils.getStatusBarHeight(context), 0, 0);
        }
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {

        // Both models are built with a null second argument.
        metroModel = new MetroModel<>(context, null);
        adModel = new ADModel<>(context, null);



        // The close icon in the top bar collapses the search sheet. The sheet's callback then
        // hides the top bar.
        topCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bsbTranfer.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        planningMapTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv052");
                getPlanningMap();
            }
        });

        // The result sheet starts collapsed. It is only seen once TransferTask makes resultLayout
        // visible.
        resultBsb = CustomBottomSheetBehavior.from(resultBsbLayout);
        resultBsb.setState(BottomSheetBehavior.STATE_COLLAPSED);

        bsbTranfer = CustomBottomSheetBehavior.from(functionLayout);
        washroomBsb = BottomSheetBehavior.from(washroomLayout);
        // Any drag on the facility sheet puts it straight back into the expanded state.
        washroomBsb.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    washroomBsb.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        resultBsb.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            // While results are shown, the washroom button is hidden whenever the result sheet
            // sits above its peek height and shown again at the peek.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (resultLayout.getVisibility() == View.VISIBLE) {
                    if (slideOffset > 0) {
                        listener.toggleWashroomButton(false);
                    } else {
                        listener.toggleWashroomButton(true);
                    }
                }
            }
        });

        bsbTranfer.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Collapsing hides the top bar and clears the filter text of the bottom line list,
                // so the next expand starts with an empty filter.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    topLayout.setVisibility(View.GONE);
                    if (bottomLineStationView!=null){
                        bottomLineStationView.cleanText();
                    }
                }

                // Only the expanded state is reported to analytics.
                if (newState == BottomSheetBehavior.STATE_EXPANDED){
                    MobclickAgent.onEvent(context, "clickv021");
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                // Any movement of the sheet closes the station popups, since they point at map
                // positions the sheet may cover.
                hideStationInfoView();

                // Above the peek the city label turns transparent and both menu buttons are
                // hidden. At or below the peek both return.
                layout_cur_city.setAlpha(slideOffset > 0 ? 0 : 1f);
                listener.toggleMenuButton(slideOffset <= 0,
                        slideOffset <= 0);

                // This branch restores the search bar at full size.
                if (slideOffset == Float.POSITIVE_INFINITY) {
                    searchLayout.setAlpha(1f);
                    searchLayout.setScaleY(1f);
                } else if (slideOffset > 0.5) {
                    // At exactly 1 the search bar keeps the alpha and scale from the last frame
                    // below 1. For example, a slide offset of 0.75 gives (1 - 0.75) / 0.5 = 0.5
                    // for both alpha and scaleY, and 0.5 gives 1.
                    if (slideOffset != 1) {
                        topLayout.setVisibility(View.VISIBLE);
                        topLayout.setAlpha(slideOffset);

                        // Fade and shrink the search bar over the upper half of the slide
                        searchLayout.setPivotY(0);
                        searchLayout.setAlpha((float) ((1f - slideOffset) / (1 - 0.5)));
                        searchLayout.setVisibility(View.VISIBLE);
                        searchLayout.setScaleY((float) ((1f - slideOffset) / (1 - 0.5)));
                    }
                } else if (slideOffset <= 0.5) {
                    // In the lower half of the slide the top bar is hidden and the search bar is
                    // restored to full size.
                    topLayout.setVisibility(View.GONE);
                    searchLayout.setScaleY(1);
                    searchLayout.setAlpha(1f);
                }
            }
        });

        // One page per plan. The adapter receives its titles and views in
        // setUpTransferResultPager.
        pagerAdapter = new TransferResultPagerAdapter();
        vp.setOffscreenPageLimit(1);
        vp.setAdapter(pagerAdapter);

        onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 1){
                    MobclickAgent.onEvent(context,"clickv547");
                }else if (position == 0){
                    MobclickAgent.onEvent(context,"clickv548");
                }
                // A null plan, for a position the adapter has no plan for, leaves the map
                // unchanged.
                Transfer transfer = pagerAdapter.getTransfer(position);
                if (transfer != null) {
                    // The share button reads this tag to know which plan to share.
                    shareTv.setTag(position);

                    ArrayList<Station> shortTransferStationList = new ArrayList<>();
                    Map<Integer, Line> lineColorMap = new HashMap<>();
                    ArrayList<Station> transferStationList = new ArrayList<>();

                    for (int i = 0; i < transfer.getTransferPartList().size(); i++) {
                        TransferPart part = transfer.getTransferPartList().get(i);
                        shortTransferStationList.add(part.getStartStation().getStation());

                        for (LineStation via : part.getViaStationList()) {
                            shortTransferStationList.add(via.getStation());
                        }

                        if (i == transfer.getTransferPartList().size() - 1) {
                            shortTransferStationList.add(part.getEndStation().getStation());
                        }

                        if (i > 0) {
                            Station transferStation = transfer.getTransferPartList().get(i).getStartStation().getStation();
                            int preTransforLineId = transfer.getTransferPartList().get(i - 1).getLine().getId();
                            transferStation.setPreLineId(preTransforLineId);
                            transferStationList.add(transferStation);
                        }

                        // Parts on the same line overwrite one entry, so the map holds each line
                        // once.
                        lineColorMap.put(part.getLine().getId(), part.getLine());
                    }

                    // Afterwards the host is told the shown plan changed.
                    metroMapView.setTransferStationList(shortTransferStationList, lineColorMap, transferStationList);
                    listener.onChangeTransferPlan();
                }
            }
        };
        vp.addOnPageChangeListener(onPageChangeListener);


        // Opens the history overlay: popups closed, menu hidden, and the clear control reset to
        // its first step (cleanLayout shown, confirm text hidden).
        openRecordIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = MetroMapPrefs.getECity();
                if (!TextUtils.isEmpty(city)) {
                    SearchRouteHistoryTable.getInstance(context).selectAll(city);
                }

                hideStationInfoView();

                listener.toggleMenuButton(false,false);
                cleanLayout.setVisibility(View.VISIBLE);
                cleanTv.setVisibility(View.GONE);
                historySearchLayout.setVisibility(View.VISIBLE);
                showRecordLayout(true);
            }
        });

        // The record row repeats the search of the first history entry after clearing the current
        // ends.
        recordLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"clickv550");
                if (searchRouteHistory != null) {
                    metroMapView.resetStation();
                    startStation = null;
                    endStation = null;
                    quickSearch(searchRouteHistory.getStartStation(), searchRouteHistory.getEndStation());
                }
            }
        });

        closeResultIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTransferResult();
            }
        });

        shareTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv003");
                // Nothing is shared until a page has been selected and a non-empty search has
                // stored mTransferList.
                if (shareTv.getTag() == null || mTransferList==null) {
                    return;
                }
                // The tag holds the pager position set in onPageSelected.
                int position = Integer.valueOf(shareTv.getTag().toString());
                Transfer transfer = mTransferList.get(position);
                shareListener.share(transfer);
            }
        });

        // When a popup is open, needHideView closes it and this tap is used up. The swap then
        // needs a second tap.
        transferStarEndIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needHideView()) {
                    return;
                }
                MobclickAgent.onEvent(context,"clickv549");
                transferStarEnd();
            }
        });
        // The start field opens the picker with an empty search box, router value 1 and the start
        // hint. The end field below uses router value 2.
        startStationTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needHideView()) {
                    return;
                }
                MobclickAgent.onEvent(context, "clickv533");
                selectStartStation = true;
                if (lineStationView != null) {
                    lineStationView.cleanText();
                    lineStationView.setHint(true);
                }
                shoLineStation(true,1);
                if (listener != null) {
                    listener.toggleMenuButton(false, false);
                }
            }
        });
        endStationTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needHideView()) {
                    return;
                }
                MobclickAgent.onEvent(context, "clickv534");
                selectStartStation = false;
                if (lineStationView != null) {
                    lineStationView.cleanText();
                    lineStationView.setHint(false);
                }
                shoLineStation(true,2);
                if (listener != null) {
                    listener.toggleMenuButton(false, false);
                }
            }
        });

        // On the result page the station names open the picker with router value 0 and the current
        // name as the search key, so the user can change one end and search again.
        resultStartStationTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onResultPage();
                selectStartStation = true;
                shoLineStation(true,0);
                if (lineStationView != null) {
                    lineStationView.setHint(true);
                    lineStationView.setSearchKey(resultStartStationTv.getText().toString());
                }
                if (listener != null) {
                    listener.toggleMenuButton(false, false);
                }
            }
        });
        resultEndStationTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                selectStartStation = false;
                if (lineStationView != null) {
                    lineStationView.setHint(false);
                    lineStationView.setSearchKey(resultEndStationTv.getText().toString());
                }

                shoLineStation(true,0);
                if (listener != null) {
                    listener.toggleMenuButton(false, false);
                }

            }
        });

        // Closing the facility sheet destroys the POI search, so the next station builds a new one
        // with a new result listener. The buttons restored depend on whether the result page is
        // showing.
        closeWashroomPageIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poiSearch != null) {
                    poiSearch.destroy();
                    poiSearch = null;
                }
                washroomBsb.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (onResultPage()){
                    listener.toggleWashroomButton(true);
                }else {
                    listener.toggleWashDefaultUI(true);
                    listener.toggleMenuButton(false, true);
                }
            }
        });

        // History controls are wired last, after every view field has been looked up in initView.
        initHistory();

    }


    private ImageView transferStarEndIv;

    /**
     * Cancels any running search and returns from the result page to the search sheet.
     * resultLayout is hidden before resetMapBottomMargin, so the margin is taken from the search
     * sheet's peek height rather than the result sheet's.
     */
    public void closeTransferResult() {
        if (transferTask != null) {
            transferTask.cancel(true);
        }
        transferStarEndIv.setClickable(true);
        bsbTranfer.setState(BottomSheetBehavior.STATE_COLLAPSED);
        functionLayout.setVisibility(View.VISIBLE);
        layout_cur_city.setAlpha(1);
        resultLayout.setVisibility(View.GONE);
        resultBsb.setState(CustomBottomSheetBehavior.STATE_COLLAPSED);
        // The map margin goes back to the search sheet's peek height minus 42 dp.
        resetMapBottomMargin();
        tabLayout.setVisibility(View.INVISIBLE);
        vp.setVisibility(View.GONE);
        metroMapView.resetStation();
        // Clearing the adapter drops the plan pages; mTransferList keeps the old plans until the
        // next non-empty search.
        pagerAdapter.clean();
        listener.cleanWashroom();
        listener.toggleWashroomButton(false);

        // A result opened from the history overlay goes back to the overlay with both menu buttons
        // hidden. Otherwise only the menu button returns.
        if (needReappearHistory){
            showRecordLayout(true);
            needReappearHistory = false;
            listener.toggleMenuButton(false, false);
        }else
            listener.toggleMenuButton(true, false);
    }

    /**
     * True while the map is in washroom mode, either with a washroom list or with the washroom
     * flag set on the map view.
     */
    public boolean hasResult() {
        boolean hasResult = !metroMapView.getWashroomList().isEmpty() || metroMapView.isWashroomView();
        return hasResult;
    }

    /**
     * Clearing history takes two taps: cleanLayout reveals cleanTv, and any touch elsewhere in the
     * overlay hides cleanTv again. The touch listeners return false, so the touches still reach
     * clicks and scrolling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initHistory() {
        // Both the close icon and a tap on the dimmed overlay area close the overlay and bring
        // both menu buttons back.
        closeHistoryIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toggleMenuButton(true,true);
                showRecordLayout(false);
            }
        });

        historySearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toggleMenuButton(true,true);
                showRecordLayout(false);
            }
        });

        cleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanLayout.setVisibility(View.GONE);
                cleanTv.setVisibility(View.VISIBLE);
            }
        });



        cleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"clickv536");
                 // Only runs once the adapter exists, which getTopSearchRecord creates when the
                 // city has history.
                 if (historyAdapter != null){
                     String city = MetroMapPrefs.getECity();
                     if (!TextUtils.isEmpty(city)) {
                         searchRouteHistoryList.clear();
                         historyAdapter.notifyDataSetChanged();
                         // The in-memory list is cleared first, so the adapter shows no rows even
                         // before the table delete and refresh.
                         SearchRouteHistoryTable.getInstance(context).delete(city);
                         // Re-reading the table hides the record row and resets the sheet height
                         // for a city with no history.
                         getTopSearchRecord();
                         if (listener!=null)
                            listener.toggleMenuButton(true,true);
                         showRecordLayout(false);
                     }
                 }
            }
        });

        historySearchTitleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cleanLayout.setVisibility(View.VISIBLE);
                cleanTv.setVisibility(View.GONE);
                return false;
            }
        });
        deleteRecordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cleanLayout.setVisibility(View.VISIBLE);
                cleanTv.setVisibility(View.GONE);
                return false;
            }
        });

        historySearchRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cleanLayout.setVisibility(View.VISIBLE);
                cleanTv.setVisibility(View.GONE);
                return false;
            }
        });



    }

    /**
     * Resets all map and selection state, then loads the saved city's package. Without a saved
     * city it opens the city chooser and stops. With data, the database is loaded after 100 ms and
     * the update check runs after 2 s.
     */
    public void initMetroMap1() {
        metroMapView.reset();

        setStartStation(null);
        setEndStation(null);

        // destory releases the map view's current map before new data is loaded.
        metroMapView.destory();

        // Only the fields and labels are cleared here; the map view was reset just above.
        cleanStartEndStation();

        hideStationInfoView();

        String city = MetroMapPrefs.getECity();
        MobclickAgent.onEvent(context,"clickv076");
        if (TextUtils.isEmpty(city)) {
            changeCity();
            return;
        }

        // Returns null and calls noData when no complete package exists, which starts a download
        // check.
        dataPath = findMapAndDataPath(city);

        if (dataPath != null) {
            if (!TextUtils.isEmpty(dataPath[1])) {
                // The database is loaded only when a database file was found.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new InitDataTask().execute(dataPath[1]);
                    }
                }, 100);
            }
            // An update check is scheduled even when the package is already current; the server
            // decides whether there is an update.
            rootView.postDelayed(checkDBUpdateRunn, 2000);
        }

        // The three popups are created only once and are attached to the map view's parent, so
        // they are placed at calStationRawPoint's point plus the map view's offset.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (stationInfoView == null) {
                    stationInfoView = new StationInfoView(context, (ViewGroup) metroMapView.getParent());
                    stationInfoView.setListener(MetroMap.this);
                }

                if (stationInfoNotOpenedView == null) {
                    stationInfoNotOpenedView = new StationInfoNotOpenedView(context, (ViewGroup) metroMapView.getParent());
                    stationInfoNotOpenedView.setListener(MetroMap.this);
                }

                if (locateStationInfoView == null) {
                    locateStationInfoView = new LocateStationInfoView(context, (ViewGroup) metroMapView.getParent());
                    locateStationInfoView.setListener(MetroMap.this);
                }
            }
        });

        // A pending update dialog from the previous city would be stale, so it is closed.
        if (dbUpdateDialog != null) {
            dbUpdateDialog.dismiss();
        }
    }

    /**
     * First runs TransferFileTask, whose onPostExecute calls initMetroMap1. Callers use this entry
     * point after a city change or a retry.
     */
    public void initMetroMap() {

        TransferFileTask task = new TransferFileTask();
        task.execute();
    }


    /**
     * Runs once before each map load. When the old data directory exists it is deleted and the
     * saved city, its display name and its icon URL are cleared, so initMetroMap1 finds no city
     * and opens the chooser.
     */
    private class TransferFileTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hideStationInfoView();

            // A non-cancelable spinner covers the screen while the old directory is checked.
            dialogProgress = new MaterialDialog.Builder(context)
                    .progressIndeterminateStyle(false)
                    .progress(true, 0)
                    .cancelable(false)
                    .content("\u6b63\u5728\u521d\u59cb\u5316\u6570\u636e")
                    .show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String oldDir = Constants.getAppOldDataPath(context);
            File file = new File(oldDir);
            // The preference flag records whether old data was just removed.
            if (file.exists()){
                SPUtils.getInstance().put("showUpdateDialog6.25",true);
                com.blankj.utilcode.util.FileUtils.delete(file);

                MetroMapPrefs.saveECity("");
                MetroMapPrefs.saveCCity("");
                MetroMapPrefs.saveIconUrl("");

            }else {
                SPUtils.getInstance().put("showUpdateDialog6.25",false);

            }

            // The result is always true and onPostExecute does not use it.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (dialogProgress != null) {
                if (dialogProgress.isShowing()) {
                    dialogProgress.dismiss();
                }
            }
            initMetroMap1();
        }
    }


    /**
     * Stops any pending or running update check for the current city before the chooser opens.
     * Request code 10 is matched in onActivityResult.
     */
    public void changeCity() {
        rootView.removeCallbacks(checkDBUpdateRunn);
        if (taskCheckDBUpdate!=null){
            taskCheckDBUpdate.cancel(true);
        }

        ((Activity) context).startActivityForResult(new Intent(context, ChooseCityActivity.class), 10);
    }

    /**
     * Handles the chooser's result. On OK the new city is saved through LibMetroMap and everything
     * is loaded again. On cancel the activity is finished when there is still no city or no loaded
     * data, because the map cannot be shown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                City city = (City) data.getSerializableExtra("intent_data_city");

                // If the prompt already names the chosen city, the prompt is hidden.
                if (changeCityTv.getText().toString().contains(city.getCity())) {
                    hideCityPrompt();
                }
                if (data.getBooleanExtra("intent_data_city_update", false)) {
                    ((BaseActivity) context).showToast("\u5df2\u66f4\u65b0" + city.getCity() + "\u5730\u94c1\u6570\u636e\u6570\u636e\u5305");
                }

                // Saved before initMetroMap, which reads the city back from MetroMapPrefs.
                LibMetroMap.setCity(city);

                if (listener != null) {
                    listener.onChangeCity();
                }

                initMetroMap();
            } else if (TextUtils.isEmpty(MetroMapPrefs.getECity()) || dataPath == null) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Looks for packages under the app data path plus "data", in directories named city code,
     * underscore, version number. Only the highest version is kept and the others are deleted from
     * disk. Example: for city code "abc", directories abc_3 and abc_5 leave abc_5 and return "5"
     * at index 2.
     */
    private String[] findMapAndDataPath(String cityEc) {
        String appDataPath = Constants.getAppDataPath(context);
        // The app data path is joined directly with "data", so it is expected to end with a
        // separator.
        String dataPath = appDataPath + "data";

        File file = new File(dataPath);
        if (!file.exists()) {
            noData();
            return null;
        }

        List<File> dataDirList = new ArrayList<>();
        // listFiles returns null when the path cannot be listed; the loop is skipped and the empty
        // check below calls noData.
        File[] files = file.listFiles();
        if (files != null) {
            for (File dir : files) {
                if (dir.isDirectory()) {
                    String[] nameValues = dir.getName().split("_");

                    // A directory name without an underscore is compared whole, so it only matches
                    // a city code spelled the same way.
                    if (nameValues[0].equals(cityEc)) {
                        dataDirList.add(dir);
                    }
                }
            }
        }

        if (dataDirList.isEmpty()) {
            noData();
            return null;
        }

        // Keep only the newest version directory of the city and delete the others
        long maxVal = 0;
        // A directory whose version is 0, or whose name has no underscore, never beats maxVal and
        // is deleted.
        File selectedFile = null;
        for (File dir : dataDirList) {
            int index = dir.getName().indexOf("_");
            long versionValue = 0;
            if (index != -1) {
                String value = dir.getName().substring(index + 1);
                versionValue = Long.valueOf(value);
            }

            // The previous best is deleted as soon as a higher version appears. Order: abc_3 then
            // abc_5 deletes abc_3. Order: abc_5 then abc_3 deletes abc_3 in the else branch.
            if (versionValue > maxVal) {
                if (selectedFile != null) {
                    FileUtils.deleteRecursive(selectedFile);
                }

                selectedFile = dir;
                maxVal = versionValue;
            } else {
                FileUtils.deleteRecursive(dir);
            }
        }

        // Reached when every matching directory had version 0; those have already been deleted.
        if (selectedFile == null) {
            noData();
            return null;
        } else {
            String[] paths = new String[3];
            paths[2] = String.valueOf(maxVal);

            files = selectedFile.listFiles();

            // Directories sort before files, then by name. Sorting the list view also sorts the
            // files array it wraps.
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.isDirectory() && o2.isFile())
                        return -1;
                    if (o1.isFile() && o2.isDirectory())
                        return 1;
                    return o1.getName().compareTo(o2.getName());
                }
            });

            // The last entry in sorted order whose name contains "version" wins. When none does,
            // "version2" is the name looked for.
            String version = "version2";
            for (File file1 : files) {
                if (file1.getName().contains("version")) {
                    version = file1.getName();
                }
            }

            // Index 0 becomes the file whose name contains that version name, and index 1 the file
            // named exactly like its directory.
            for (File file1 : files) {
                if (file1.isFile()) {
                    if (file1.getName().contains(version)) {
                        paths[0] = file1.getAbsolutePath();
                    }

                    if (TextUtils.equals(file1.getName(), selectedFile.getName())) {
                        paths[1] = file1.getAbsolutePath();
                    }
                }
            }

            // Both files are required; without them the package counts as missing and a download
            // is offered.
            if (TextUtils.isEmpty(paths[0]) ||
                    TextUtils.isEmpty(paths[1])) {
                noData();
                return null;
            }

            return paths;
        }
    }

    /**
     * Version "0" tells checkCityData there is no local package, so it shows a loading dialog and,
     * after a successful check, opens the chooser.
     */
    private void noData() {
        checkCityData(MetroMapPrefs.getECity(), "0", true);

        if (listener != null) {
            listener.onNoData();
        }
    }

    /**
     * Asks the server whether the city needs a package. With version "0" and no network it shows a
     * blocking dialog whose buttons retry initMetroMap or finish the activity. With an update for
     * an existing package it shows the download prompt. With no package yet it opens the city
     * chooser.
     */
    private void checkCityData(final String city, final String versionValue, final boolean showLoading) {

        if (TextUtils.equals(versionValue, "0") &&
                !NetworkUtil.isNetworkConnected(context)) {
            new MaterialDialog.Builder(context)
                    .cancelable(false)
                    .title("\u6ca1\u6709\u7f51\u7edc")
                    .content("\u8bf7\u6253\u5f00\u7f51\u7edc\u4e0b\u8f7d\u6570\u636e\u5305")
                    .positiveText("\u5df2\u7ecf\u6253\u5f00")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            initMetroMap();
                        }
                    })
                    .negativeText("\u9000\u51fa\u7a0b\u5e8f")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            ((Activity) context).finish();
                        }
                    })
                    .show();

            return;
        }

        // The task is kept so that changeCity can cancel the request.
        taskCheckDBUpdate =metroModel.checkDBUpdate(city, versionValue, new SimpleApiCallback<Update>() {
            @Override
            public void onStart() {
                super.onStart();

                // The loading dialog is only created when showLoading is true, and onFinish
                // dismisses it under the same flag.
                if (showLoading) {
                    loadingDialog = new LoadingDialog();
                    loadingDialog.show(((Activity) context).getFragmentManager(), LoadingDialog.class.getSimpleName());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (showLoading) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(final Update update) {
                if (update.isUpdate()) {
                    // A version other than "0" means a package is already installed, so this is an
                    // update rather than a first download.
                    boolean isUpdate = !TextUtils.equals(versionValue, "0");
                    if (isUpdate) {
                        listener.onCityDataUpdate(update, isUpdate);
                        showUpdateInfoDialog(update, isUpdate);
                    } else {
                        ((Activity) context).startActivityForResult(new Intent(context, ChooseCityActivity.class), 10);
                    }
                }
            }
        });
    }

    public void showUpdateInfoDialog(final Update result, final boolean isUpdate) {
        // The user's setting for downloading over mobile data skips the prompt. On Wi-Fi the
        // prompt is skipped as well.
        boolean isMobleUpdate =
                SPUtils.getInstance().getBoolean("MOBILE_NETWORK_UPDATE",false);
        if (isMobleUpdate) {
            downloadData(result);
        } else {
            if (NetworkUtil.isWifiConnected(context)) {
                downloadData(result);
            } else {
                // Size in megabytes with one decimal. Example: 5,242,880 bytes / 1024 / 1024 =
                // 5.0.
                DecimalFormat df = new DecimalFormat();
                df.applyPattern("0.0");
                new DataUpdateAlertDialog.Builder()
                        .setTitle(MetroMapPrefs.getCCity() + "\u5730\u94c1\u6570\u636e\u5305\uff08" + df.format(result.getSize() / 1024f / 1024f) + "M\uff09\u6709\u66f4\u65b0\u5f53\u524d\u4e3a\u975ewifi\u73af\u5883\uff0c\u662f\u5426\u66f4\u65b0")
                        .setCancelStr("\u63a5\u5165wifi\u540e\u66f4\u65b0")
                        .setConfirmStr("\u6d41\u91cf\u66f4\u65b0")
                        .setListener(new DataUpdateAlertDialog.DialogListener() {
                            @Override
                            public void onClick(Boolean isConfirm) {
                                if (isConfirm) {
                                    MobclickAgent.onEvent(context,"clickv625");
                                    if (isUpdate) {
                                        MobclickAgent.onEvent(context, "clickv520");
                                    }
                                    downloadData(result);
                                } else {
                                    MobclickAgent.onEvent(context,"clickv624");
                                }
                            }
                        })
                        .builder()
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "");
            }
            // Logged whenever the mobile-data setting is off, on the Wi-Fi path as well as the
            // prompt path.
            if (isUpdate) {
                MobclickAgent.onEvent(context, "clickv519");
            }
        }
    }

    /**
     * Downloads and unpacks the package through metroModel, showing a progress dialog. On success
     * the data directory is scanned again and the database is loaded. On failure or cancel the old
     * package is reloaded, or the chooser opens when there was none.
     */
    public void downloadData(final Update update) {

        taskDownload = metroModel.downloadDataPackage(update, new SimpleDownloadCallback<Update>(update, null) {
            @Override
            public void onStart(Update updateResult) {
                super.onStart(updateResult);

                downloadCityDataDialog = new DownloadCityDataDialog();
                downloadCityDataDialog.show(((Activity) context).getFragmentManager(), DownloadCityDataDialog.class.getSimpleName());
            }

            @Override
            public void onProgress(Update updateResult, long current, long total) {
                super.onProgress(updateResult, current, total);

                // Percentage from the byte counts. Example: 512 of 2048 bytes gives 512 * 100 /
                // 2048 = 25.
                downloadCityDataDialog.setProgress(current * 100 / total);
            }

            @Override
            public void onFinish(Update updateResult) {
                super.onFinish(updateResult);

                // The dialog may already be gone by the time the download ends, so an error on
                // dismiss is only logged.
                try {
                    downloadCityDataDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Update updateResult, File cacheFile) {
                if (cacheFile != null) {
                    // Scanning again also deletes the older version directory now that the new one
                    // exists.
                    dataPath = findMapAndDataPath(MetroMapPrefs.getECity());
                    if (dataPath != null) {
                        if (listener != null) {
                            listener.onCityDataUpdateSuccess();
                        }

                        ((BaseActivity) context).showToast("\u5df2\u66f4\u65b0" + MetroMapPrefs.getCCity() + "\u5730\u94c1\u6570\u636e\u6570\u636e\u5305");

                        // Loading starts 500 ms after the download dialog is dismissed.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new InitDataTask().execute(dataPath[1]);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onFailure(Update updateResult, File cacheFile) {
                super.onFailure(updateResult, cacheFile);

                // With no earlier package, or no version for it, the only way forward is choosing
                // a city again.
                boolean isNoDB = dataPath == null || TextUtils.isEmpty(dataPath[2]);
                if (isNoDB) {
                    ((Activity) context).startActivityForResult(new Intent(context, ChooseCityActivity.class), 10);
                } else {
                    if (dataPath != null) {
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new InitDataTask().execute(dataPath[1]);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onCancel(Update updateResult) {
                super.onCancel(updateResult);

                boolean isNoDB = dataPath == null || TextUtils.isEmpty(dataPath[2]);
                if (isNoDB) {
                    ((Activity) context).startActivityForResult(new Intent(context, ChooseCityActivity.class), 10);
                } else {
                    if (dataPath != null) {
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new InitDataTask().execute(dataPath[1]);
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    /**
     * Called by the map view once the map image from dataPath[0] is ready. It closes
     * InitDataTask's spinner, then fills the ad banner, the history row and the line and station
     * lists, which need the loaded database.
     */
    @Override
    public void onInitMetroMapSuccess() {

        if (dialogProgress != null) {
            dialogProgress.dismiss();
        }

        if (listener != null) {
            listener.onInitDataSuccess();
        }
        // The banner goes in first; getTopSearchRecord then sets the sheet height using the hideAd
        // value that showBannerAd may have just set.
        showBannerAd(adContainerLayout);

        getTopSearchRecord();

        initLineAndStation();

    }

    /**
     * When the map centers a station, its popup is shown at the new position.
     */
    @Override
    public void onMoveStationToCenter(Station station) {
        showStationInfoView(station);
    }

    /**
     * Scrolling hides the popups, whose positions would no longer match the station.
     */
    @Override
    public void onMetroMapScroll() {
        hideStationInfoView();
    }

    /**
     * A non-null station collapses the search sheet before the host handles the tap.
     */
    @Override
    public void onClickStationInfo(Station station) {
        if (station != null) {
            bsbTranfer.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        if (listener != null) {
            listener.onClickInfo(station);
        }
    }

    /**
     * Besides hiding the popups, the host is told so it can restore its own controls.
     */
    @Override
    public void onHideStationInfo() {
        hideStationInfoView();

        if (listener != null) {
            listener.onHideStationInfo();
        }
    }

    /**
     * The transfer info popup closing only needs the search sheet collapsed.
     */
    @Override
    public void onHideTransferInfo() {
        bsbTranfer.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Several paths call the listener without a null check, so this is set before the map is
     * loaded.
     */
    public void setListener(MetroMapListener listener) {
        this.listener = listener;
    }

    public ArrayList<Station> getStationList() {
        return metroMapView.getStationList();
    }

    /**
     * Releases the map view's resources; the host calls it when the screen goes away.
     */
    public void destory() {
        metroMapView.destory();
    }

    /**
     * In washroom mode opens the facility sheet for a station that has a washroom,
     * otherwise shows the matching station info popup.
     */
    private void showStationInfoView(Station station) {
        MobclickAgent.onEvent(context,"clickv552");
        // Becomes true when the tapped station appears in the facility list.
        boolean need = false;

        if (station == null) {
            return;
        }

        // Normal mode: the popup type follows the station. A station carrying the user's location
        // (set by a nearby scan) gets the locate popup, an opened station (getOpened() == 1) the
        // normal popup, and any other the not-opened popup.
        if (metroMapView.getWashroomList().isEmpty() && !metroMapView.isWashroomView()) {
            // The popups lie in the map view's parent, so the map view's offset is added.
            float[] stationPoint = metroMapView.calStationRawPoint(station);
            stationPoint[0] += metroMapView.getLeft();
            stationPoint[1] += metroMapView.getTop();
            if (!station.hasLocation()) {
                if (station.getOpened() == 1) {
                    stationInfoView.setStation(station, stationPoint);
                    stationInfoView.show();
                } else {
                    stationInfoNotOpenedView.setStation(station, stationPoint);
                    stationInfoNotOpenedView.show();
                }
            } else {
                // The locate popup is used whatever the station's opened state.
                locateStationInfoView.setStation(station, stationPoint);
                locateStationInfoView.show();
            }
        } else {
            // Washroom mode with a route: the washroom markers are rebuilt from the route's
            // stations, keeping those whose name matches a facility entry.
            if (metroMapView.getStartStation() != null &&
                    metroMapView.getEndStation() != null) {
                if (metroMapView.getStartStation() != null &&
                        metroMapView.getEndStation() != null) {
                    // hideStationInfoView rebuilds the same list once more when this flag is set,
                    // then clears it.
                    needResetFacility = true;

                    List<Station> list = new ArrayList<>();
                    for (Station station1 : metroMapView.getStationList()) {
                        for (FacilityInfo info : zhanList) {
                            if (info != null) {
                                if (!TextUtils.isEmpty(info.getZhan())) {
                                    // The inner loop stops at the first matching entry, so each
                                    // station is added once.
                                    if (station1.getcName().equals(info.getZhan())) {
                                        station1.setFacilityType(1);
                                        list.add(station1);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    metroMapView.setWashroomList(list);

                }

                // The sheet opens only for a station that has a facility entry; other taps do
                // nothing in washroom mode.
                for (FacilityInfo info : zhanList) {
                    if (info.getZhan().equals(station.getcName())) {
                        need = true;
                        break;
                    }
                }

                // The facility sheet replaces both menu buttons and the washroom button while it
                // is open.
                if (need) {
                    washroomBsb.setState(BottomSheetBehavior.STATE_EXPANDED);
                    if (listener != null) {
                        listener.toggleMenuButton(false, false);
                        listener.toggleWashroomButton(false);
                    }

                    getFacilityList(station);
                }

            }else {
                // Washroom mode without a route: entries with no name are skipped while looking
                // for the tapped station.
                for (FacilityInfo info : zhanList) {
                    if (info != null && !TextUtils.isEmpty(info.getZhan())) {
                        if (info.getZhan().equals(station.getcName())) {
                            need = true;
                            break;
                        }
                    }
                }

                if (need) {
                    MobclickAgent.onEvent(context, "clickv566");
                        washroomBsb.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // The host hides its default washroom controls while the sheet is open;
                    // closing the sheet restores them.
                    listener.toggleWashDefaultUI(false);

                    getFacilityList(station);
                }

            }
        }
    }

    /**
     * Rebuilds the route's washroom list first when needResetFacility is set and both ends exist.
     * Then it hides whichever of the three popups is visible; popups not created yet are skipped.
     */
    private void hideStationInfoView() {
        if ((!metroMapView.getWashroomList().isEmpty()||metroMapView.isWashroomView())&&needResetFacility) {
            if (metroMapView.getStartStation() != null &&
                    metroMapView.getEndStation() != null) {
                List<Station> mList = new ArrayList<>();
                for (Station station1 : metroMapView.getStationList()) {
                    for (FacilityInfo info : zhanList) {
                        if (station1.getcName().equals(info.getZhan())) {
                            station1.setFacilityType(1);
                            mList.add(station1);
                            break;
                        }
                    }

                }
                // The flag is cleared only when a route exists, so without one it stays set until
                // a route appears.
                metroMapView.setWashroomList(mList);
                needResetFacility = false;
            }

        }

        // Each popup is hidden only when its root view is visible.
        if (stationInfoView != null && stationInfoView.getRootView().getVisibility() == View.VISIBLE) {
            stationInfoView.hide();
        }

        if (stationInfoNotOpenedView != null && stationInfoNotOpenedView.getRootView().getVisibility() == View.VISIBLE) {
            stationInfoNotOpenedView.hide();
        }

        if (locateStationInfoView != null && locateStationInfoView.getRootView().getVisibility() == View.VISIBLE) {
            locateStationInfoView.hide();
        }
    }

    /**
     * Stored for later reads.
     */
    public void setNotifyHeightSize(int notifyHeightSize) {
        this.notifyHeightSize = notifyHeightSize;


    }

    /**
     * Sets the start from the popup. The host hears about it only when both ends are set, that is
     * when setStartStation has started a search.
     */
    @Override
    public void onClickSetStart(Station station) {
        bsbTranfer.setState(BottomSheetBehavior.STATE_COLLAPSED);

        setStartStation(station);

        hideStationInfoView();

        if (listener != null && metroMapView.getStartStation() != null && metroMapView.getEndStation() != null) {
            listener.onClickSetStart(station);
        }
        MobclickAgent.onEvent(context,"clickv527");
    }

    /**
     * The end is placed on the map view before setEndStation, which may clear the start when both
     * share a pName and then searches or centers.
     */
    @Override
    public void onClickSetEnd(Station station) {
        bsbTranfer.setState(BottomSheetBehavior.STATE_COLLAPSED);

        metroMapView.setEndStation(station);
        setEndStation(station);
        hideStationInfoView();


        if (listener != null && metroMapView.getStartStation() != null && metroMapView.getEndStation() != null) {
            listener.onClickSetEnd(station);
        }

        MobclickAgent.onEvent(context,"clickv525");
    }

    /**
     * isWash asks the detail screen to open on its facility section.
     */
    @Override
    public void onClickInfo(Station station, boolean isWash) {

        Intent intent = new Intent(context,StationDetailNewActivity.class);
        intent.putExtra("intent_data_station", station);
        intent.putExtra("intent_data_station_show_facility", isWash);
        context.startActivity(intent);

    }

    /**
     * Opening a station from the bottom line list always opens the detail screen without the
     * facility flag.
     */
    public void onClickInfoFormLineList(Station station) {
        MobclickAgent.onEvent(context, "clickv554");
        Intent intent = new Intent(context, StationDetailNewActivity.class);
        intent.putExtra("intent_data_station", station);
        context.startActivity(intent);
    }

    /**
     * The station is passed under its class's simple name as the bundle key.
     */
    @Override
    public void onClickNavigation(Station station) {
        Intent intent = new Intent(context, NearbyStationWalkMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Station.class.getSimpleName(), station);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Callbacks to the host screen. toggleMenuButton takes showMenu and showHome. hasRecord
     * reports whether the history row is visible and a height value chosen in resetBottomHeight.
     */
    public interface MetroMapListener {

        void onCityDataUpdate(Update update, boolean isUpdate);

        void onCityDataUpdateSuccess();

        void onInitDataSuccess();

        void onNoData();

        void onClickAppUpdate();

        void closeCityChange();

        void onClickInfo(Station station);

        void onClickSetStart(Station station);

        void onClickSetEnd(Station station);

        void onClickStart(Station station);

        void hasRecord(boolean hasRecord, int height);

        void toggleMenuButton(boolean showMenu, boolean showHome);

        void toggleWashDefaultUI(boolean show);

        void toggleWashroomButton(boolean show);

        void cleanWashroom();

        void onCloseAd();

        void onHideStationInfo();

        void onClickEnd(Station station);

        void onChangeCity();

        void onNoTransferResult();

        void onSelectStart(Station station);

        void onSelectEnd(Station station);

        void onClickSearchTransfer();

        void onChangeTransferPlan();

    }

    public Station getStartStation(){
        return startStation;
    }

    public Station getEndStation(){
        return endStation;
    }

    /**
     * The user's chosen ends. setStartStation, setEndStation, quickSearch and transferStarEnd keep
     * them in step with the labels and with metroMapView.
     */
    private Station startStation, endStation;

    /**
     * Saves the searched pair as one history record for the current city, start fields prefixed s
     * and end fields e, then refreshes the history row. Nothing is saved without a city or with
     * either end missing.
     */
    private void setSearchRouteHistory(Station start,Station end){
        String city = MetroMapPrefs.getECity();
        if (TextUtils.isEmpty(city) || start == null || end == null) return;

        searchRouteHistory = new SearchRouteHistory();
        searchRouteHistory.setCity(city);
        searchRouteHistory.setsStationName(start.getcName());
        searchRouteHistory.setsStationId(start.getId());
        searchRouteHistory.setsLineName(start.getLineShortName());
        searchRouteHistory.setsLineId(start.getLineId());
        searchRouteHistory.setsLineColor(start.getLineColor());
        searchRouteHistory.setSmY(start.getmY());
        searchRouteHistory.setSmX(start.getmX());
        searchRouteHistory.setSbeginX(start.getBeginX());
        searchRouteHistory.setSbeginY(start.getBeginY());
        searchRouteHistory.setSendX(start.getEndX());
        searchRouteHistory.setSendY(start.getEndY());
        searchRouteHistory.setSlon(start.getLon());
        searchRouteHistory.setSlat(start.getLat());
        searchRouteHistory.setsStationPName(start.getpName());

        searchRouteHistory.seteStationName(end.getcName());
        searchRouteHistory.seteStationId(end.getId());
        searchRouteHistory.seteLineName(end.getLineShortName());
        searchRouteHistory.seteLineId(end.getLineId());
        searchRouteHistory.seteLineColor(end.getLineColor());
        searchRouteHistory.setEmY(end.getmY());
        searchRouteHistory.setEmX(end.getmX());
        searchRouteHistory.setEbeginX(end.getBeginX());
        searchRouteHistory.setEbeginY(end.getBeginY());
        searchRouteHistory.setEendY(end.getEndY());
        searchRouteHistory.setEendX(end.getEndX());
        searchRouteHistory.setElon(end.getLon());
        searchRouteHistory.setElat(end.getLat());
        searchRouteHistory.seteStationPName(end.getpName());
        // Whether an identical pair replaces an existing row depends on the table's add.
        SearchRouteHistoryTable.getInstance(context).add(searchRouteHistory);
        getTopSearchRecord();
    }

    /**
     * Saves one picked station for the picker's recent list, using only the start-side fields of
     * the record. InitSelectStationTask reads these back.
     */
    private void addSelectRecord(Station station){
        String city = MetroMapPrefs.getECity();
        if (TextUtils.isEmpty(city)) return;
        SearchRouteHistory record = new SearchRouteHistory();
        record.setCity(city);
        record.setsStationName(station.getcName());
        record.setsStationId(station.getId());
        record.setsLineName(station.getLineShortName());
        record.setsLineId(station.getLineId());
        record.setsLineColor(station.getLineColor());
        record.setSmY(station.getmY());
        record.setSmX(station.getmX());
        record.setSbeginX(station.getBeginX());
        record.setSbeginY(station.getBeginY());
        record.setSendX(station.getEndX());
        record.setSendY(station.getEndY());
        record.setSlon(station.getLon());
        record.setSlat(station.getLat());
        record.setsStationPName(station.getpName());

        SelectRecordTable.getInstance(context).add(record);
    }

    /**
     * Starts a route search for the current ends and does nothing unless both are set. The result
     * sheet is collapsed and any running search is cancelled before the new task starts.
     */
    public void transfer() {
        hideStationInfoView();

        if (getStartStation() == null || getEndStation() == null) {
            return;
        }

        listener.toggleMenuButton(false, true);


        topLayout.setVisibility(View.GONE);

        // The city label is hidden while results are shown; closeTransferResult sets its alpha
        // back to 1.
        layout_cur_city.setAlpha(0);

        resultStartStationTv.setText(getStartStation().getcName());
        resultEndStationTv.setText(getEndStation().getcName());

        resultBsb.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (transferTask != null) {
            transferTask.cancel(true);
        }
        transferTask = new TransferTask();
        transferTask.execute(getStartStation(), getEndStation());
    }

    /**
     * Returns the route shown on the map as names joined by commas, for example "A,B,C" for start
     * A, via B and end C. It is empty when either end is missing, which back() treats as having no
     * result to close.
     */
    public String getTransferStationList() {
        StringBuffer buffer = new StringBuffer();

        if (metroMapView.getStartStation() == null || metroMapView.getEndStation() == null) {
            return buffer.toString();
        }

        buffer.append(metroMapView.getStartStation().getcName() + ",");

        for (Station station : metroMapView.getViaStationList()) {
            buffer.append(station.getcName() + ",");
        }

        buffer.append(metroMapView.getEndStation().getcName());

        return buffer.toString();
    }

    /**
     * Enters washroom mode. With a route, only route stations whose name matches an entry are
     * marked. Without one, SearchWashroomTask marks every matching station in the database. The
     * map view's washroom flag is set in both cases.
     */
    public void searchWashroom(List<FacilityInfo> zhanList) {
        this.zhanList = zhanList;
        hideStationInfoView();
        if (metroMapView.getStartStation() != null &&
                metroMapView.getEndStation() != null) {
            List<Station> list = new ArrayList<>();
            for (Station station : metroMapView.getStationList()) {
                for (FacilityInfo info : zhanList) {
                    if (station.getcName().equals(info.getZhan())) {
                        station.setFacilityType(1);
                        list.add(station);
                        break;
                    }
                }
            }
            metroMapView.setWashroomList(list);
        } else {
            // The task is kept so cleanWashroom can cancel it.
            searchWashroomTask = new SearchWashroomTask();
            searchWashroomTask.execute(zhanList);
        }

        metroMapView.setWashroomView(true);
    }


    private SearchWashroomTask searchWashroomTask;

    /**
     * Fills the facility sheet for a station and starts a POI search within 500 m of it. The
     * station's remark comes from the first entry with the same name. The result listener is bound
     * when poiSearch is created, so FacilityAdapter gets the station of that call until the sheet
     * closes and poiSearch is destroyed.
     */
    private void getFacilityList(final Station station) {
        wStationNameTv.setText(station.getcName());
        if (zhanList!=null){
            for (FacilityInfo info : zhanList) {
                if (info.getZhan().equals(station.getcName())) {
                    washroomAddressTv.setText(info.getRemark());
                    break;
                }
            }
        }


        wLineNameTv.setText(station.getLineName());
        wLineNameTv.setBackground(getBg(context,station.getLineColor()));

        // The search object is created once and reused until the sheet is closed or back()
        // destroys it.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();

            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {

                    loadFacilityLayout.setVisibility(View.GONE);
                    // Any result error and an empty result both show the empty layout.
                    if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {

                        if (poiResult.getAllPoi().size() > 0) {
                            facilityRv.setVisibility(View.VISIBLE);
                            facilityRv.setAdapter(new FacilityAdapter(context, station, poiResult.getAllPoi()));
                            emptyFacilityLayout.setVisibility(View.GONE);
                        } else {
                            emptyFacilityLayout.setVisibility(View.VISIBLE);
                            facilityRv.setVisibility(View.GONE);
                        }
                    } else {
                        emptyFacilityLayout.setVisibility(View.VISIBLE);
                        facilityRv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                }
            });
        }
        // The loading layout is shown after the search starts; onGetPoiResult hides it.
        poiSearch.searchNearby(new PoiNearbySearchOption().location(new LatLng(station.getLat(), station.getLon())).radius(500).keyword("\u6d17\u624b\u95f4").pageNum(0));
        loadFacilityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A rectangle filled with the line color, with 4 dp corners. An empty color gives a rectangle
     * with no fill and square corners.
     */
    private Drawable getBg(Context context, String lineColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (!TextUtils.isEmpty(lineColor)) {
            drawable.setColor(Color.parseColor(lineColor));
            drawable.setCornerRadius(UnitUtil.dp2px(context, 4));
        }

        return drawable;
    }

    /**
     * Leaves washroom mode. With a route the markers are cleared and the map leaves washroom view.
     * Without one a running database search is cancelled, the menu buttons come back and the map's
     * stations are reset.
     */
    public void cleanWashroom() {
        if (metroMapView.getStartStation() != null &&
                metroMapView.getEndStation() != null) {
            metroMapView.setWashroomStationList(new ArrayList<Station>());
            metroMapView.setWashroomView(false);
        } else {
            if (searchWashroomTask != null) {
                searchWashroomTask.cancel(true);
            }

            listener.toggleMenuButton(true, true);

            metroMapView.resetStation();
        }
    }

    /**
     * Loads every station off the main thread and marks those whose name matches a facility entry.
     * The list is stored in a field in doInBackground and read in onPostExecute, which AsyncTask
     * runs after it on the main thread.
     */
    private class SearchWashroomTask extends AsyncTask<List<FacilityInfo>, Void, List<Station>> {

        private List<FacilityInfo> zhanList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Station> doInBackground(List<FacilityInfo>... lists) {
            // Stays null when the database file is missing, so onPostExecute does nothing.
            List<Station> stationList = null;
            try {
                zhanList = lists[0];
                stationList = MetroDB.getInstance().queryAllStation();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return stationList;
        }

        @Override
        protected void onPostExecute(List<Station> stationList) {
            super.onPostExecute(stationList);

            if (stationList == null || stationList.isEmpty()) {
                return;
            }

            ArrayList<Station> washroomStationList = new ArrayList<>();

            for (Station station : stationList) {
                for (FacilityInfo info : zhanList) {
                    if (station.getcName().equals(info.getZhan())) {
                        station.setFacilityType(1);
                        washroomStationList.add(station);
                        break;
                    }
                }
            }

            // A single match is added again, so the list holds two entries for that station.
            if (washroomStationList.size() == 1) {
                washroomStationList.addAll(washroomStationList);
            }

            metroMapView.setWashroomStationList(washroomStationList);
        }
    }

    /**
     * Shows the keyboard for the given view without forcing it.
     */
    private void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard using the given view's window token.
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the current-city prompt for good; nothing here makes it visible again.
     */
    public void hideCityPrompt() {
        layout_cur_city.setVisibility(View.GONE);

    }

    /**
     * Centers the map at its current scale on a point halfway across the screen and halfway down
     * the area above the bottom 162 dp. Example: a 1920 px tall screen at density 3 gives (1920 -
     * 486) / 2 = 717. Nothing moves until the map drawable has a height.
     */
    public void center() {
        try {
            if (metroMapView.getDrawable() != null) {
                if (metroMapView.getDrawable().getIntrinsicHeight() > 0) {
                    int x = context.getResources().getDisplayMetrics().widthPixels / 2;
                    int y = (context.getResources().getDisplayMetrics().heightPixels - UnitUtil.dp2px(context, 162)) / 2;
                    metroMapView.center(x, y, true, metroMapView.getCurrScale());
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private MaterialDialog modifyTicketDialog;

    /**
     * Lets the user propose a new ticket price for a plan. Submission accepts values from 2 to 50
     * that differ from the current price, and a value below 2 is sent as 2.
     */
    private void showCorrectTicketDialog(final String startStationName, final String endStationNamne, final float price) {
        modifyTicketDialog = new MaterialDialog.Builder(context)
                .backgroundColor(0)
                .customView(R.layout.dialog_correct_ticket_java, false)
                .show();

        final TextInputEditText tiet_TicketPrice = (TextInputEditText) modifyTicketDialog.getCustomView().findViewById(R.id.tiet_TicketPrice);
        // Waits 250 ms after show so the field can take focus, then selects the text and opens the
        // keyboard.
        tiet_TicketPrice.postDelayed(new Runnable() {
            @Override
            public void run() {
                tiet_TicketPrice.selectAll();
                showSoftInput(tiet_TicketPrice);
            }
        }, 250);
        // On dismiss the window's soft input mode is set to hidden so the keyboard does not stay
        // open over the map.
        modifyTicketDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        // An empty click listener makes the dialog body clickable, so taps on it are not passed
        // through.
        modifyTicketDialog.getCustomView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Validates the typed price. Empty or non-numeric text shows the toast of the last else
        // branch. Below 2 the field is set to "2" and 2 is submitted; above 50 a toast is shown
        // and nothing is sent. Text equal to String.valueOf(price) is rejected as unchanged.
        // Example: price 3.0 and text "3.0" is unchanged, but "3" is submitted as 3.
        modifyTicketDialog.getCustomView().findViewById(R.id.submitTv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv002");
                View view = modifyTicketDialog.getCustomView();

                if (view != null) {
                    final TextInputEditText tiet_TicketPrice = (TextInputEditText) view.findViewById(R.id.tiet_TicketPrice);
                    final TextInputEditText contactEt = (TextInputEditText) view.findViewById(R.id.tiet_Contact);

                    if (tiet_TicketPrice.getText().length() > 0
                            && AppUtils.checkFloatingPointAndInteger(tiet_TicketPrice.getText().toString())) {

                        // The number check inside this branch repeats the one above, so it always
                        // passes here.
                        if (Float.parseFloat(tiet_TicketPrice.getText().toString()) < 2 ||
                                Float.parseFloat(tiet_TicketPrice.getText().toString()) >50) {
                            boolean isCorrect = AppUtils.checkFloatingPointAndInteger(tiet_TicketPrice.getText().toString());
                            if (isCorrect) {
                                priceStr = tiet_TicketPrice.getText().toString();
                                if (TextUtils.isEmpty(priceStr.trim())) {
                                    return;
                                }
                                float temp = Float.valueOf(priceStr.trim());
                                if (temp < 2) {
                                    tiet_TicketPrice.setText("2");
                                    submitCorrectTicket(startStationName, endStationNamne, 2F, contactEt.getText().toString());
                                }
                                if (temp > 50) {
                                    Toast.makeText(context, "\u7968\u4ef7\u6700\u9ad8\u4e0d\u80fd\u8d85\u8fc750\u5143", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (String.valueOf(price).equals(tiet_TicketPrice.getText().toString())) {
                            // The comparison is on text, so "3.0" matches a price of 3.0 but
                            // "3.00" does not.
                            Toast.makeText(context, "\u7968\u4ef7\u6ca1\u6709\u53d8\u52a8\uff0c\u65e0\u9700\u63d0\u4ea4", Toast.LENGTH_SHORT).show();
                        } else {
                            submitCorrectTicket(startStationName, endStationNamne, Float.valueOf(tiet_TicketPrice.getText().toString()), contactEt.getText().toString());
                        }
                    }else {
                        Toast.makeText(context, "\u7968\u4ef7\u6700\u4f4e\u4e0d\u80fd\u5c11\u4e8e2\u5143", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        modifyTicketDialog.getCustomView().findViewById(R.id.cancelTv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyTicketDialog.dismiss();
            }
        });

        // Clamps too-large prices while typing. 500 ms after valid numeric text, priceStr is read
        // again and a value above 50 becomes "50" with the cursor at the end.
        tiet_TicketPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                canRun = false;
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() ==0){
                    return;
                }

                // Text that is not a number is left alone; the submit button reports it.
                boolean isCorrect = AppUtils.checkFloatingPointAndInteger(s.toString());
                if (isCorrect) {
                    priceStr = s.toString();
                    canRun = true;
                    // Clamp prices above 50 once typing has paused
                    tiet_TicketPrice.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(priceStr.trim())){
                                float temp = Float.valueOf(priceStr.trim());
                                if (temp > 50) {
                                    Toast.makeText(context, "\u7968\u4ef7\u6700\u9ad8\u4e0d\u80fd\u8d85\u8fc750\u5143", Toast.LENGTH_SHORT).show();
                                    tiet_TicketPrice.setText("50");
                                    tiet_TicketPrice.setSelection(tiet_TicketPrice.getText().toString().length());
                                }
                            }
                        }
                    }, 500);
                }
            }
        });

        // When shown, the prompt names both stations and the field starts at the price, or at
        // "2.0" when the price is below 2. A second watcher enables the positive action only for
        // numeric text that differs from the price.
        modifyTicketDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Disabled until the second watcher sees a different valid value.
                modifyTicketDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                View view = modifyTicketDialog.getCustomView();
                if (view != null) {
                    TextView ticketPricePromptTv = (TextView) view.findViewById(R.id.ticketPricePromptTv);
                    ticketPricePromptTv.setText("\u8f93\u5165\"" + startStationName + "\"\u5230\"" + endStationNamne + "\"\u7684\u7968\u4ef7");
                    TextInputEditText tiet_TicketPrice = (TextInputEditText) view.findViewById(R.id.tiet_TicketPrice);
                    if (price<2){
                        tiet_TicketPrice.setText("2.0");
                    }else {
                        tiet_TicketPrice.setText(price + "");
                    }

                    tiet_TicketPrice.setSelection(tiet_TicketPrice.length());

                    tiet_TicketPrice.addTextChangedListener(new SimpleTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (editable.length() == 0){
                                return;
                            }
                            boolean isCorrect = AppUtils.checkFloatingPointAndInteger(editable.toString());

                            if (isCorrect) {
                                modifyTicketDialog.getActionButton(DialogAction.POSITIVE).setEnabled(!TextUtils.isEmpty(editable) && Float.valueOf(editable.toString()) != price);

                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Sends the correction for the current city. Cancelling the progress dialog cancels the
     * request. Success closes the price dialog and shows a toast, and an API failure shows the
     * server's message.
     */
    private void submitCorrectTicket(String originStartStationName, String originEndStationName, float targetPrice, String contact) {
        metroModel.correctTicket(MetroMapPrefs.getECity(), targetPrice, originStartStationName, originEndStationName, contact, new SimpleApiCallback<ApiResult>() {
            @Override
            public void onStart() {
                dialogProgress = new MaterialDialog.Builder(context)
                        .progressIndeterminateStyle(false)
                        .progress(true, 0)
                        .cancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                getTask().cancel(true);
                            }
                        })
                        .content("\u6b63\u5728\u63d0\u4ea4\u4fee\u6539")
                        .show();
            }

            @Override
            public void onFinish() {
                // onFinish dismisses the progress dialog that onStart created.
                dialogProgress.dismiss();
            }

            @Override
            public void onSuccess(ApiResult result) {
                if (modifyTicketDialog != null) {
                    modifyTicketDialog.dismiss();
                }

                Toast.makeText(context, "\u63d0\u4ea4\u6210\u529f,\u6211\u4eec\u5c06\u572815\u4e2a\u5de5\u4f11\u606f\u65e5\u5185\u8fdb\u884c\u5ba1\u6838", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onApiFailure(String s, String s1) {
                Toast.makeText(context, s1, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Shows the plans or the empty text. A non-empty list is stored for sharing, one page is
     * inflated per plan with its tab title, page 0 is selected, and a walk to the first station is
     * planned when the user is nearby.
     */
    private void setUpTransferResultPager(List<Transfer> transferList) {
        progressBar.setVisibility(View.GONE);
        if (transferList.isEmpty()) {
            searchEmptyTv.setVisibility(View.VISIBLE);
        } else {
            mTransferList = transferList;
            searchEmptyTv.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            stl.setVisibility(View.GONE);
            vp.setVisibility(View.VISIBLE);
            nonstopTv.setVisibility(View.GONE);

            List<String> titleList = new ArrayList<>();
            LayoutInflater inflater = LayoutInflater.from(context);
            List<View> viewList = new ArrayList<>();

            stl.setVisibility(View.VISIBLE);

            // The base title is fixed; it switches to the other title when the first plan has no
            // transfer data, that is a direct route.
            String title = "\u65b9\u6848";
            if (!transferList.isEmpty()) {
                if (transferList.get(0)!=null){
                    if (transferList.get(0).getTransferDataList().size() == 0) {
                        title="\u76f4\u8fbe";
                    }
                }

            }

            // Titles for a direct route are the base title for the first tab and base title plus
            // 2, 3 and so on after it. Otherwise the first tab gets its own label. Example with
            // three plans that need transfers: the first label, then base plus 2 and base plus 3.
            for (int i = 0; i < transferList.size(); i++) {
                if (title.equals("\u76f4\u8fbe")) {
                    if (i == 0) {
                        titleList.add(title);
                    } else {
                        titleList.add(title + (i + 1));
                    }
                } else {
                    if (i == 0) {
                        titleList.add("\u63a8\u8350");
                    } else {
                        titleList.add(title + (i + 1));
                    }
                }

                // Each page is tagged with its plan and filled by buildTransferResult.
                View view = inflater.inflate(R.layout.layout_transfer_result, null);
                view.setTag(transferList.get(i));
                buildTransferResult(view, transferList.get(i));
                viewList.add(view);

            }

            pagerAdapter.setTransferResult(titleList, viewList);

            // Tabs are bound after the adapter has its pages so the tab strip reads the new
            // titles.
            stl.setViewPager(vp);

            // Tab clicks for positions 0 to 4 are logged to analytics; later positions are not.
            stl.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                @Override
                public void onTabClicked(int position) {

                    switch (position){
                        case 0:
                            MobclickAgent.onEvent(context,"clickv604");
                            break;
                        case 1:
                            MobclickAgent.onEvent(context,"clickv605");
                            break;
                        case 2:
                            MobclickAgent.onEvent(context,"clickv606");
                            break;
                        case 3:
                            MobclickAgent.onEvent(context,"clickv607");
                            break;
                        case 4:
                            MobclickAgent.onEvent(context,"clickv608");
                            break;

                    }

                }
            });

            CustomBottomSheetUtils.setupViewPager(vp);
            vp.setCurrentItem(0);
            // Called directly because setCurrentItem does not report a page that is already
            // selected, and the map must highlight the first plan.
            onPageChangeListener.onPageSelected(0);
            TransferPart part;

                try {
                    part = transferList.get(0).getTransferPartList().get(0);
                    // When the first part's line name does not contain a fixed substring, its
                    // start station's position is stored and the user is located for a walk to it.
                    if (!part.getLine().getName().contains("\u6b65\u884c")){
                        startLatLng =
                                new LatLng(part.getStartStation().getStation().getLat(),part.getStartStation().getStation().getLon());
                        getMyLocation();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

        }
    }

    /**
     * Position of the first station of the first plan. getMyLocation measures distances to it.
     */
    private LatLng startLatLng;
    /**
     * Takes one location fix. For a GPS, network, offline or cached fix within 1000 m of
     * startLatLng, a walking route is planned. The locator is stopped and its callbacks removed
     * after the first fix of any type.
     */
    private void getMyLocation(){
        // Clearing the planner's listener first means a walk result from a previous search is
        // ignored.
        bdRoutePlanModelTransfer.setListener(null);
        final BDLocationModel bdLocationModel = new BDLocationModel(context);
        bdLocationModel.addCallback(new BDLocationModel.LocateCallback() {
            @Override
            public void onReceiveLocation(BDLocation location, MyLocationData locationData, MapStatusUpdate update) {
                if (location.getLocType() == BDLocation.TypeGpsLocation ||
                        location.getLocType() == BDLocation.TypeNetWorkLocation ||
                        location.getLocType() == BDLocation.TypeOffLineLocation ||
                        location.getLocType() == BDLocation.TypeCacheLocation) {
                    LatLng locationLnt =
                            new LatLng(location.getLatitude(), location.getLongitude());
                    double distance = DistanceUtil.getDistance(locationLnt, startLatLng);
                    if (distance<=1000){
                        getDistance(location);
                    }
                }

                bdLocationModel.stop();
                bdLocationModel.removeAllCallback();

            }
        });
        bdLocationModel.start();

    }

    /**
     * Plans a walk from the fix to startLatLng and passes the first route's distance and the
     * user's position to every result page. The listener is cleared after success or failure so
     * later results are ignored.
     */
    private void getDistance(final BDLocation location){
        if (startLatLng!=null){

            bdRoutePlanModelTransfer.setListener(new BDRoutePlanModel.RoutePlanSearchListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(WalkingRouteResult walkingRouteResult) {
                    // Only the first route line is used.
                    int distance = walkingRouteResult.getRouteLines().get(0).getDistance();
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        pagerAdapter.getTransferResultView(i).setStartingWalk(distance,new LatLng(location.getLatitude(),location.getLongitude()));
                    }
                    bdRoutePlanModelTransfer.setListener(null);
                }

                @Override
                public void onFailed() {
                    bdRoutePlanModelTransfer.setListener(null);
                }
            });
        }

        bdRoutePlanModelTransfer.planRoute(
                new LatLng(location.getLatitude(),location.getLongitude()),
                startLatLng);
    }

    /**
     * Builds a share layout for one plan with the current ends and returns its root view.
     */
    private View createView(Transfer transferResult){
        TransferResultShareView view = new TransferResultShareView(context, getStartStation(), getEndStation());
        view.showTransferResult(transferResult);

        return view.view;
    }

    /**
     * Renders a view to an ARGB bitmap at its natural size on a white background. It is measured
     * with UNSPECIFIED specs and laid out at (0, 0) first, because a detached view has no size.
     */
    public Bitmap createBitmap(View view){
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG to a fixed file name in the app's external files directory,
     * replacing any earlier one, then inserts it into the media store and asks the media scanner
     * to scan the file. Returns false when the insert returns null or anything throws.
     */
    public boolean saveBitmap(Bitmap bitmap){
        try {
            File path = context.getExternalFilesDir(null);
            File file = new File(path,"test.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG,100,fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            if (MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getPath(), "title", "description") == null) {
                return false;
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(file.getPath()))));
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fills one plan page with a TransferResultView. Its taps open the station detail, ticket
     * correction opens the price dialog, and share goes to shareListener. The view is kept as the
     * layout's tag.
     */
    private void buildTransferResult(View view, final Transfer transfer) {
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.layout_TransferResult);
        final TransferResultView resultView = new TransferResultView(context, layout, getStartStation(), getEndStation());
        resultView.showTransferResult(transfer);
        resultView.setListener(new TransferResultView.Listener() {
            @Override
            public void onStationClick(Station station) {
                onClickInfo(station,false);
            }

            @Override
            public void onCorrectTicket(String startStationName, String endStationNamne, float price) {
                showCorrectTicketDialog(startStationName, endStationNamne, price);
            }

            @Override
            public void onShare(Transfer transfer) {
                shareListener.share(transfer);
            }
        });

        layout.setTag(resultView);

        resultView.showBannerAd();
    }

    /**
     * Marks opened stations within regenom metres of the given point with that point, then plans
     * walking routes to them to pick the nearest. Returns whether any station was in range. An
     * UnsatisfiedLinkError during the scan returns false.
     */
    public boolean showLocateNearStation(int regenom, double lat, double lon) {
        List<Station> stationList = metroMapView.getStationList();
        List<Station> closeStationList = new ArrayList<>();

        if (stationList != null) {
            try {
                for (int i = 0; i < stationList.size(); i++) {
                    Station station = stationList.get(i);

                    if (station.getOpened() == 1) {
                        double distance = DistanceUtil.getDistance(new LatLng(station.getLat(), station.getLon()), new LatLng(lat, lon));
                        // Example: regenom 1000 keeps a station 800 m away and drops one at 1200
                        // m.
                        if (distance < regenom) {
                            station.setLocationLat(lat);
                            station.setLocationLon(lon);
                            metroMapView.getStationList().set(i, station);
                            closeStationList.add(station);
                        }
                    }
                }
                // getNearbyStationDistance first clears the location on every station, then sets
                // it again only on these stations once all routes are planned.
                getNearbyStationDistance(closeStationList, lat, lon);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                return false;
            }
            return !closeStationList.isEmpty();
        }

        return false;
    }

    /**
     * Reads the UMENG_CHANNEL value from the app's manifest meta-data. An unknown package name
     * gives "".
     */
    public String getChannel() {
        ApplicationInfo appInfo = null;
        String channel = "";
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return channel;
    }

    /**
     * Shows the first banner ad in the given container.
     *
     * @param view adContainerLayout
     */
    public void showBannerAd(final ViewGroup view) {
        // The container is emptied first so repeated calls do not stack banners.
        view.removeAllViews();
        List<MainAdInfo> data = adModel.getBannerList(context);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Only the first banner is used; an empty list leaves the container empty.
        if (data.size() > 0) {
            final MainAdInfo info = data.get(0);
            final View adView = inflater.inflate(R.layout.item_main_ad, null);
            SimpleDraweeView adImage = adView.findViewById(R.id.imageDv);
            FrameLayout thirdAdLayout = adView.findViewById(R.id.thirdAdLayout);
            ImageView closeIv = adView.findViewById(R.id.closeIv);
            TextView adTagTv = adView.findViewById(R.id.adTagTv);

            // Closing hides the banner and resizes the sheet as if there were no ad.
            closeIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adView.setVisibility(View.GONE);
                    resetBottomHeight(true);
                }
            });

            // The string "1" turns on the close icon, and "1" in the tag field shows the ad label.
            if (info.getClose().equals("1")) {
                closeIv.setVisibility(View.VISIBLE);
            } else {
                closeIv.setVisibility(View.GONE);
            }

            if (info.getTag().equals("1")) {
                adTagTv.setVisibility(View.VISIBLE);
            } else {
                adTagTv.setVisibility(View.GONE);
            }

            // Channel "1" shows the banner's own image and opens its URL on tap. Channels "2" and
            // "4" start hidden and become visible only when the ad SDK reports success. Other
            // channels add nothing.
            if (info.getChannel().equals("1")) {
                adImage.setVisibility(View.VISIBLE);
                adImage.setImageURI(Uri.parse(info.getPic()));
                adView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(info.getUrl())) {
                            WebManager.openUrl(context,null,info.getUrl());
                        }
                    }
                });
                resetBottomHeight(true);
                view.addView(adView);
            } else if (info.getChannel().equals("2")) {
                adTagTv.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                // The ad layout is added hidden; onSuccess shows it and resizes the sheet for an
                // ad.
                adModel.showNativeExpressAD((Activity) context, thirdAdLayout, "YOUR_NATIVE_EXPRESS_AD_ID", new OnAdListener() {
                    @Override
                    public void onClose() {
                        adView.setVisibility(View.GONE);
                        resetBottomHeight(true);
                    }

                    @Override
                    public void onSuccess() {
                        adView.setVisibility(View.VISIBLE);
                        resetBottomHeight(false);
                    }
                });
                view.addView(adView);
            } else if (info.getChannel().equals("4")) {
                adTagTv.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                int w = context.getResources().getDisplayMetrics().widthPixels;
                // Ad size in dp: screen width in dp minus 36, with height 0.38 of the width.
                // Example: 360 dp gives 324 by 123.
                int width = UnitUtil.px2dp(context, w) - 36;
                int height = (int) (width * 0.38d);
                adModel.showTTNativeExpressAd(thirdAdLayout, width, height, "YOUR_TT_AD_CODE_ID", new OnAdListener() {
                    @Override
                    public void onClose() {
                        adView.setVisibility(View.GONE);
                        resetBottomHeight(true);
                    }

                    @Override
                    public void onSuccess() {
                        adView.setVisibility(View.VISIBLE);
                        resetBottomHeight(false);
                    }
                });
                view.addView(adView);
            }
        }
    }


    /**
     * Like showLocateNearStation, but only while neither end is chosen, so locating does not
     * disturb a selection in progress.
     */
    public boolean showClosestStation(int regenom, double lat, double lon) {
        if (startStation != null || endStation != null) {
            return false;
        }

        List<Station> stationList = metroMapView.getStationList();
        List<Station> closeStationList = new ArrayList<>();

        if (stationList != null) {
            try {
                for (int i = 0; i < stationList.size(); i++) {
                    Station station = stationList.get(i);
                    if (station.getOpened() == 1) {
                        double distance = DistanceUtil.getDistance(new LatLng(station.getLat(), station.getLon()), new LatLng(lat, lon));
                        if (distance < regenom) {
                            station.setLocationLat(lat);
                            station.setLocationLon(lon);
                            metroMapView.getStationList().set(i, station);
                            closeStationList.add(station);
                        }
                    }
                }
                // The previous nearest station is forgotten before the new scan.
                nearlyStation = null;
                getNearbyStationDistance(closeStationList, lat, lon);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                return false;
            }
            return !closeStationList.isEmpty();
        }

        return false;
    }

    /**
     * Plans walking routes to each nearby station one after another, then
     * marks the closest one and centers the map on it.
     */
    private void getNearbyStationDistance(final List<Station> closeStationList, final double lat, final double lon) {
        // An empty list plans nothing and leaves the stations' flags unchanged.
        if (!closeStationList.isEmpty()) {
            this.nearlyStation = null;
            // The chain state is reset before the first request.
            this.index = 0;
            this.retryCount = 0;
            final List<Station> stationList = metroMapView.getStationList();
            // Every station loses its nearest flag and location, so the map shows only the new
            // result.
            for (int i = 0; i < stationList.size(); i++) {
                Station station = stationList.get(i);
                station.setNearest(false);
                station.setLocationLat(0);
                station.setLocationLon(0);
                metroMapView.getStationList().set(i, station);
            }
            // Each success records a distance and plans the next station; after the last it sorts,
            // marks and centers. One listener serves the whole chain and reads index to know which
            // station a result belongs to.
            bdRoutePlanModel.setListener(new BDRoutePlanModel.RoutePlanSearchListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(WalkingRouteResult walkingRouteResult) {
                    final Station station = closeStationList.get(index);

                    try {
                        // A result with no route leaves that station's distance as it was, and the
                        // chain continues.
                        station.setDistance(walkingRouteResult.getRouteLines().get(0).getDistance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    index++;
                    if (index >= closeStationList.size()) {
                        // Sorted by ascending walking distance. Example: 800 m and 300 m become
                        // [300, 800].
                        Collections.sort(closeStationList, new Comparator<Station>() {
                            @Override
                            public int compare(Station o1, Station o2) {
                                return o1.getDistance() - o2.getDistance();
                            }
                        });

                        // Stations with the same name in the map list are replaced by the sorted
                        // entries, which carry the user's position again.
                        for (Station station2 : closeStationList) {
                            for (int i = 0; i < stationList.size(); i++) {
                                if (station2.getcName().equals(stationList.get(i).getcName())) {
                                    station2.setLocationLon(lon);
                                    station2.setLocationLat(lat);
                                    metroMapView.getStationList().set(i, station2);
                                }

                            }
                            // After sorting the first station has the smallest distance, so it is
                            // the one kept.
                            if (nearlyStation == null) {
                                nearlyStation = station2;
                            } else {
                                if (station2.getDistance() < nearlyStation.getDistance()) {
                                    nearlyStation = station2;
                                }
                            }
                        }
                        nearlyStation.setNearest(true);
                        nearlyStation.setShowStartEnd(false);
                        metroMapView.moveStationToCenter(nearlyStation);
                        // The popup appears 300 ms after centering so it is placed at the
                        // station's new position.
                        metroMapView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showStationInfoView(nearlyStation);
                            }
                        }, 300);
                    } else {
                        Station station1 = closeStationList.get(index);
                        bdRoutePlanModel.planRoute(new LatLng(lat, lon), new LatLng(station1.getLat(), station1.getLon()));
                    }
                }

                @Override
                public void onFailed() {
                    // Failures are counted for the whole chain, not per station. On the third one
                    // the chain stops with no nearest station marked.
                    retryCount++;
                    if (retryCount == 3) {

                        return;
                    }
                    // A failure retries the same station, since index has not moved.
                    Station station1 = closeStationList.get(index);
                    bdRoutePlanModel.planRoute(new LatLng(lat, lon), new LatLng(station1.getLat(), station1.getLon()));

                }
            });


            // Starts the chain with the first station.
            Station station1 = closeStationList.get(index);
            bdRoutePlanModel.planRoute(new LatLng(lat, lon), new LatLng(station1.getLat(), station1.getLon()));
        }

    }


    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Sets the start, or clears it for null. A new start records the pick and clears the end when
     * both have the same pName. The start is then searched with the end if set, or else marked and
     * centered on the map. Clearing also hides the result page.
     */
    public void setStartStation(Station station) {

        // An expanded search sheet is collapsed first so the map is visible.
        if (bsbTranfer.getState()==BottomSheetBehavior.STATE_EXPANDED){
            bsbTranfer.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        if (station != null) {
            addSelectRecord(station);

            // Stations are compared by pName, so choosing the same station on another line still
            // clears the end.
            if (endStation != null && TextUtils.equals(station.getpName(), endStation.getpName())) {
                setEndStation(null);
            }

            startStation = station;
            startStationTv.setText(station.getcName());
            startStationTv.getPaint().setFakeBoldText(true);

            // Clears the station the map was highlighting for a popup.
            metroMapView.setShowingStation(null);

            hideStationInfoView();
            startStation.setShowStartEnd(false);

            if (listener != null) {
                listener.onSelectStart(startStation);
            }

            // quickSearch sets both ends on the map view, so the map is only set directly when one
            // end is missing.
            if (startStation != null && endStation != null) {
                quickSearch(startStation, endStation);
            } else {
                metroMapView.setStartStation(startStation);
                metroMapView.moveStationToCenter(startStation);
            }
        } else {
            startStation = null;
            startStationTv.setText("");
            startStationTv.getPaint().setFakeBoldText(false);
            metroMapView.setStartStation(startStation);

            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of setStartStation for the end: it clears a start with the same pName, then searches
     * or centers, or clears the end and hides results for null.
     */
    public void setEndStation(Station station) {
        if (bsbTranfer.getState()==BottomSheetBehavior.STATE_EXPANDED){
            bsbTranfer.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        if (station != null) {
            addSelectRecord(station);

            if (startStation != null && TextUtils.equals(station.getpName(), startStation.getpName())) {
                setStartStation(null);
            }

            endStation = station;
            endStationTv.setText(station.getcName());
            endStationTv.getPaint().setFakeBoldText(true);

            metroMapView.setShowingStation(null);

            hideStationInfoView();

            endStation.setShowStartEnd(false);

            if (listener != null) {
                listener.onSelectEnd(endStation);
            }

            if (startStation != null && endStation != null) {
                quickSearch(startStation, endStation);
            } else {
                metroMapView.setEndStation(endStation);
                metroMapView.moveStationToCenter(endStation);
            }
        } else {
            endStation = null;
            endStationTv.setText("");
            endStationTv.getPaint().setFakeBoldText(false);
            metroMapView.setEndStation(endStation);

            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the fields and labels only; the map view's ends are left for the caller to reset.
     */
    private void cleanStartEndStation() {
        endStation = null;
        endStationTv.setText("");
        endStationTv.getPaint().setFakeBoldText(false);
        startStation = null;
        startStationTv.setText("");
        startStationTv.getPaint().setFakeBoldText(false);
    }

    /**
     * Holds the old start during the swap in transferStarEnd.
     */
    private Station tempStation;

    /**
     * Swaps start and end, relabels them, and searches again when both exist. With one end set,
     * the swap moves it to the other field but leaves the map view's ends cleared. The swap button
     * stays disabled until quickSearch's delayed search runs.
     */
    private void transferStarEnd() {
        if (startStation == null && endStation == null) {
            return;
        }

        metroMapView.resetStation();
        startStationTv.setText("");
        startStationTv.getPaint().setFakeBoldText(false);
        endStationTv.setText("");
        endStationTv.getPaint().setFakeBoldText(false);

        tempStation = null;
        tempStation = startStation;
        startStation = endStation;
        if (startStation != null) {
            startStationTv.setText(startStation.getcName());
            startStationTv.getPaint().setFakeBoldText(true);
        }
        endStation = tempStation;
        if (endStation != null) {
            endStationTv.setText(endStation.getcName());
            endStationTv.getPaint().setFakeBoldText(true);
        }

        if (startStation != null && endStation != null) {
            transferStarEndIv.setClickable(false);
            quickSearch(startStation, endStation);
        }

    }

    /**
     * Shows the given ends on the labels and the map view, stores them only when both exist, and
     * starts transfer() 500 ms later. The swap button is disabled during the wait so no second
     * search is queued.
     */
    private void quickSearch(Station startStation, Station endStation) {

        metroMapView.resetStation();
        startStationTv.setText("");
        startStationTv.getPaint().setFakeBoldText(false);
        endStationTv.setText("");
        endStationTv.getPaint().setFakeBoldText(false);
        if (startStation != null) {
            startStationTv.setText(startStation.getcName());
            startStationTv.getPaint().setFakeBoldText(true);
        }
        if (endStation != null) {
            endStationTv.setText(endStation.getcName());
            endStationTv.getPaint().setFakeBoldText(true);
        }

        // The map view gets both ends even when one is null, which clears that end on the map.
        metroMapView.setStartStation(startStation);
        metroMapView.setEndStation(endStation);

        if (startStation == null || endStation == null) {
            return;
        }

        // The fields are updated only for a complete pair, so a partial call leaves the earlier
        // selection in place.
        this.startStation = startStation;
        this.endStation = endStation;

        transferStarEndIv.setClickable(false);

        transferStarEndIv.postDelayed(new Runnable() {
            @Override
            public void run() {

                transferStarEndIv.setClickable(true);
                transfer();
            }
        },500);
    }

    /**
     * Reloads the current city's history, shows its first entry on the record row and rebuilds the
     * overlay's adapter. The sheet height is recalculated whether or not the row is visible.
     */
    private void getTopSearchRecord() {
        String city = MetroMapPrefs.getECity();
        if (TextUtils.isEmpty(city)) {
            resetBottomHeight(hideAd);
            recordEndTv.setText("");
            recordStartTv.setText("");
            recordLayout.setVisibility(View.GONE);
            return;
        }

        // The overlay lists rows in the order the table returns them, and the first one goes to
        // the record row.
        searchRouteHistoryList = SearchRouteHistoryTable.getInstance(context).selectAll(city);

        if (!searchRouteHistoryList.isEmpty()) {
            searchRouteHistory = searchRouteHistoryList.get(0);
            recordLayout.setVisibility(View.VISIBLE);
            recordStartTv.setText(searchRouteHistoryList.get(0).getsStationName());
            recordEndTv.setText(searchRouteHistoryList.get(0).geteStationName());
            // A new adapter is created for each refresh, and the item listener is attached again.
            historyAdapter = new HistoryAdapter(searchRouteHistoryList);
            historyAdapter.setOnItemClickListener(historyItemListener);
            historySearchRv.setAdapter(historyAdapter);
        } else {
            recordEndTv.setText("");
            recordStartTv.setText("");
            recordLayout.setVisibility(View.GONE);
        }
        // Keeps the ad state from the last call, so only the record row's visibility changes the
        // height.
        resetBottomHeight(hideAd);
    }


    /**
     * Sets the search sheet's peek height and reports a height to the host from two facts: whether
     * the record row shows and whether the ad is hidden. Record and no ad: 140 and 174 dp. Record
     * and ad: 220 and 254 dp. No record and no ad: 90 and 122 dp. No record and ad: 170 and 202
     * dp.
     */
    private void resetBottomHeight(boolean hideAd) {
        // Stored so getTopSearchRecord can repeat the last ad state.
        this.hideAd=hideAd;
        if (recordLayout.getVisibility() == View.VISIBLE){
            if (hideAd){
                listener.hasRecord(true,140);

                bsbTranfer.setPeekHeight(UnitUtil.dp2px(context,174));
            }else {
                listener.hasRecord(true,220);
                bsbTranfer.setPeekHeight(UnitUtil.dp2px(context,254));
            }
        }else {
            if (hideAd){
                listener.hasRecord(false,90);
                bsbTranfer.setPeekHeight(UnitUtil.dp2px(context,122));
            }else {
                listener.hasRecord(false,170);
                bsbTranfer.setPeekHeight(UnitUtil.dp2px(context,202));
            }
        }

        // The map's bottom margin follows the new peek height minus 42 dp. Example: a 254 dp peek
        // leaves a 212 dp margin.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) metroMapView.getLayoutParams();
        lp.setMargins(0,0, 0, bsbTranfer.getPeekHeight() - UnitUtil.dp2px(context, 42));
        metroMapView.setLayoutParams(lp);

    }

    /**
     * Host hook that shares one plan, used by the result pages and the share button.
     */
    public interface ShareListener {
        void share(Transfer transferResult);
    }

    /**
     * Runs one route search. Before it starts, the pair is saved to history, the result page is
     * shown with a spinner and washroom mode is turned off. The database query runs in the
     * background, and the plans or the empty text are shown after.
     */
    private class TransferTask extends AsyncTask<Station, Void, List<Transfer>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setSearchRouteHistory(getStartStation(), getEndStation());
            time = System.currentTimeMillis();
            // resultLayout is made visible before resetMapBottomMargin below, so the margin
            // follows the result sheet.
            functionLayout.setVisibility(View.GONE);
            listener.cleanWashroom();
            listener.toggleMenuButton(false, true);
            resultLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            searchEmptyTv.setVisibility(View.GONE);
            tabLayout.setVisibility(View.INVISIBLE);
            vp.setVisibility(View.GONE);
            metroMapView.setWashroomView(false);
            resetMapBottomMargin();
        }

        @Override
        protected List<Transfer> doInBackground(Station... stations) {
            Station start = stations[0];
            Station end = stations[1];
            List<Transfer> transferList = null;
            try {
                // Loads the line and transfer tables before queryTransfer; a missing database file
                // leaves the result null.
                MetroDB.getInstance().queryTransferStationAllLine();
                MetroDB.getInstance().queryLineByStationAll();
                MetroDB.getInstance().queryStationByLineIdAll();
                MetroDB.getInstance().queryAllLineDirection();
                transferList = MetroDB.getInstance().queryTransfer(start, end);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return transferList;
        }

        @Override
        protected void onPostExecute(List<Transfer> transferList) {
            super.onPostExecute(transferList);
            listener.toggleMenuButton(false, false);
            listener.toggleWashroomButton(true);
            MobclickAgent.onEvent(context, "clickv603");

            // Null and empty results both show the empty page, and the host is told there is no
            // route.
            if (transferList == null || transferList.isEmpty()) {
                setUpTransferResultPager(new ArrayList<Transfer>());
                if (listener != null) {
                    listener.onNoTransferResult();
                }
            } else {
                setUpTransferResultPager(transferList);
            }
        }
    }

    /**
     * Loads the database from the given file path and reads every station and the line tables. No
     * stations goes to noData. Otherwise the map view gets the stations and the image path, and
     * its onInitMetroMapSuccess callback closes this task's spinner.
     */
    private class InitDataTask extends AsyncTask<String, Void, ArrayList<Station>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hideStationInfoView();
            // The cache is cleared before init so tables from the previous city are not reused.
            MetroDB.getInstance().cleanCache();

            dialogProgress = new MaterialDialog.Builder(context)
                    .progressIndeterminateStyle(false)
                    .progress(true, 0)
                    .cancelable(false)
                    .content("\u6b63\u5728\u521d\u59cb\u5316\u6570\u636e")
                    .show();
        }

        @Override
        protected ArrayList<Station> doInBackground(String... strings) {
            MetroDB.getInstance().init(strings[0]);

            ArrayList<Station> stationList = null;
            try {
                stationList = MetroDB.getInstance().queryAllStation();
                MetroDB.getInstance().queryTransferStationAllLine();
                MetroDB.getInstance().queryLineByStationAll();
                MetroDB.getInstance().queryStationByLineIdAll();
                MetroDB.getInstance().queryAllLineDirection();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return stationList;
        }

        @Override
        protected void onPostExecute(ArrayList<Station> stationList) {
            super.onPostExecute(stationList);
            // A new database makes any earlier nearest station stale.
            nearlyStation = null;

            if (stationList == null || stationList.isEmpty()) {
                if (dialogProgress != null) {
                    if (dialogProgress.isShowing()) {
                        dialogProgress.dismiss();
                    }
                }
                noData();
            } else {
                metroMapView.setStationList(stationList);
                // dataPath is the array found by the most recent scan, whose index 1 was passed to
                // this task.
                metroMapView.initMetroMapImg(dataPath[0]);
            }



        }
    }

    /**
     * true hides the whole function area and lets the map fill the screen with no bottom margin.
     * false shows the function area again with a margin of the search sheet's peek minus 42 dp.
     */
    public void onlyShowMap(boolean showMap) {
        metroMapView.setShowingStation(null);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) metroMapView.getLayoutParams();
        if (showMap) {
            lp.bottomMargin = 0;
            metroMapView.setLayoutParams(lp);
            functionContainerLayout.setVisibility(View.GONE);
        } else {
            functionContainerLayout.setVisibility(View.VISIBLE);
            lp.bottomMargin = bsbTranfer.getPeekHeight() - UnitUtil.dp2px(context, 42);
            metroMapView.setLayoutParams(lp);
        }

    }

    /**
     * Sets the map's bottom margin for whichever sheet is showing: the result sheet's peek minus
     * 20 dp, or the search sheet's peek minus 42 dp. The function area is made visible in both
     * cases.
     */
    private void resetMapBottomMargin() {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) metroMapView.getLayoutParams();

        if (resultLayout.getVisibility() == View.VISIBLE) {
            functionContainerLayout.setVisibility(View.VISIBLE);
            lp.bottomMargin = resultBsb.getPeekHeight() - UnitUtil.dp2px(context, 20);
            metroMapView.setLayoutParams(lp);
        } else {
            functionContainerLayout.setVisibility(View.VISIBLE);
            lp.bottomMargin = bsbTranfer.getPeekHeight() - UnitUtil.dp2px(context, 42);
            metroMapView.setLayoutParams(lp);
        }


    }

    /**
     * The result page counts as open while resultLayout is visible.
     */
    public boolean onResultPage() {
        return resultLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes the station picker and collapses an expanded search sheet; the history overlay and
     * result page stay as they are.
     */
    public void closeAllChildView() {
        if (lineStationShowing){
            listener.toggleMenuButton(true,true);
            shoLineStation(false,0);
        }

        if (bsbTranfer!=null && bsbTranfer.getState()== BottomSheetBehavior.STATE_EXPANDED){
            bsbTranfer.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }


    /**
     * Closes the topmost open panel.
     *
     * @return true if nothing was open and the back press may be handled by the caller
     */
    public boolean back() {
        // Order of closing: facility sheet, expanded search sheet, route result, history overlay,
        // station picker. Only when none is open does back() return true.
        if (washroomBsb!=null&&washroomBsb.getState()==CustomBottomSheetBehavior.STATE_EXPANDED){
            if (poiSearch != null) {
                poiSearch.destroy();
                poiSearch = null;
            }
            washroomBsb.setState(CustomBottomSheetBehavior.STATE_COLLAPSED);
            if (listener!=null)
                listener.toggleWashDefaultUI(true);
            if (onResultPage()){
                listener.toggleWashroomButton(true);
            }else {
                listener.toggleMenuButton(false, true);
            }

            // Returns false because the press was used to close a panel.
            return false;
        }else if (bsbTranfer!=null&&bsbTranfer.getState()==CustomBottomSheetBehavior.STATE_EXPANDED){
            bsbTranfer.setState(CustomBottomSheetBehavior.STATE_COLLAPSED);
            return false;
        }else if (!TextUtils.isEmpty(getTransferStationList())) {
            // getTransferStationList is non-empty while both ends are set on the map, and then the
            // result page is closed.
            closeTransferResult();
            return false;
        }else if (recordShowing) {
            listener.toggleMenuButton(true, true);
            showRecordLayout(false);
            return false;
        } else if (lineStationShowing){
            listener.toggleMenuButton(true, true);
            shoLineStation(false,0);
            return false;
        } else {
            return true;
        }

    }


    public void isInCurrentCity(Boolean show) {

        if (lineStationView != null) {
            // Outside the current city the picker hides its nearby-station section.
            lineStationView.hideNearbyStation(!show);
        }
    }

    /**
     * Builds the station picker and the bottom line list after each database load, then fills both
     * in the background. The picker starts parked below the screen, like the history overlay.
     */
    private void initLineAndStation() {
        // Old picker views are removed so a city change does not leave two pickers.
        lineStationContainerLayout.removeAllViews();
        lineStationView = new LineStationView(mActivity, lineStationContainerLayout);
        bottomLineStationView = new BottomLineStationView(context,lineAndStationLayout,bsbTranfer);
        bottomLineStationView.setListener(new BottomLineStationView.Listener() {
            @Override
            public void onItemClick(Station station) {
                onClickInfoFormLineList(station);
            }

            @Override
            public void onClose() {

            }
        });
        lineStationContainerLayout.setVisibility(View.VISIBLE);
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(lineStationContainerLayout, "translationY", 0,
                context.getResources().getDisplayMetrics().heightPixels + 200);
        moveIn.setDuration(0);
        moveIn.start();
        lineStationView.setListener(new LineStationView.Listener() {
            @Override
            public void onItemClick(Station data) {
                // The menu buttons come back only when the result page is hidden; on the result
                // page they stay hidden.
                if (listener!=null&&resultLayout.getVisibility()==View.GONE)
                listener.toggleMenuButton(true, true);

                shoLineStation(false,0);

                // The pick fills the end chosen when the picker was opened.
                if (selectStartStation) {
                    setStartStation(data);
                } else {
                    setEndStation(data);
                }
            }

            @Override
            public void onClose() {
                if (listener!=null&&resultLayout.getVisibility()==View.GONE)
                listener.toggleMenuButton(true, true);
                shoLineStation(false,0);
            }
        });

        // Both tasks read the database that InitDataTask has just loaded.
        new InitLineStationTask().execute();

        new InitSelectStationTask().execute();

    }


    /**
     * Groups the database's line-station rows into one station list per line. A new group starts
     * whenever the line id changes, so the rows are expected to be ordered by line. Lines of type
     * 2 are left out.
     */
    private class InitLineStationTask extends AsyncTask<Void, Void, List<LineStations>> {

        @Override
        protected List<LineStations> doInBackground(Void... voids) {
            List<LineStations> lineStationsList = new ArrayList<>();

            try {
                List<LineStation2> lineStationList = MetroDB.getInstance().queryAllLineStation();
                Line line = null;
                ArrayList<Station> stationList = null;
                for (int i = 0; i < lineStationList.size(); i++) {
                    LineStation2 lineStation = lineStationList.get(i);
                    // Rows of lines with type 2 are skipped.
                    if (lineStation.getLine().getLineType() == 2) continue;
                    // Rows of one line that are not next to each other would create a second group
                    // for that line.
                    if (line == null || line.getId() != lineStation.getLine().getId()) {
                        stationList = new ArrayList<>();
                        line = lineStation.getLine();
                        lineStationsList.add(new LineStations(line,stationList));
                    }
                    // Skip a repeat of the line's first station
                    if (stationList.size()>0&&lineStation.getStation().getId() ==stationList.get(0).getId())continue;
                    stationList.add(lineStation.getStation());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return lineStationsList;
        }

        @Override
        protected void onPostExecute(List<LineStations> lineStations) {
            super.onPostExecute(lineStations);
            // Sorted by getOpened descending, so a line with opened 1 comes before one with 0; the
            // sort keeps the database order among equal values.
            Collections.sort(lineStations, new Comparator<LineStations>() {
                @Override
                public int compare(LineStations ts, LineStations t1) {
                    return t1.getLine().getOpened()-ts.getLine().getOpened();
                }
            });
            lineStationView.setLineStation(lineStations);
            bottomLineStationView.setLineStation(lineStations);
        }
    }

    /**
     * Loads the current city's recently picked stations for the picker. Any error gives an empty
     * list.
     */
    private class InitSelectStationTask extends AsyncTask<Void, Void, List<Station>> {

        @Override
        protected List<Station> doInBackground(Void... voids) {
            List<Station> stations = new ArrayList<>();

            try {
                String city = MetroMapPrefs.getECity();
                if (!TextUtils.isEmpty(city)) {
                    stations.addAll(SelectRecordTable.getInstance(context).selectAll(city));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return stations;
        }

        @Override
        protected void onPostExecute(List<Station> stations) {
            super.onPostExecute(stations);

            // The picker shows these as its recent selections.
            lineStationView.setSelectRecord(stations);
        }
    }

    /**
     * Slides the station picker in or out.
     *
     * @param result      true to show the picker
     * @param clickRouter passed on to LineStationView#setRouter
     */
    private void shoLineStation(boolean result,int clickRouter){
        // Showing slides the picker up over 400 ms, sets its router value, opens the keyboard and
        // reloads the recent picks.
        if (result){
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(lineStationContainerLayout, "translationY",
                    context.getResources().getDisplayMetrics().heightPixels + 200,0);
            moveIn.setDuration(400);
            moveIn.start();
            if (lineStationView != null) {
                lineStationView.setRouter(clickRouter);
                lineStationView.autoShowSoftInput();
                new InitSelectStationTask().execute();
            }
            lineStationShowing = true;
        }else {
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(lineStationContainerLayout, "translationY", 0,
                    context.getResources().getDisplayMetrics().heightPixels + 200);
            moveIn.setDuration(400);
            moveIn.start();

            // The flag is cleared at once, while the slide-out animation still runs.
            lineStationShowing = false;
            // The keyboard is hidden 200 ms into the slide-out.
            lineStationContainerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftInput(lineStationContainerLayout);
                }
            },200);
        }
    }

    /**
     * Slides the history overlay in or out over 400 ms and updates recordShowing at once.
     */
    private void showRecordLayout(boolean show){
        recordShowing=show;
        if (show){
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(historySearchLayout, "translationY",
                    context.getResources().getDisplayMetrics().heightPixels + 200,0);
            moveIn.setDuration(400);
            moveIn.start();
            // The dim background is set only after the slide-in ends, so the area above the panel
            // is not dimmed while it moves.
            moveIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator, boolean b) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    historySearchLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.black_50));
                }
            });
        }else {
            // The dim is removed before sliding out, so it does not travel down with the panel.
            historySearchLayout.setBackgroundColor(0);
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(historySearchLayout, "translationY", 0,
                    context.getResources().getDisplayMetrics().heightPixels + 200);
            moveIn.setDuration(400);
            moveIn.start();

        }
    }

    /**
     * Closes the normal or locate popup and returns true so the caller skips its own action; the
     * not-opened popup is not checked here.
     */
    public boolean needHideView() {
        if (stationInfoView != null && stationInfoView.getRootView().getVisibility() == View.VISIBLE) {
            hideStationInfoView();
            return true;
        } else if (locateStationInfoView != null && locateStationInfoView.getRootView().getVisibility() == View.VISIBLE) {
            hideStationInfoView();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches the city's planning image. A cancelable loading dialog cancels the request when
     * dismissed. An empty image URL shows a toast; otherwise ImageActivity opens with a title of
     * the city name plus a fixed suffix, the URL and sharing on.
     */
    private void getPlanningMap() {
        metroModel.getPlanningMap(new SimpleApiCallback<PlanningMapApiResult>() {
            @Override
            public void onStart() {
                ((BaseActivity)context).showLoadingDialog("\u6b63\u5728\u83b7\u53d6\u6570\u636e", true, false, new SimpleDialogListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        super.onCancel(dialog);
                       getTask().cancel(true);
                    }
                });
            }

            @Override
            public void onFinish() {
                ((BaseActivity)context).hideLoadingDialog();
            }

            @Override
            public void onSuccess(PlanningMapApiResult result) {
                if (TextUtils.isEmpty(result.getPic())) {
                    ((BaseActivity)context).showToast("\u6682\u65e0\u89c4\u5212\u56fe");
                } else {
                    Bundle bundle = new Bundle();

                    Intent intent = new Intent(context, ImageActivity.class);
                    intent.putExtra("title", MetroMapPrefs.getCCity()+"\u89c4\u5212\u56fe");
                    intent.putExtra("url", result.getPic());
                    intent.putExtra("showShare", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }

            @Override
            public boolean onApiFailure(String code, String message) {
                ((BaseActivity)context).showToast(message);
                return true;
            }
        });
    }
}
