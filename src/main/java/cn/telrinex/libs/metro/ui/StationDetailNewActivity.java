/*
 * Shows one metro station's details: a Baidu map in the upper area and a bottom sheet below it
 * holding per-line timetable and direction rows, in-station facilities and exit entries. onCreate
 * resolves the Station from the intent or saved state, then init builds the views, asks the
 * presenter for a banner ad, and after 300 ms setData draws the station pin, builds line rows from
 * the local database and loads exits, which in turn requests facility data or falls back to the
 * offline panels. setStationData merges server exit data into the local exit list, rebuilds the
 * facility and exit rows and initialises the map once. Map framing hangs on shared fields
 * (stationList, curStationIndex, needShowPointList, stationMarker, exitOption, mExitsLatLng,
 * icHeight, autoGetTop) that addLine, the addMarker variants and both setBounds overloads read and
 * rewrite, so their call order decides what the camera fits.
 */
package cn.telrinex.libs.metro.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.widget.LoadingDialog;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.app.ui.SimpleDialogListener;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.OnAdListener;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.adapter.FacilityAdapter;
import cn.telrinex.libs.metro.bean.ApiResult;
import cn.telrinex.libs.metro.bean.ExitInfo;
import cn.telrinex.libs.metro.bean.FacilityInfo;
import cn.zaltador.metro.metroview.model.Line;
import cn.telrinex.libs.metro.bean.LineStation;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.bean.StationFacility;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.db.MetroDB;
import cn.telrinex.libs.metro.model.MetroModel;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class StationDetailNewActivity extends BaseActivity implements StationDetailActivityV {
	private LinearLayout backLayout, containerLayout, noNetworkMapLayout, infoLayout, adLayout;
	private ImageView reLocationIv;
	private TextView tempTextView;
	private SimpleDraweeView washCoverIv;
	private TextView stationNameTv, stationInfoTv, facilityTv, exitsTv, zoomTv, stationNotOpenTv;
	private NestedScrollView nestedScrollView;
	private ConstraintLayout imageLayout;
	private LinearLayout facilityContainerLayout, exitsContainerLayout, promptLayout, noExitsLayout;
	/**
	 * Exit rows for this station, loaded from the local database by station name in queryExitInfo
	 * and later updated in place by setStationData; stays null until that query succeeds, and the
	 * marker click handler and exit list builder both read it.
	 */
	private ArrayList<ExitInfo> exitInfoArrayList;
	private Station station;
	/**
	 * bottomSheetBehavior drives the main details sheet over the map; facilityBsb drives the
	 * separate sheet that lists nearby places for one facility.
	 */
	private BottomSheetBehavior bottomSheetBehavior, facilityBsb;
	private StationDetailActivityP presenter;
	private MapView mapView;
	private ConstraintLayout outerFacilityLayout;
	private RecyclerView facilityRv;
	/**
	 * Line currently drawn on the map; null means only the station pin (and possibly an exit pin)
	 * is shown, and setLineToMap uses it to tell a second tap on the same line from a new one.
	 */
	private Line curline;
	/**
	 * Value read from the saved file "isFirstOpenDetail"; while it is null or empty, the exit
	 * location hint bubble may be shown, and tapping an exit location icon stores "1" there.
	 */
	private String isFirst = "";
	LoadingDialog loadingDialog;
	private MetroModel<BaseP> metroModel;
	/**
	 * Last facility result handed to setStationData; share and correctFacility need it and do
	 * nothing useful while it is null.
	 */
	private StationFacility mStationFacility;
	private FrameLayout stationNotOpenedLayout;
	/**
	 * Whether to jump to the facility section after content loads; any touch on the scroll view
	 * clears it so later delayed scrolls don't fight the user.
	 */
	private boolean scrollFacility = false;
	/**
	 * When true, the next finished map movement checks whether the station pin lies under the
	 * status bar and refits once; set when the sheet expands and whenever addLine redraws.
	 */
	private boolean autoGetTop = false;
	/**
	 * Extra top padding in pixels used by setBounds and by the relocation-button visibility test;
	 * 0 means it has not been worked out for the current view.
	 */
	private int icHeight = 0;
	/**
	 * Guards initMap so the map style and listeners are installed once, even though setStationData
	 * can run again after a reload.
	 */
	private boolean initMap = false;
	/**
	 * True when the last two-argument addMarker call was for an exit, which makes refits target
	 * exitOption's position alone rather than the station or line points.
	 */
	private boolean showExitLocation = false;
	/**
	 * One pair per line row: the gray "not on map" icon and the selected icon; setLineToMap resets
	 * every pair before highlighting one.
	 */
	private List<Pair<ImageView, ImageView>> showInMapStatusIvList = new ArrayList<>();
	/**
	 * Ensures only the first exit with coordinates shows the location hint bubble during one build
	 * of the exit rows.
	 */
	private boolean showLocationPrompt = false;
	/**
	 * Coordinates of the exit currently pinned on the map, or null; it survives addLine so the
	 * exit pin is redrawn after the map is cleared, and tapping the same exit again clears it.
	 */
	private LatLng mExitsLatLng;
	/**
	 * Every exit location icon built so far, so selecting one exit can reset all the others to the
	 * static icon.
	 */
	private List<GifImageView> gifImageViews = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records an analytics event each time the screen is created.
		MobclickAgent.onEvent(activity, "clickv618");
		BarUtils.transparentStatusBar(StationDetailNewActivity.this);
		BarUtils.setStatusBarLightMode(StationDetailNewActivity.this, true);
		setContentView(R.layout.activity_station_datail_new);

		presenter = new StationDetailActivityP(activity, this);

		metroModel = new MetroModel<>(activity, null);


		// A fresh launch reads the station and the facility-jump flag from the intent; a recreated
		// activity reads them back from the bundle that onSaveInstanceState wrote under the same
		// keys.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null && intent.hasExtra("intent_data_station")) {
				station = (Station) intent.getSerializableExtra("intent_data_station");
				scrollFacility = intent.getBooleanExtra("intent_data_station_show_facility", false);
			}
		} else {
			if (savedInstanceState.containsKey("intent_data_station")) {
				station = (Station) savedInstanceState.getSerializable("intent_data_station");
				scrollFacility = savedInstanceState.getBoolean("intent_data_station_show_facility", false);
			}
		}
		// Must run after station is resolved, because initView calls station methods directly.
		init();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the same two keys onCreate and onRestoreInstanceState look for, so the screen can
		// be rebuilt after the process or activity is recreated.
		outState.putSerializable("intent_data_station", station);
		outState.putBoolean("intent_data_station_show_facility", scrollFacility);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads the station again from the bundle; onCreate has already done the same, so this
		// only repeats the values it set.
		if (savedInstanceState != null && savedInstanceState.containsKey("intent_data_station")) {
			station = (Station) savedInstanceState.getSerializable("intent_data_station");
			scrollFacility = savedInstanceState.getBoolean("intent_data_station_show_facility", false);
		}
	}


	/**
	 * On API 23 and above, pushes the group's content below the status bar by its height, since
	 * onCreate makes the status bar transparent; on older versions the padding is left as it is.
	 */
	public void setTopPadding(ViewGroup viewGroup) {
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			viewGroup.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
		}
	}

	@Override
	protected void init() {
		// The stored object is cast to String and may be null on first use; later checks use
		// TextUtils.isEmpty, which treats null as empty.
		isFirst = (String) SaveObjectUtils.getObjectFromFile(activity, "isFirstOpenDetail");
		initView();
		// When the ad loads, the facility jump is applied again, since content above the facility
		// section may have changed by then; closing the ad does nothing here.
		presenter.showMidBannerAd(adLayout, new OnAdListener() {
			@Override
			public void onSuccess() {
				scrollFacility();
			}

			@Override
			public void onClose() {

			}
		});
		//延迟300毫秒进行数据的加载
		containerLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Posted to the UI thread through the container's handler, so data loading starts
				// 300 ms after init returns rather than inside onCreate.
				setData();
			}
		}, 300);

	}


	private void initView() {
		noNetworkMapLayout = (LinearLayout) findViewById(R.id.noNetworkMapLayout);
		stationNotOpenedLayout = (FrameLayout) findViewById(R.id.stationNotOpenLayout);
		stationNotOpenTv = (TextView) findViewById(R.id.stationNotOpenTv);
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		reLocationIv = (ImageView) findViewById(R.id.reLocationIv);
		promptLayout = (LinearLayout) findViewById(R.id.promptLayout);
		stationNameTv = (TextView) findViewById(R.id.stationNameTv);
		mapView = (MapView) findViewById(R.id.mapView);
//		设置缩放级别最大和最小值
		mapView.getMap().setMaxAndMinZoomLevel(13, 21);
		// Starts at zoom 19, inside the 13 to 21 range set just above; later setBounds calls
		// replace this view once pins exist.
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(19));

		containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
		// The container is the main bottom sheet that holds the info, facility and exit tabs.
		bottomSheetBehavior = BottomSheetBehavior.from(containerLayout);

		infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		stationInfoTv = (TextView) findViewById(R.id.stationInfoTv);
		facilityTv = (TextView) findViewById(R.id.facilityTv);
		exitsTv = (TextView) findViewById(R.id.exitsTv);
		nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

		washCoverIv = (SimpleDraweeView) findViewById(R.id.washCoverIv);
		zoomTv = (TextView) findViewById(R.id.zoomTv);
		imageLayout = (ConstraintLayout) findViewById(R.id.imageLayout);
		facilityContainerLayout = (LinearLayout) findViewById(R.id.facilityContainerLayout);
		exitsContainerLayout = (LinearLayout) findViewById(R.id.exitsContainerLayout);
		noExitsLayout = (LinearLayout) findViewById(R.id.noExitsLayout);


		outerFacilityLayout = (ConstraintLayout) findViewById(R.id.outerFacilityLayout);
		facilityRv = (RecyclerView) findViewById(R.id.facilityRv);
		// The nearby-facility panel is its own bottom sheet, separate from the main one.
		facilityBsb = BottomSheetBehavior.from(outerFacilityLayout);

		//设置顶部PaddingView
		backLayout.setPadding(0, AppUtils.getStatusBarHeight(activity), 0, 0);

		facilityBsb.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				// Any drag on the facility sheet snaps it back to expanded, so the user cannot
				// drag it shut; only outerClosePageIv collapses it.
				if (newState == BottomSheetBehavior.STATE_DRAGGING) {
					facilityBsb.setState(BottomSheetBehavior.STATE_EXPANDED);
				}
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {

			}
		});


		//点击tab，滑动底部滑动布局
		stationInfoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The info tab scrolls the sheet content to the very top.
				nestedScrollView.scrollTo(0, 0);
			}
		});
		facilityTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The facility tab scrolls to the top of the facility section, read from its
				// current layout position at click time.
				nestedScrollView.scrollTo(0, findViewById(R.id.facilityLayout).getTop());
			}
		});
		exitsTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exits section starts where the facility section ends, so the exits tab
				// scrolls to that bottom edge.
				nestedScrollView.scrollTo(0, findViewById(R.id.facilityLayout).getBottom());
			}
		});
		// Highlights the tab for the section under the current scroll offset: past the facility
		// bottom selects exits (2), past the info block bottom selects facilities (1), otherwise
		// info (0); e.g. with the info block ending at 600 and facilities at 1400, scrollY 900
		// selects 1. selectTabTitle also logs an analytics event, so one fires on every scroll
		// change.
		nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				//设置顶部标题颜色
				if (scrollY >= findViewById(R.id.facilityLayout).getBottom()) {
					selectTabTitle(2);
				} else if (scrollY >= findViewById(R.id.infoContainerLayout).getBottom()) {
					selectTabTitle(1);
				} else {
					selectTabTitle(0);
				}
			}
		});
		nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the scroll view handle the touch normally; the listener
				// only cancels the pending jump to facilities.
				scrollFacility = false;
				return false;
			}
		});
		findViewById(R.id.reportTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "clickv580");
				// Error reporting opens only with a network connection; otherwise a toast asks the
				// user to check the network.
				if (NetworkUtils.isConnected()) {
					errorReporting();
				} else {
					showToast("网络不可用，请检查网络设置");
				}
			}
		});
		noExitsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens exit correction with this station and the current exit list, which may be
				// null or empty at this point.
				Intent intent = new Intent(activity, CorrectStationExitsActivity.class);
				intent.putExtra(Station.class.getSimpleName(), station);
				intent.putParcelableArrayListExtra("Exits", exitInfoArrayList);
				startActivity(intent);
			}
		});
		findViewById(R.id.shareTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "clickv039");
				share();
			}
		});
		//从这里出发
		findViewById(R.id.startTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "clickv022");
				// For a station open on its line, broadcasts action "setStation" carrying the
				// station and IS_START_STATION true, then closes; stations not open only get a
				// toast.
				if (station.isOpenedInLine()) {
					Intent intent = new Intent("setStation");
					Bundle bundle = new Bundle();
					bundle.putSerializable(Station.class.getSimpleName(), station);
					bundle.putBoolean("IS_START_STATION", true);
					intent.putExtras(bundle);
					sendBroadcast(intent);
					finish();
				} else {
					showToast("站点建设中，即将开通");
				}
			}
		});
		//到这里去
		findViewById(R.id.endTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "clickv023");
				// Same broadcast as the start button but with IS_START_STATION false, marking the
				// station as the destination.
				if (station.isOpenedInLine()) {
					Intent intent = new Intent("setStation");
					Bundle bundle = new Bundle();
					bundle.putSerializable(Station.class.getSimpleName(), station);
					bundle.putBoolean("IS_START_STATION", false);
					intent.putExtras(bundle);
					sendBroadcast(intent);
					finish();
				} else {
					showToast("站点建设中，即将开通");
				}
			}
		});


		findViewById(R.id.outerClosePageIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The only way to close the facility sheet, since dragging it re-expands it.
				facilityBsb.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		reLocationIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refits the map to the station or line points; does nothing until a station pin
				// has been recorded.
				if (stationMarker != null) {
					setBounds(needShowPointList);
				}
			}
		});

		// On every state change of the main sheet, refits the map so pins stay clear of the sheet;
		// with line points present this happens only on expanded or collapsed, and with none it
		// refits on each change.
		bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				//只要是展开或者收起状态做了位置调整，来判断地图上是否有点显示
				if (!needShowPointList.isEmpty()) {
					if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
						if (newState == BottomSheetBehavior.STATE_EXPANDED) {
							// Expanding turns the map back to north-up and arms the one-time
							// status-bar overlap check in the map status listener.
							autoGetTop = true;
							MapStatus mapStatus = new MapStatus.Builder()
									.rotate(0)//设置指南针(正北) 为0
									.build();
							mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
						}

						//当滑动到底部的时候重新设置大小，照顾点位
						if (showExitLocation) {
							setBounds(exitOption.getPosition());
						} else {
							setBounds(needShowPointList);
						}

					}
				} else {
					// 如果没有点就直接固定使用基本定位
					setBounds(needShowPointList);
				}


			}


			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
				if (stationNotOpenedLayout.getVisibility() == View.VISIBLE) {
					// Keeps the not-opened message centred in the visible map area: padding is 56
					// dp when fully expanded (offset 1) and 56 + 81 = 137 dp when collapsed
					// (offset 0); at offset 0.5 it is 56 + 40.5 dp, converted to pixels.
					int topMargin = (int) (SizeUtils.dp2px(56) + SizeUtils.dp2px(81) * (1 - slideOffset));
					stationNotOpenTv.setPadding(0, topMargin, 0, 0);
				}
				if (noNetworkMapLayout.getVisibility() == View.VISIBLE) {
					// Same interpolation for the no-network map panel, from 50 dp expanded to 131
					// dp collapsed.
					int topMargin = (int) (SizeUtils.dp2px(50) + SizeUtils.dp2px(81) * (1 - slideOffset));
					noNetworkMapLayout.setPadding(0, topMargin, 0, 0);
				}

			}
		});


		findViewById(R.id.blockIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		// The sheet starts expanded.
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

		// A station with opened 0 and latitude 0 has no map position, so the not-opened overlay
		// covers the map; its text then gets a top margin equal to the status bar height after the
		// first layout.
		if (station.getOpened() == 0 && station.getLat() == 0) {
			stationNotOpenedLayout.setVisibility(View.VISIBLE);
			stationNotOpenTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stationNotOpenTv.getLayoutParams();
					int height = AppUtils.getStatusBarHeight(activity);
					layoutParams.topMargin = height;
					stationNotOpenTv.setLayoutParams(layoutParams);
					// Removes itself so the margin is applied only on the first global layout and
					// not on every later one.
					stationNotOpenTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		}


		// Stations not open on their line get dimmed start and end buttons; the clicks still
		// arrive and show a toast.
		if (!station.isOpenedInLine()) {
			findViewById(R.id.startTv).setAlpha(0.5f);
			findViewById(R.id.endTv).setAlpha(0.5f);
		}
	}

	private void share() {
		//share
		if (mStationFacility == null) {
			return;
		}
		// The link combines the configured city value and the server's station code, joined with
		// "_s_".
		String shareUrl = "https://m.metro.example/" + MetroMapPrefs.getECity() + "_s_" + mStationFacility.getStation_info().getCode();
		UMWeb shareContent = new UMWeb(shareUrl);
		shareContent.setThumb(new UMImage(activity, R.drawable.ic_share_logo));
		// One title string, naming the city and the station, serves as both the share title and
		// its description.
		String title = "我在地铁助手查到了" + MetroMapPrefs.getCCity() + station.getcName() + "地铁站的信息";
		shareContent.setTitle(title);
		shareContent.setDescription(title);


		Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		contentView.findViewById(R.id.qqLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
				// When the chosen share target app is installed, the web card is shared through it
				// with callbacks that ignore the outcome; otherwise the link is copied to the
				// clipboard and a toast says so.
				if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
					new ShareAction(activity)
							.setPlatform(SHARE_MEDIA.QQ)
							.withMedia(shareContent)
							.setCallback(new UMShareListener() {
								@Override
								public void onStart(SHARE_MEDIA share_media) {

								}

								@Override
								public void onResult(SHARE_MEDIA share_media) {
								}

								@Override
								public void onError(SHARE_MEDIA share_media, Throwable throwable) {

								}

								@Override
								public void onCancel(SHARE_MEDIA share_media) {

								}
							})
							.share();
				} else {
					copy(shareUrl);
					showToast("已复制分享链接，快去粘贴吧~");
				}
			}
		});
		contentView.findViewById(R.id.wechatLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
				// Same flow as the first share target, for the second one.
				if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
					new ShareAction(activity)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.withMedia(shareContent)
							.setCallback(new UMShareListener() {
								@Override
								public void onStart(SHARE_MEDIA share_media) {
								}

								@Override
								public void onResult(SHARE_MEDIA share_media) {
								}

								@Override
								public void onError(SHARE_MEDIA share_media, Throwable throwable) {

								}

								@Override
								public void onCancel(SHARE_MEDIA share_media) {

								}
							})
							.share();
				} else {
					copy(shareUrl);
					showToast("已复制分享链接，快去粘贴吧~");
				}
			}
		});
		contentView.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
			}
		});
		bottomDialog.setContentView(contentView);
		// Read after setContentView, which gives the content view its layout params; the width is
		// then forced to the screen width so the bottom dialog spans edge to edge.
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		contentView.setLayoutParams(layoutParams);
		// Bottom gravity plus cancel-on-outside-touch makes the dialog act as a bottom action
		// sheet.
		bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
		bottomDialog.setCanceledOnTouchOutside(true);
		bottomDialog.show();
	}

	/**
	 * Offers two paths: facility correction through correctFacility, or the exit correction screen
	 * with the current exit list.
	 */
	private void errorReporting() {
		Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_station_error_reporting, null);
		contentView.findViewById(R.id.correctFacilityTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
				correctFacility();
			}
		});
		contentView.findViewById(R.id.correctExitsTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
				Intent intent = new Intent(activity, CorrectStationExitsActivity.class);
				intent.putExtra(Station.class.getSimpleName(), station);
				intent.putParcelableArrayListExtra("Exits", exitInfoArrayList);
				startActivity(intent);
			}
		});
		contentView.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
			}
		});
		bottomDialog.setContentView(contentView);
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		contentView.setLayoutParams(layoutParams);
		bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
		bottomDialog.setCanceledOnTouchOutside(true);
		bottomDialog.setCancelable(true);
		bottomDialog.show();
	}

	/**
	 * 纠错出入口设备
	 *
	 * @param position
	 * @param exitInfo
	 */
	private void addExitsFacility(int position, ExitInfo exitInfo) {
		// Edits go to the object returned by clone(), not the list entry shown on screen; if
		// cloning throws, the method returns without showing the dialog.
		ExitInfo copyExitInfo = null;
		try {
			copyExitInfo = (ExitInfo) exitInfo.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		if (copyExitInfo == null) {
			return;
		}

		Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_station_add_exits_facility, null);
		ConstraintLayout escalatorUpLayout = (ConstraintLayout) contentView.findViewById(R.id.escalatorUpLayout);
		ImageView escalatorUpSelectIv = (ImageView) contentView.findViewById(R.id.escalatorUpSelectIv);
		ImageView escalatorUpIv = (ImageView) contentView.findViewById(R.id.escalatorUpIv);
		TextView escalatorUpTv = (TextView) contentView.findViewById(R.id.escalatorUpTv);
		ConstraintLayout escalatorDownLayout = (ConstraintLayout) contentView.findViewById(R.id.escalatorDownLayout);
		ImageView escalatorDownSelectIv = (ImageView) contentView.findViewById(R.id.escalatorDownSelectIv);
		ImageView escalatorDownIv = (ImageView) contentView.findViewById(R.id.escalatorDownIv);
		TextView escalatorDownTv = (TextView) contentView.findViewById(R.id.escalatorDownTv);
		ConstraintLayout elevatorDisabledLayout = (ConstraintLayout) contentView.findViewById(R.id.elevatorDisabledLayout);
		ImageView elevatorDisabledSelectIv = (ImageView) contentView.findViewById(R.id.elevatorDisabledSelectIv);
		ImageView elevatorDisabledIv = (ImageView) contentView.findViewById(R.id.elevatorDisabledIv);
		TextView elevatorDisabledTv = (TextView) contentView.findViewById(R.id.elevatorDisabledTv);

		ConstraintLayout elevatorLayout = (ConstraintLayout) contentView.findViewById(R.id.elevatorLayout);
		ImageView elevatorSelectIv = (ImageView) contentView.findViewById(R.id.elevatorSelectIv);
		ImageView elevatorIv = (ImageView) contentView.findViewById(R.id.elevatorIv);
		TextView elevatorTv = (TextView) contentView.findViewById(R.id.elevatorTv);

		ConstraintLayout stairsLayout = (ConstraintLayout) contentView.findViewById(R.id.stairs_Layout);
		ImageView stairsSelectIv = (ImageView) contentView.findViewById(R.id.stairsSelectIv);
		ImageView stairsIv = (ImageView) contentView.findViewById(R.id.stairsIv);
		TextView stairsTv = (TextView) contentView.findViewById(R.id.stairsTv);

		// Snapshot of the five flags as one string in a fixed order, e.g.
		// "truefalsefalsefalsetrue" for up escalator and stairs; each toggle rebuilds the same
		// string and compares it, so submit is enabled only while the selection differs from how
		// the dialog opened.
		final String facilityHashCode = "" + copyExitInfo.getEscalatorUp() + copyExitInfo.getEscalatorDown() + copyExitInfo.getElevatorDisabled() + copyExitInfo.getElevator() + copyExitInfo.getStairs();
		TextView submitTv = (TextView) contentView.findViewById(R.id.submitTv);

		// Each tile's tag holds its current on or off state; the click handlers flip the tag and
		// read it back as the new value.
		escalatorUpLayout.setTag(copyExitInfo.getEscalatorUp());
		escalatorDownLayout.setTag(copyExitInfo.getEscalatorDown());
		elevatorDisabledLayout.setTag(copyExitInfo.getElevatorDisabled());
		elevatorLayout.setTag(copyExitInfo.getElevator());
		stairsLayout.setTag(copyExitInfo.getStairs());
		// Paints every tile in its starting state before any clicks.
		changeFacilityColor(escalatorUpLayout, escalatorUpSelectIv, escalatorUpIv, escalatorUpTv, copyExitInfo.getEscalatorUp());
		changeFacilityColor(escalatorDownLayout, escalatorDownSelectIv, escalatorDownIv, escalatorDownTv, copyExitInfo.getEscalatorDown());
		changeFacilityColor(elevatorDisabledLayout, elevatorDisabledSelectIv, elevatorDisabledIv, elevatorDisabledTv, copyExitInfo.getElevatorDisabled());
		changeFacilityColor(elevatorLayout, elevatorSelectIv, elevatorIv, elevatorTv, copyExitInfo.getElevator());
		changeFacilityColor(stairsLayout, stairsSelectIv, stairsIv, stairsTv, copyExitInfo.getStairs());
		final ExitInfo finalExitInfo = copyExitInfo;
		escalatorUpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips this tile's state and repaints it; the other four tiles repeat this same
				// toggle, store and compare flow for their own flag.
				if ((boolean) v.getTag()) {
					v.setTag(false);
					changeFacilityColor(escalatorUpLayout, escalatorUpSelectIv, escalatorUpIv, escalatorUpTv, false);
				} else {
					v.setTag(true);
					changeFacilityColor(escalatorUpLayout, escalatorUpSelectIv, escalatorUpIv, escalatorUpTv, true);
				}
				// The new value is written into the copy before the string is rebuilt, so
				// changeLater includes this click; toggling twice restores the original string and
				// disables submit again.
				finalExitInfo.setEscalatorUp((Boolean) v.getTag());
				String changeLater = "" + finalExitInfo.getEscalatorUp() + finalExitInfo.getEscalatorDown() + finalExitInfo.getElevatorDisabled() + finalExitInfo.getElevator() + finalExitInfo.getStairs();
				// Submit is enabled exactly when the current flags differ from the opening
				// snapshot.
				submitTv.setEnabled(!facilityHashCode.equals(changeLater));
				if (facilityHashCode.equals(changeLater)) {
					// tintDrawable mutates the button's current background, so the gray or red
					// tint stays with this button.
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.gray)));
				} else {
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.red)));
				}
			}
		});
		escalatorDownLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle flow as the up escalator tile, for the down escalator flag.
				if ((boolean) v.getTag()) {
					v.setTag(false);
					changeFacilityColor(escalatorDownLayout, escalatorDownSelectIv, escalatorDownIv, escalatorDownTv, false);
				} else {
					v.setTag(true);
					changeFacilityColor(escalatorDownLayout, escalatorDownSelectIv, escalatorDownIv, escalatorDownTv, true);
				}
				finalExitInfo.setEscalatorDown((Boolean) v.getTag());
				String changeLater = "" + finalExitInfo.getEscalatorUp() + finalExitInfo.getEscalatorDown() + finalExitInfo.getElevatorDisabled() + finalExitInfo.getElevator() + finalExitInfo.getStairs();
				submitTv.setEnabled(!facilityHashCode.equals(changeLater));
				if (facilityHashCode.equals(changeLater)) {
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.gray)));
				} else {
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.red)));
				}
			}
		});
		elevatorDisabledLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle flow, for the accessible elevator flag.
				if ((boolean) v.getTag()) {
					v.setTag(false);
					changeFacilityColor(elevatorDisabledLayout, elevatorDisabledSelectIv, elevatorDisabledIv, elevatorDisabledTv, false);
				} else {
					v.setTag(true);
					changeFacilityColor(elevatorDisabledLayout, elevatorDisabledSelectIv, elevatorDisabledIv, elevatorDisabledTv, true);
				}
				finalExitInfo.setElevatorDisabled((Boolean) v.getTag());
				String changeLater = "" + finalExitInfo.getEscalatorUp() + finalExitInfo.getEscalatorDown() + finalExitInfo.getElevatorDisabled() + finalExitInfo.getElevator() + finalExitInfo.getStairs();
				submitTv.setEnabled(!facilityHashCode.equals(changeLater));
				if (facilityHashCode.equals(changeLater)) {
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.gray)));
				} else {
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.red)));
				}
			}
		});
		elevatorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle flow, for the elevator flag.
				if ((boolean) v.getTag()) {
					v.setTag(false);
					changeFacilityColor(elevatorLayout, elevatorSelectIv, elevatorIv, elevatorTv, false);
				} else {
					v.setTag(true);
					changeFacilityColor(elevatorLayout, elevatorSelectIv, elevatorIv, elevatorTv, true);
				}
				finalExitInfo.setElevator((Boolean) v.getTag());
				String changeLater = "" + finalExitInfo.getEscalatorUp() + finalExitInfo.getEscalatorDown() + finalExitInfo.getElevatorDisabled() + finalExitInfo.getElevator() + finalExitInfo.getStairs();
				submitTv.setEnabled(!facilityHashCode.equals(changeLater));
				if (facilityHashCode.equals(changeLater)) {
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.gray)));
				} else {
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.red)));
				}
			}
		});
		stairsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle flow, for the stairs flag.
				if ((boolean) v.getTag()) {
					v.setTag(false);
					changeFacilityColor(stairsLayout, stairsSelectIv, stairsIv, stairsTv, false);
				} else {
					v.setTag(true);
					changeFacilityColor(stairsLayout, stairsSelectIv, stairsIv, stairsTv, true);
				}
				finalExitInfo.setStairs((Boolean) v.getTag());
				String changeLater = "" + finalExitInfo.getEscalatorUp() + finalExitInfo.getEscalatorDown() + finalExitInfo.getElevatorDisabled() + finalExitInfo.getElevator() + finalExitInfo.getStairs();
				submitTv.setEnabled(!facilityHashCode.equals(changeLater));
				if (facilityHashCode.equals(changeLater)) {
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.gray)));
				} else {
					submitTv.setBackground(tintDrawable(submitTv.getBackground(), ContextCompat.getColor(activity, R.color.red)));
				}
			}
		});
		contentView.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
			}
		});
		// Refers to the same copied ExitInfo that the tile handlers modify.
		ExitInfo finalExitInfo1 = copyExitInfo;
		contentView.findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
				// Sends a one-entry list, so the serialised text ends with index "1" and contains
				// no entry separator.
				ArrayList<ExitInfo> list = new ArrayList<>();
				list.add(finalExitInfo1);
				String string = exitInfo2String(list);
				submitExitsFacility(string);
			}
		});
		bottomDialog.setContentView(contentView);
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		contentView.setLayoutParams(layoutParams);
		bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
		bottomDialog.setCanceledOnTouchOutside(true);
		bottomDialog.setCancelable(true);
		bottomDialog.show();
	}


	/**
	 * Serialises exits into the correction text format: for each exit "name=>description", an
	 * optional bus block, the marker "-rank-", then if any flags are set "=>" with codes and
	 * "-elevator-", then the 1-based index, with entries joined by "-wdy-". E.g. exit "A" with
	 * address "Road<br>公交：12路", up escalator and stairs gives
	 * "A=>Road\n公交：\n12路-rank-=>1,5-elevator-1".
	 */
	private String exitInfo2String(ArrayList<ExitInfo> exitInfoArrayList) {
		String exitName, desc, busLineInfo;
		StringBuilder stringBuilder = new StringBuilder();
		int size = exitInfoArrayList.size();
		for (int i = 0; i < size; i++) {
			ExitInfo exit = exitInfoArrayList.get(i);
			exitName = exit.getExitName();
			String addr = exit.getAddr();
			// Html.fromHtml turns markup such as <br> into plain text, so tags don't reach the
			// submitted text.
			String formatAddr = Html.fromHtml(addr).toString();
			// All newlines, carriage returns and spaces are removed before splitting, so the
			// description becomes one unbroken line.
			desc = formatAddr.replaceAll("\n", "").replaceAll("\r", "").replaceAll(" ", "");
			busLineInfo = "";
			// The part before the bus marker is the description and the part after its first
			// occurrence becomes the bus info; with no marker, bus info stays empty and no bus
			// block is written.
			String[] split = desc.split("公交：");
			if (desc != null) {
				desc = split[0];
				if (split.length > 1) {
					busLineInfo = split[1];
				}
			}
			stringBuilder.append(exitName).append("=>").append(desc);
			if (!TextUtils.isEmpty(busLineInfo)) {
				stringBuilder.append("\n").append("公交：").append("\n").append(busLineInfo);
			}

			//遍历设施信息
			String elevatorInfo = "";
			// Facility codes are fixed per flag: up escalator 1, down escalator 2, accessible
			// elevator 4, elevator 3, stairs 5, written in that order.
			stringBuilder.append("-rank-");
			if (exit.getEscalatorUp()) {
				elevatorInfo += "1,";
			}
			if (exit.getEscalatorDown()) {
				elevatorInfo += "2,";
			}
			if (exit.getElevatorDisabled()) {
				elevatorInfo += "4,";
			}
			if (exit.getElevator()) {
				elevatorInfo += "3,";
			}
			if (exit.getStairs()) {
				elevatorInfo += "5,";
			}
			// Trailing comma is dropped, so "1,5," becomes "1,5"; with no flags set, nothing is
			// written between "-rank-" and the index.
			if (!elevatorInfo.isEmpty()) {
				stringBuilder.append("=>").append(elevatorInfo.substring(0, elevatorInfo.lastIndexOf(",")));
				stringBuilder.append("-elevator-");
			}

			// The index is written for every exit, whether or not it has facility flags.
			stringBuilder.append((i + 1));

			// The separator goes between entries only, never after the last.
			if (i != size - 1) {
				stringBuilder.append("-wdy-");
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Shows one facility tile as selected (red border, check icon, red icon and text) or
	 * unselected (white with gray border, empty icon, gray icon and text).
	 */
	private void changeFacilityColor(ConstraintLayout layout, ImageView selectIv, ImageView iconIv, TextView nameTv, boolean isChange) {
		if (isChange) {
			layout.setBackgroundResource(R.drawable.shape_bg_red_side_red_r8);
			selectIv.setImageResource(R.drawable.ic_facility_selected);
			iconIv.setImageDrawable(tintDrawable(iconIv.getDrawable(), ContextCompat.getColor(activity, R.color.red)));
			nameTv.setTextColor(ContextCompat.getColor(activity, R.color.red));
		} else {
			layout.setBackgroundResource(R.drawable.shape_bg_white_side_gray_r8);
			selectIv.setImageResource(R.drawable.ic_facility_normal);
			iconIv.setImageDrawable(tintDrawable(iconIv.getDrawable(), ContextCompat.getColor(activity, R.color.facility_gray)));
			nameTv.setTextColor(ContextCompat.getColor(activity, R.color.facility_gray));
		}
	}

	private Drawable tintDrawable(Drawable drawable, int color) {
		// Mutating first gives this drawable its own state, so the tint does not spread to other
		// views loaded from the same resource.
		drawable.mutate();
		Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(wrappedDrawable, color);
		// SRC_IN keeps the drawable's shape and alpha but replaces its colour with the tint.
		DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
		return wrappedDrawable;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to the share SDK so share flows that come back through an activity
		// result can finish.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Places the text on the system clipboard as a plain-text clip labelled "copy".
	 */
	private void copy(String content) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器：
		ClipData mClipData = ClipData.newPlainText("copy", content);
		// 将ClipData内容放到系统剪贴板里。
		cmb.setPrimaryClip(mClipData);
	}

	/**
	 * Line rows and the station pin come first; the exit query then leads into the facility
	 * request through initFacility.
	 */
	private void setData() {
		setUpTimeUI();
		queryExitInfo();
	}

	private void queryExitInfo() {
		if (station != null) {
			try {
				// Exits come from the local database by station name; if the query throws
				// FileNotFoundException, the list stays null and initFacility is skipped, so no
				// facility request is made.
				exitInfoArrayList = MetroDB.getInstance().queryExitInfo(station.getcName());
				initFacility();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 选中tab title文字色值变换
	 *
	 * @param pos
	 */
	private void selectTabTitle(int pos) {
		// Marks one of the three tabs (0 info, 1 facilities, 2 exits): its bottom compound
		// drawable is tinted red and its text made bold, the others get the background colour and
		// normal text, and an analytics event is logged for the chosen tab.
		switch (pos) {
			case 0:
				MobclickAgent.onEvent(activity, "clickv071");
				// Index 3 of getCompoundDrawables is the bottom drawable (left, top, right,
				// bottom), used here as the tab underline.
				DrawableCompat.setTint(stationInfoTv.getCompoundDrawables()[3], ContextCompat.getColor(activity, R.color.red));
				DrawableCompat.setTint(exitsTv.getCompoundDrawables()[3], ContextCompat.getColor(activity, R.color.bg));
				DrawableCompat.setTint(facilityTv.getCompoundDrawables()[3], ContextCompat.getColor(activity, R.color.bg));
				setTextBold(stationInfoTv, true);
				setTextBold(facilityTv, false);
				setTextBold(exitsTv, false);
				break;
			case 1:
				MobclickAgent.onEvent(activity, "clickv070");
				DrawableCompat.setTint(stationInfoTv.getCompoundDrawables()[3], ContextCompat.getColor(activity, R.color.bg));
				DrawableCompat.setTint(exitsTv.getCompoundDrawables()[3], ContextCompat.getColor(activity, R.color.bg));
				DrawableCompat.setTint(facilityTv.getCompoundDrawables()[3], ContextCompat.getColor(activity, R.color.red));
				setTextBold(stationInfoTv, false);
				setTextBold(facilityTv, true);
				setTextBold(exitsTv, false);
				break;
			case 2:
				MobclickAgent.onEvent(activity, "clickv072");
				DrawableCompat.setTint(stationInfoTv.getCompoundDrawables()[3], ContextCompat.getColor(activity, R.color.bg));
				DrawableCompat.setTint(exitsTv.getCompoundDrawables()[3], ContextCompat.getColor(activity, R.color.red));
				DrawableCompat.setTint(facilityTv.getCompoundDrawables()[3], ContextCompat.getColor(activity, R.color.bg));
				setTextBold(stationInfoTv, false);
				setTextBold(facilityTv, false);
				setTextBold(exitsTv, true);
				break;
		}
	}

	/**
	 * Uses the paint's fake-bold flag rather than a bold typeface; null views or paints are
	 * skipped and any exception is ignored.
	 */
	public void setTextBold(TextView textView, boolean isBold) {
		try {
			if (textView != null) {
				Paint paint = textView.getPaint();
				if (paint != null) {
					paint.setFakeBoldText(isBold);
				}
			}
		} catch (Throwable e) {
		}
	}


	/**
	 * 查找当前这个站点内部的设施
	 */
	private void initFacility() {
		// Resets the tabs to info before requesting facility data.
		MobclickAgent.onEvent(activity, "clickv575");
		selectTabTitle(0);
		getFacilityData();
	}

	/**
	 * 获取百度定制地图样式
	 *
	 * @param styleFileName
	 * @return
	 */
	private String getBDCustomMapStyle(String styleFileName) {
		// Copies the style asset into the cache directory because the map takes a file path. Any
		// earlier copy is replaced. Returns the path, or null when the copy fails.
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		String path = null;
		try {
			inputStream = getAssets().open("customConfigdir/" + styleFileName);
			byte[] b = new byte[inputStream.available()];
			inputStream.read(b);
			path = getCacheDir().getPath();
			File file = new File(path + "/" + styleFileName);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(b);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		if (!TextUtils.isEmpty(path)) {
			return path + "/" + styleFileName;
		}
		return null;
	}

	/**
	 * Sets up the map once: custom style, exit-marker clicks, the status-change listener that
	 * manages framing and the relocation button, and the location layer.
	 */
	private void initMap() {
		if (initMap) {
			return;
		}
		initMap = true;
		// The style asset is copied to the cache directory first because the map takes a file
		// path; on failure the path is empty and no style path is set.
		String customMapConfig = getBDCustomMapStyle("custom_map_config_CX.sty");
		if (!TextUtils.isEmpty(customMapConfig)) {
			mapView.setMapCustomStylePath(customMapConfig);
		}
		mapView.setMapCustomStyleEnable(true);
		mapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Finds the tapped exit by comparing the marker position's string form with each
				// exit's coordinates; the first match scrolls the sheet to that exit's row.
				// Markers that match no exit, such as station or line markers, do nothing, and the
				// click is always consumed.
				for (int i = 0; i < exitInfoArrayList.size(); i++) {
					ExitInfo exitInfo = exitInfoArrayList.get(i);
					if (marker.getPosition().toString().equals(exitInfo.getLatlng().toString())) {
						scrollToExitsView(i);
						break;
					}
				}
				return true;
			}
		});
		// Decoded once so the listener can read the exit pin's height for its overlap test.
		final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_marker_exits);
		mapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				/**
				 * 判断点在半屏还是整屏的情况下是否被底部tab覆盖，如果被覆盖设置移动位置
				 */
				if (autoGetTop && stationMarker != null) {
					// Screen position of the station pin, used to see whether it sits behind the
					// transparent status bar.
					Point stationP = mapView.getMap().getProjection().toScreenLocation(stationMarker.getPosition());
					if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
						//路线大头针和paddingView重叠的位置，替换
						int paddingHeight = bitmap.getHeight() + BarUtils.getStatusBarHeight();
						// When the pin's y is less than the pin height plus the status bar, it is
						// at least partly hidden, so the map refits with extra top padding; e.g. a
						// 60 px pin and 72 px status bar give a 132 px limit, and y = 100 sets
						// icHeight to 30 + 72 = 102.
						if (stationP.y < paddingHeight) {
							// Cleared before refitting so the refit's own movement finish does not
							// trigger another round.
							autoGetTop = false;
							// Half the pin height plus the status bar becomes the minimum top
							// padding that setBounds applies.
							icHeight = bitmap.getHeight() / 2 + BarUtils.getStatusBarHeight();
							//这里确定当前是用站点为定位还是出口为定位
							if (showExitLocation) {
								setBounds(exitOption.getPosition());
							} else {
								setBounds(needShowPointList);
							}
						} else {
							//将初始状态的ICHeight重置
							icHeight = 0;
						}
					}
				}
				if (stationMarker != null) {
					// Decides whether the relocation button is needed: the visible area ends 20 dp
					// above the map bottom when collapsed, or 186 dp from the map top when
					// expanded, where the button's bottom margin is set just above the sheet edge.
					Point stationPoint = mapView.getMap().getProjection().toScreenLocation(stationMarker.getPosition());
					//展开状态下在地图的宽高范围之外的进行筛选
					int bottomHeight = mapView.getHeight() - UnitUtil.dp2px(activity, 20);
					int marginBottom = UnitUtil.dp2px(activity, 30);
					// With the sheet expanded the visible map height is fixed at 186 dp; e.g. at
					// 3x density with a 1800 px map, 558 px remain visible and the button margin
					// is 1242 + 30 = 1272 px.
					if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
						bottomHeight = UnitUtil.dp2px(activity, 186);
						int bottomSheetHeight = mapView.getHeight() - bottomHeight;
						marginBottom = bottomSheetHeight + UnitUtil.dp2px(activity, 10);
					}
					// When no padding was worked out yet, the full exit pin height is used as the
					// allowance, decoding the bitmap again and recycling it right after.
					if (icHeight == 0) {
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_marker_exits);
						icHeight = bitmap.getHeight();
						bitmap.recycle();
					}

					// The button hides only when the station pin is on screen horizontally and
					// between the top and the visible bottom plus the pin allowance; otherwise it
					// shows above the sheet, 16 dp from the right edge.
					if (stationPoint.x >= 0 && stationPoint.x <= activity.getResources().getDisplayMetrics().widthPixels && stationPoint.y >= 0 && stationPoint.y < bottomHeight + icHeight) {
						reLocationIv.setVisibility(View.GONE);
					} else {
						reLocationIv.setVisibility(View.VISIBLE);
						ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) reLocationIv.getLayoutParams();
						layoutParams.setMargins(0, 0, UnitUtil.dp2px(activity, 16), marginBottom);
						reLocationIv.setLayoutParams(layoutParams);
					}
				}
			}
		});

		// Built-in zoom buttons are hidden and the map view's child at index 1 is removed.
		mapView.showZoomControls(false);
		mapView.removeViewAt(1);

		// Turns on the location layer in normal mode with the default location icon.
		mapView.getMap().setMyLocationEnabled(true);
		mapView.getMap().setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
	}

	/**
	 * Scrolls the sheet so the exit at index lands at the top: facility section bottom plus the
	 * facility title height plus the measured heights of all earlier exit rows; e.g. bottom 1400,
	 * title 60, earlier rows 300 and 280 give 2040 for index 2. An index past the last row is
	 * ignored.
	 */
	private void scrollToExitsView(int index) {
		if (exitsContainerLayout.getChildCount() > index) {
			int toTop = findViewById(R.id.facilityLayout).getBottom() + findViewById(R.id.facilityTitleTv).getHeight();
			for (int i = 0; i < index; i++) {
				View view = exitsContainerLayout.getChildAt(i);
				toTop = toTop + view.getMeasuredHeight();
			}
			nestedScrollView.scrollTo(0, toTop);
		}
	}

	private void addMarker(LatLng latLng, boolean isStationLatLng) {
		// Set before the coordinates are checked, so it reflects the kind of pin requested even
		// when nothing is drawn.
		showExitLocation = !isStationLatLng;
		// Null coordinates, or a latitude or longitude of zero or below, are treated as missing
		// and nothing is drawn.
		if (latLng == null || (latLng != null && latLng.latitude <= 0 || latLng.longitude <= 0)) {
			return;
		}
		BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_station);
		MarkerOptions option;
		if (isStationLatLng) {
			// Maximum z-index keeps the pin above line markers (z 1 and 2) and the line itself (z
			// 0); station pin options are kept in stationMarker for framing and on-screen checks.
			option = new MarkerOptions().zIndex(Integer.MAX_VALUE).position(latLng).icon(bdA);
			stationMarker = option;
		} else {
			BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_exits);
			option = new MarkerOptions().zIndex(Integer.MAX_VALUE).position(latLng).icon(mark);
			exitOption = option;
		}
		// Only an exit overlay is remembered, so a later exit tap can remove it without clearing
		// the station and line.
		Overlay overlay = mapView.getMap().addOverlay(option);
		if (!isStationLatLng) {
			exitOverlay = overlay;
		}
		// Frames just the exit when an exit was pinned, otherwise the station or line points.
		if (showExitLocation) {
			setBounds(exitOption.getPosition());
		} else {
			setBounds(needShowPointList);
		}
	}

	/**
	 * Returns to the station-only view after an exit pin is cleared; the caller nulls mExitsLatLng
	 * and clears the map first.
	 */
	private void addMarker() {
		showExitLocation = false;
		//清空出口的lineLatlng
		Line tempLine = curline;

		// curline is nulled before setLineToMap so the saved line is treated as newly chosen and
		// redrawn, rather than matching itself and being turned off.
		curline = null;
		if (tempLine != null) {
			setLineToMap(tempLine, null, null);
			// With a line redrawn, the station pin goes at this station's entry in the line's
			// station list.
			addMarker(stationList.get(curStationIndex).getLatLng(), true);
		} else {
			addMarker(station.getLatLng(), true);
		}
	}

	/**
	 * Draws an exit pin and remembers its overlay, without touching exitOption or
	 * showExitLocation; the map frames that point only when isSetBounds is true.
	 */
	private void addExitMarker(LatLng latLng, Boolean isSetBounds) {
		if (latLng == null || (latLng.latitude <= 0 || latLng.longitude <= 0)) {
			return;
		}
		BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_exits);
		MarkerOptions option = new MarkerOptions().zIndex(Integer.MAX_VALUE).position(latLng).icon(mark);
		// Stored so the next exit tap can remove this pin on its own.
		exitOverlay = mapView.getMap().addOverlay(option);
		if (isSetBounds) {
			setBounds(latLng);
		}
	}

	/**
	 * Draws a station pin without recording it in stationMarker, so framing and the on-screen
	 * checks keep using the earlier value.
	 */
	private void addStationMarker(LatLng latLng, Boolean isSetBounds) {
		if (latLng == null || (latLng.latitude <= 0 || latLng.longitude <= 0)) {
			return;
		}
		BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_station);
		MarkerOptions option = new MarkerOptions().zIndex(Integer.MAX_VALUE).position(latLng).icon(mark);
		mapView.getMap().addOverlay(option);
		if (isSetBounds) {
			setBounds(latLng);
		}
	}

	/**
	 * Fits the map to the given points, or to the station pin when no line is shown, while keeping
	 * pins clear of the status bar and the sheet.
	 */
	private void setBounds(ArrayList<LatLng> needShowPointList) {
//        设置地图根据点显示在屏幕内
//        设置各个边距的值
		int leftPadding = SizeUtils.dp2px(12f);
		int rightPadding = SizeUtils.dp2px(12f);
		// Top padding is 72 dp minus the status bar, raised to icHeight when that is larger, so a
		// pin found under the status bar gets room.
		int topPadding = SizeUtils.dp2px(72) - BarUtils.getStatusBarHeight();
		if (topPadding < icHeight) {
			topPadding = icHeight;
		}


		int bottomPadding = SizeUtils.dp2px(84);
		// With the sheet expanded the bottom padding covers everything below the visible strip:
		// map height minus 192 dp, plus the top padding.
		if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
//            排除掉BottomSheet 的高度获取Y坐标
			int bottomSheetHeight = mapView.getHeight() - UnitUtil.dp2px(activity, 192) + topPadding;
			bottomPadding = bottomSheetHeight;
		}
		// When a line is shown, side padding grows with the neighbouring station labels, counting
		// each character as half of 11 sp, so names at the edges are not cut off.
		if (!stationList.isEmpty()) {
			//根据当前点做偏移
			if (curStationIndex == 0) {
				// Example for a middle station at 3x density with a 4-character previous name and
				// a 6-character next name: p1 = 4 × 33 / 2 + 48 = 114, p2 = 6 × 33 / 2 = 99, p3 =
				// 48, so right = max(147, 114) = 147 and left = max(147, 114) = 147 px.
				int p1 = stationList.get(curStationIndex).getcName().length() * SizeUtils.sp2px(11) / 2 + SizeUtils.dp2px(16);
				int p2 = stationList.get(stationList.size() - 1).getcName().length() * SizeUtils.sp2px(11) / 2;
				int p3 = SizeUtils.dp2px(16);
				rightPadding = Math.max(p2 + p3, p1);
				leftPadding = Math.max(rightPadding, p1);
			} else if (curStationIndex == stationList.size() - 1) {
				int p1 = stationList.get(curStationIndex - 1).getcName().length() * SizeUtils.sp2px(11) / 2 + SizeUtils.dp2px(16);
				int p2 = stationList.get(stationList.size() - 1).getcName().length() * SizeUtils.sp2px(11) / 2;
				int p3 = SizeUtils.dp2px(16);
				rightPadding = Math.max(p2 + p3, p1);
				leftPadding = Math.max(rightPadding, p1);
			} else {
				int p1 = stationList.get(curStationIndex - 1).getcName().length() * SizeUtils.sp2px(11) / 2 + SizeUtils.dp2px(16);
				int p2 = stationList.get(curStationIndex + 1).getcName().length() * SizeUtils.sp2px(11) / 2;
				int p3 = SizeUtils.dp2px(16);
				rightPadding = Math.max(p2 + p3, p1);
				leftPadding = Math.max(rightPadding, p1);
			}
		}
//        将需要点测进行图层内定位
		LatLngBounds.Builder builder = new LatLngBounds.Builder();

		// Without a line only the station pin is framed, and the method returns if there is none;
		// with a line, the chosen neighbour points are framed.
		if (stationList.isEmpty()) {
			if (stationMarker == null) {
				return;
			}
			builder.include(stationMarker.getPosition());
		} else {
			builder.include(needShowPointList);
		}

		// Without a line the map first zooms to 18 over 100 ms; the bounds animation is posted
		// after that same 100 ms, so the two animations run one after the other.
		if (stationList.isEmpty()) {
			mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(18), 100);
			//如果出口经纬度存在将缩放级别设置18取消位移
			if (mExitsLatLng == null) {
				// Copies into effectively final locals so the delayed lambda can read them.
				int finalLeftPadding = leftPadding;
				int finalTopPadding = topPadding;
				int finalRightPadding = rightPadding;
				int finalBottomPadding = bottomPadding;
				mapView.postDelayed(() -> {
					MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(builder.build(), finalLeftPadding, finalTopPadding, finalRightPadding, finalBottomPadding);
					mapView.getMap().animateMapStatus(status, 500);
				}, 100);
			}
		} else {
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(builder.build(), leftPadding, topPadding, rightPadding, bottomPadding);
			mapView.getMap().animateMapStatus(status, 500);
		}
	}

	/**
	 * Centres a single point, used for exits and the overlap refit; the relocation button is
	 * hidden because the view is freshly fitted.
	 */
	private void setBounds(LatLng needShowPoint) {
		if (needShowPoint == null) {
			return;
		}
		reLocationIv.setVisibility(View.GONE);

		// Collapsed padding is 10 px on three sides and 0 at the bottom; expanded uses half of 56
		// dp on three sides and the height below the visible 186 dp strip at the bottom.
		int topPadding = 10;
		int bottomPadding = 0;
		if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
//            排除掉BottomSheet 的高度获取Y坐标
			int bottomSheetHeight = mapView.getHeight() - UnitUtil.dp2px(activity, 186);
			bottomPadding = bottomSheetHeight;
			topPadding = UnitUtil.dp2px(activity, 56) / 2;
		}

		// Zoom is set to 18 at once so the single-point bounds animation starts from a known
		// level.
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(18));
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(needShowPoint);
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(builder.build(), topPadding, topPadding, topPadding, bottomPadding);
		mapView.getMap().animateMapStatus(status, 400);
	}

	/**
	 * 利用百度地图的poi搜索获取当前站点的经纬度
	 */
	private PoiSearch poiSearch = PoiSearch.newInstance();

	/**
	 * Finds the station's position by searching the city for its name plus a station suffix,
	 * limited to that city; the first result becomes the station pin. The listener is set on the
	 * shared PoiSearch instance, which getOutsideFacilityList also uses, so results go to
	 * whichever listener was set last.
	 */
	private void poiSearch() {
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult poiResult) {
				// Empty or missing results leave the map without a station pin.
				if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
					LatLng location = poiResult.getAllPoi().get(0).location;
					addMarker(location, true);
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
		poiSearch.searchInCity(new PoiCitySearchOption().city(MetroMapPrefs.getCCity()).keyword(station.getcName() + "-地铁站").cityLimit(true));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view needs its lifecycle calls forwarded from the activity.
		mapView.onResume();
		// Closes any loading dialog still open when the screen comes back to the foreground.
		hideLoading();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Releases the shared POI search along with the map view.
		poiSearch.destroy();
	}

	/**
	 * 获取设施列表
	 */
	private void getFacilityData() {
		// Online, the facility request goes to the presenter; offline, the no-network map panel is
		// shown and setStationData(null) runs directly so the offline panels and the exit list
		// still appear.
		if (NetworkUtils.isConnected()) {
			presenter.getData(station.getcName());
		} else {
			noNetworkMapLayout.setVisibility(View.VISIBLE);
			setStationData(null);
		}
	}

	/**
	 * Stations of the line drawn on the map, in database order; empty when no line is shown, which
	 * setBounds uses to choose between station-only and line framing.
	 */
	private List<Station> stationList = new ArrayList<>();
	/**
	 * Index of this station within stationList, or -1 when no line is drawn or the name was not
	 * found.
	 */
	private int curStationIndex = -1;
	/**
	 * Points setBounds fits when a line is shown: this station and its neighbours, filled only for
	 * lines with more than 3 stations.
	 */
	private ArrayList<LatLng> needShowPointList = new ArrayList<>();
	/**
	 * Positions of every station on the drawn line, in order, used as the polyline.
	 */
	private List<LatLng> pointsListA = new ArrayList<>();
	/**
	 * One marker option per entry in stationList, same indexes; addLine draws only some of them.
	 */
	private List<OverlayOptions> overlayOptionsList = new ArrayList<>();
	/**
	 * Options of the station pin last added through addMarker, used for framing and the relocation
	 * button; null until a station pin is drawn.
	 */
	private MarkerOptions stationMarker;
	/**
	 * Options of the last exit pin, used when refitting to an exit.
	 */
	private MarkerOptions exitOption;
	/**
	 * Drawn exit pin, kept so it can be removed by itself.
	 */
	private Overlay exitOverlay;


	/**
	 * Builds one row per line through this station, with direction, first and last train times and
	 * the next station, after placing the station pin and title.
	 */
	private void setUpTimeUI() {
		if (station == null) {
			return;
		}
		// Draws the station pin first, which may start an asynchronous POI search when coordinates
		// are missing.
		addStationMarker();
		stationNameTv.setText(station.getcName());

		try {
			//获取经过的线路
			List<Line> lineList = MetroDB.getInstance().queryLineByStationAllStatus(station.getcName());
			//对线路列表进行排序
			Collections.sort(lineList, new Comparator<Line>() {
				@Override
				public int compare(Line line, Line line1) {
					if (line.getOpened() == 1 && line1.getOpened() == 1) {
						return line.getStationNotOpenedTotal() - line1.getStationNotOpenedTotal();
					} else {
						return line1.getOpened() - line.getOpened();
					}
				}
			});
			//拿取布局对象
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			//对列表做循环操作
			Set<Integer> set = new HashSet<>();
			// The set records ring lines already expanded, so their direction rows are built once
			// even when several entries for the station exist.
			for (int i = 0; i < lineList.size(); i++) {
				//拿取线路对象通过线路id拿取该线路下的站点信息
				Line l = lineList.get(i);
//                    根据布局填充
				View view = layoutInflater.inflate(R.layout.item_line_time_and_direction, null);
				ConstraintLayout showInMapLayout = (ConstraintLayout) view.findViewById(R.id.showInMapLayout);
				ImageView showInMapStatusGrayIv = (ImageView) view.findViewById(R.id.showInMapStatusGrayIv);
				ImageView showInMapStatusSelectedIv = (ImageView) view.findViewById(R.id.showInMapStatusSelectedIv);
				TextView notOpenedTv = (TextView) view.findViewById(R.id.notOpenedTv);
				TextView inConstructionTv = (TextView) view.findViewById(R.id.inConstructionTv);
				TextView lineNameTv = (TextView) view.findViewById(R.id.lineNameTv);
				LinearLayout outerLayout = (LinearLayout) view.findViewById(R.id.outerLayout);
				LinearLayout directionLayout = (LinearLayout) view.findViewById(R.id.directionLayout);

				// The row background is wrapped and tinted with the line colour; parseColor needs
				// a valid colour string.
				Drawable mDrawable = outerLayout.getBackground();
				mDrawable = DrawableCompat.wrap(mDrawable);//包装一下
				// 设置颜色
				DrawableCompat.setTintList(mDrawable, ColorStateList.valueOf(Color.parseColor(l.getLineColor())));
				// 设置模式
				DrawableCompat.setTintMode(mDrawable, PorterDuff.Mode.SRC_OVER);
				lineNameTv.setText(l.getName());
				// Each row's icon pair is stored so setLineToMap can reset every row when a line
				// is picked.
				showInMapStatusIvList.add(new Pair<ImageView, ImageView>(showInMapStatusGrayIv, showInMapStatusSelectedIv));

				showInMapLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row's Line comes from the tag set at the end of row building; a
						// click before that does nothing.
						if (showInMapLayout.getTag() == null) {
							return;
						}
						Line curLine = (Line) showInMapLayout.getTag();
						setLineToMap(curLine, showInMapStatusGrayIv, showInMapStatusSelectedIv);
					}
				});
				if (l.getOpened() == 1) {
					// For open lines, every entry for this station on the line, including
					// not-opened ones, may add a direction view.
					ArrayList<LineStation> lineStationArrayList = MetroDB.getInstance().queryStationByLineIdIncludeNotOpened(l.getId(), station.getcName());
					Station s = null, subS = null;
					// This local shadows the field of the same name; it only marks the first
					// direction view of this row, whose leading divider is hidden.
					boolean isFirst = true;
					for (int k = 0; k < lineStationArrayList.size(); k++) {
						LineStation ls = lineStationArrayList.get(k);
						if (!set.contains(l.getId())) {
							// The entry's kind is copied onto the line so setLineToMap later loads
							// the same station list for it.
							l.setKind(ls.getKind());
							// Kind 3 is handled as a ring line: its terminal and next station are
							// found once for the whole line, then the line id is added to the set.
							if (ls.getKind() == 3) {
								//标记当前线路环线列表已经获取过数据，不进行后面的查询，因为环线无论出入都能查出所有方向的站点
								set.add(l.getId());
								List<Station> listS = MetroDB.getInstance().queryAllStationByLineId(l.getId(), ls.getKind());
								int kk = -1;
								//遍历环线下的站点
								for (int kl = 0; kl < listS.size(); kl++) {
									//找到当前站点所在位置的索引
									if (listS.get(kl).getcName().equals(station.getcName())) {
										kk = kl;
										break;
									}
								}
								//获取当前环线站点的末尾站点作为折返站点
								s = listS.get(listS.size() - 2);
								//当前环线下的下一个站点，如果末尾是当前站点，拿取环线第二个，否则取当前的下一个
								if (kk == -1 || kk >= listS.size() - 1) {
									subS = null;
								} else {
									if (kk == listS.size() - 1) {
										subS = listS.get(1);
									} else {
										subS = listS.get(kk + 1);
									}
								}
							} else {
								// For other kinds the direction's station list is loaded; an empty
								// list skips the entry, and its last station becomes the direction
								// name.
								List<Station> listS = MetroDB.getInstance().queryAllStationByLineId(l.getId(), ls.getKind());
								if (listS.isEmpty()) {
									continue;
								}
								//如果当前线路在非环线情况下，拿取末尾的站点作为折返站点
								s = listS.get(listS.size() - 1);
								int kk = -1;
								//遍历所有获取列表数据，找到当前站点索引
								for (int kl = 0; kl < listS.size(); kl++) {
									if (listS.get(kl).getcName().equals(station.getcName())) {
										kk = kl;
										break;
									}
								}
								//将找到的当前站点索引的下一个位置站点作为下一站信息，如果是末尾站点则下一站信息为空
								if (kk == -1 || kk >= listS.size() - 1) {
									// subS is the station right after this one, or null when this
									// station is last or was not found.
									subS = null;
								} else {
									subS = listS.get(kk + 1);
								}
							}
							// The direction view shows the terminal name and the entry's first and
							// last train times.
							if (s != null) {
								final View directionView = layoutInflater.inflate(R.layout.item_direction, null);
								TextView stationNameTv = (TextView) directionView.findViewById(R.id.stationNameTv);
								View lineView = directionView.findViewById(R.id.lineView);
								if (isFirst) {
									lineView.setVisibility(View.GONE);
									isFirst = false;
								}
								TextView startTimeTv = (TextView) directionView.findViewById(R.id.startTimeTv);
								TextView endTimeTv = (TextView) directionView.findViewById(R.id.endTimeTv);
								LinearLayout nextLayout = (LinearLayout) directionView.findViewById(R.id.nextLayout);
								TextView nextStationNameTv = (TextView) directionView.findViewById(R.id.nextStationNameTv);
								stationNameTv.setText(s.getcName());
								startTimeTv.setText(ls.getsTime());
								endTimeTv.setText(ls.geteTime());
								// The view is added only when there is a next station with a
								// non-empty name and the entry's station is open on its line; an
								// unopened one shows the row's not-opened label instead, and a
								// missing next station leaves the view off the row.
								if (subS != null) {
									if (ls.getStation().isOpenedInLine()) {
										nextLayout.setVisibility(View.VISIBLE);
										nextStationNameTv.setText(subS.getcName());
										if (subS.getcName() != null && !subS.getcName().isEmpty()) {
											directionLayout.addView(directionView);
										}
									} else {
										notOpenedTv.setVisibility(View.VISIBLE);
									}
								} else {
									nextStationNameTv.setText("");
									nextLayout.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
					// An open line with no entries for this station shows the not-opened label.
					if (lineStationArrayList.isEmpty()) {
						if (l.getOpened() == 1) {
							notOpenedTv.setVisibility(View.VISIBLE);
						} else {
							outerLayout.setVisibility(View.GONE);
							inConstructionTv.setVisibility(View.VISIBLE);
							inConstructionTv.setText(l.getName() + " [在建] ");
						}
					}
				} else {
					// Lines not open hide the timetable block and show the line name with a
					// construction tag.
					outerLayout.setVisibility(View.GONE);
					inConstructionTv.setVisibility(View.VISIBLE);
					inConstructionTv.setText(l.getName() + " [在建] ");
				}

				// Tag and row are attached last, so the row only becomes clickable as a whole line
				// once built.
				showInMapLayout.setTag(l);
				infoLayout.addView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setStationData(final StationFacility stationFacility) {
		mStationFacility = stationFacility;
		// The success toast appears only when data arrives while the no-network map panel was
		// showing, i.e. after a reload.
		if (noNetworkMapLayout.getVisibility() == View.VISIBLE && stationFacility != null) {
			showToast("刷新成功");
		}
		// All empty-state panels are hidden first, then one is shown again below if needed.
		findViewById(R.id.noFacilityLayout).setVisibility(View.GONE);
		findViewById(R.id.noNetworkLayout).setVisibility(View.GONE);
		noNetworkMapLayout.setVisibility(View.GONE);
		final LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Without data the map is still set up; online shows the no-facility panel with an add
		// button, offline shows both no-network panels whose reload buttons call getFacilityData
		// again.
		if (stationFacility == null) {
			initMap();

			if (NetworkUtils.isConnected()) {
				findViewById(R.id.noFacilityLayout).setVisibility(View.VISIBLE);
				findViewById(R.id.addFacilityInfoTv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						correctFacility();
					}
				});
			} else {
				findViewById(R.id.noNetworkLayout).setVisibility(View.VISIBLE);
				noNetworkMapLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.tvReload).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NetworkUtils.isConnected()) {
							getFacilityData();
						} else {
							showToast("网络不可用，请检查网络设置");
						}
					}
				});
				findViewById(R.id.tvMapReload).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NetworkUtils.isConnected()) {
							getFacilityData();
						} else {
							showToast("网络不可用，请检查网络设置");
						}
					}
				});
			}
		} else {
			// Server values overwrite the station's latitude, longitude and id (Yzhanbd to
			// latitude, Xzhanbd to longitude); the nearby-facility search later reads these
			// coordinates. The station pin already drawn is not moved here.
			station.setLat(stationFacility.getStation_info().getYzhanbd());
			station.setLon(stationFacility.getStation_info().getXzhanbd());
			station.setId(stationFacility.getStation_info().getId());
			// initMap runs after the coordinates are updated, and only its first call has any
			// effect.
			initMap();
			// Cleared first so a repeated call does not duplicate prompt rows.
			promptLayout.removeAllViews();
			if (stationFacility.getStation_info().getRemark_new().size() > 0) {
				for (int i = 0; i < stationFacility.getStation_info().getRemark_new().size(); i++) {
					View contentView = getLayoutInflater().inflate(R.layout.item_station_details_prompt, null);
					TextView promptTv = (TextView) contentView.findViewById(R.id.promptTv);
					promptTv.setText(stationFacility.getStation_info().getRemark_new().get(i).getRemark());
					promptLayout.addView(contentView);
				}
			}
			// The station plan image is shown only when the server gives a URL; its zoom button
			// opens it full-screen.
			if (!TextUtils.isEmpty(stationFacility.getPlan())) {
				washCoverIv.setImageURI(Uri.parse(stationFacility.getPlan()));
				imageLayout.setVisibility(View.VISIBLE);
			} else {
				imageLayout.setVisibility(View.GONE);
			}

			if (stationFacility.getFacility() != null) {
				boolean isExit = false;

				for (int j = 0; j < stationFacility.getFacility().size(); j++) {
					final FacilityInfo facilityInfo = stationFacility.getFacility().get(j);
					final View view = layoutInflater.inflate(R.layout.item_station_detail_facility, null);
					SimpleDraweeView icIv = (SimpleDraweeView) view.findViewById(R.id.icIv);
					TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
					final TextView searchFacilityTv = (TextView) view.findViewById(R.id.searchFacilityTv);
					TextView addressTv = (TextView) view.findViewById(R.id.addressTv);
					TextView reportTv = (TextView) view.findViewById(R.id.reportTv);
					// A facility without a remark shows a report link in place of its location
					// text.
					if (android.text.TextUtils.isEmpty(facilityInfo.getRemark())) {
						addressTv.setVisibility(View.GONE);
						reportTv.setVisibility(View.VISIBLE);
					} else {
						addressTv.setVisibility(View.VISIBLE);
						reportTv.setVisibility(View.GONE);
						addressTv.setText(facilityInfo.getRemark());
					}


					nameTv.setText(facilityInfo.getFacility());
					//判断设置为空
					if (TextUtils.isEmpty(facilityInfo.getImg())){
						// An empty image URL is passed as an empty string, leaving the icon blank.
						icIv.setImageURI("");
					}else {
						icIv.setImageURI(Uri.parse(facilityInfo.getImg()));
					}
					// Only facilities with exit_switch "1" get the nearby-search button.
					if (facilityInfo.getExit_switch().equals("1")) {
						searchFacilityTv.setVisibility(View.VISIBLE);
					} else {
						searchFacilityTv.setVisibility(View.GONE);
					}

					reportTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(activity, "clickv578");
							correctFacility();
						}
					});
					searchFacilityTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(activity, "clickv579");
							// Expands the facility sheet and clears the previous results, then
							// starts the search 400 ms later.
							facilityBsb.setState(BottomSheetBehavior.STATE_EXPANDED);
							facilityRv.setAdapter(null);
							searchFacilityTv.postDelayed(new Runnable() {
								@Override
								public void run() {
									getOutsideFacilityList(station, facilityInfo);
								}
							}, 400);
						}
					});

					// Only entries with is_select 1 are added; views for others are inflated and
					// dropped, and the no-facility panel appears when none qualify.
					if (stationFacility.getFacility().get(j).getIs_select() == 1) {
						isExit = true;
						facilityContainerLayout.addView(view);
					}
				}
				if (isExit) {
					findViewById(R.id.noFacilityLayout).setVisibility(View.GONE);
				} else {
					findViewById(R.id.noFacilityLayout).setVisibility(View.VISIBLE);
				}
				findViewById(R.id.addFacilityInfoTv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						correctFacility();
					}
				});

			}
			// Server exits update local exits with the same name: coordinates (Bwd to latitude,
			// Bjd to longitude), address and, when elevator_type is not empty, the five facility
			// flags.
			if (stationFacility.getSbw_exit() != null) {
				for (StationFacility.exitInfo info : stationFacility.getSbw_exit()) {
					// When the local exit list is null the whole method returns here, skipping the
					// exit rows, the zoom button listener and the facility jump.
					if (exitInfoArrayList == null) {
						return;
					}
					int size = exitInfoArrayList.size();
					for (int c = 0; c < size; c++) {
						ExitInfo exitInfo = exitInfoArrayList.get(c);
//					刷新经纬度
						if (info.getExitname().equals(exitInfo.getExitName())) {
							exitInfo.setLat(info.getBwd());
							exitInfo.setLng(info.getBjd());
//                        根据此刻的接口更新出入口的内容
							exitInfo.setAddr(info.getAddr());
//                            刷新设施
							if (!TextUtils.isEmpty(info.getElevator_type())) {
								// elevator_type uses the same codes as the correction text: "1" up
								// escalator, "2" down, "4" accessible elevator, "3" elevator, "5"
								// stairs; e.g. "1,5" sets up escalator and stairs only.
								exitInfo.setEscalatorUp(info.getElevator_type().contains("1"));
								exitInfo.setEscalatorDown(info.getElevator_type().contains("2"));
								exitInfo.setElevatorDisabled(info.getElevator_type().contains("4"));
								exitInfo.setElevator(info.getElevator_type().contains("3"));
								exitInfo.setStairs(info.getElevator_type().contains("5"));
							}
						}
					}
				}
			}
		}

//		添加出入口数据
		if (exitInfoArrayList != null) {
			// Exit rows are rebuilt from scratch on each call.
			exitsContainerLayout.removeAllViews();
			if (exitInfoArrayList.isEmpty()) {
				noExitsLayout.setVisibility(View.VISIBLE);
				exitsContainerLayout.setVisibility(View.GONE);
				// With no exits, the empty panel is as tall as the scroll view, so the exits tab
				// can still scroll it into view.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nestedScrollView.getHeight());
				noExitsLayout.setLayoutParams(layoutParams);
			} else {
				noExitsLayout.setVisibility(View.GONE);
				exitsContainerLayout.setVisibility(View.VISIBLE);

				for (int i = 0; i < exitInfoArrayList.size(); i++) {
					final ExitInfo exitInfo = exitInfoArrayList.get(i);
					final View view = layoutInflater.inflate(R.layout.item_exits_info, null);
					ConstraintLayout exitsItemContainerLayout = (ConstraintLayout) view.findViewById(R.id.exitsItemContainerLayout);
					// The last row gets a minimum height equal to the scroll view, leaving enough
					// content below for the exits tab and scrollToExitsView to bring late rows to
					// the top.
					if (i == exitInfoArrayList.size() - 1) {
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						exitsItemContainerLayout.setMinHeight(nestedScrollView.getHeight());
						exitsItemContainerLayout.setLayoutParams(layoutParams);
					}
					TextView exitsNameTv = (TextView) view.findViewById(R.id.exitsNameTv);
					TextView landmarkTv = (TextView) view.findViewById(R.id.landmarkTv);
					TextView busInfoTv = (TextView) view.findViewById(R.id.busInfoTv);
					TextView moreBusInfoTv = (TextView) view.findViewById(R.id.moreBusInfoTv);
					TextView promptLocationTv = (TextView) view.findViewById(R.id.promptLocationTv);
					TextView elevatorTv = (TextView) view.findViewById(R.id.elevatorTv);
					TextView elevatorDisabledTv = (TextView) view.findViewById(R.id.elevatorDisabledTv);
					TextView escalatorTv = (TextView) view.findViewById(R.id.escalatorTv);
					TextView escalatorUpTv = (TextView) view.findViewById(R.id.escalatorUpTv);
					TextView escalatorDownTv = (TextView) view.findViewById(R.id.escalatorDownTv);
					TextView stairsTv = (TextView) view.findViewById(R.id.stairsTv);
					final GifImageView gifIv = (GifImageView) view.findViewById(R.id.gifIv);
					GifDrawable gifDrawable;
					// Each row loads its own animated drawable from assets; on failure it is null
					// and the selected icon shows no animation.
					try {
						gifDrawable = new GifDrawable(getAssets(), "station_exit.gif");
					} catch (IOException e) {
						gifDrawable = null;
						e.printStackTrace();
					}
					final GifDrawable finalGifDrawable = gifDrawable;
					LinearLayout reportExitFacilityLayout = (LinearLayout) view.findViewById(R.id.reportExitFacilityLayout);
					TextView reportExitFacilityTv = (TextView) view.findViewById(R.id.reportExitFacilityTv);

					// Exits with any facility flag show matching labels; both escalator directions
					// collapse into one combined label. Exits with none show a report button that
					// opens the facility dialog for that exit.
					if (exitInfo.getElevatorDisabled() || exitInfo.getElevator() || exitInfo.getEscalatorDown() || exitInfo.getEscalatorUp() || exitInfo.getStairs()) {
						reportExitFacilityLayout.setVisibility(View.GONE);
						if (exitInfo.getEscalatorDown() && exitInfo.getEscalatorUp()) {
							escalatorTv.setVisibility(View.VISIBLE);
							escalatorUpTv.setVisibility(View.GONE);
							escalatorDownTv.setVisibility(View.GONE);
						} else {
							escalatorTv.setVisibility(View.GONE);
							if (exitInfo.getEscalatorUp()) {
								escalatorUpTv.setVisibility(View.VISIBLE);
							} else {
								escalatorUpTv.setVisibility(View.GONE);
							}
							if (exitInfo.getEscalatorDown()) {
								escalatorDownTv.setVisibility(View.VISIBLE);
							} else {
								escalatorDownTv.setVisibility(View.GONE);
							}
						}
						if (exitInfo.getElevator()) {
							elevatorTv.setVisibility(View.VISIBLE);
						} else {
							elevatorTv.setVisibility(View.GONE);
						}
						if (exitInfo.getElevatorDisabled()) {
							elevatorDisabledTv.setVisibility(View.VISIBLE);
						} else {
							elevatorDisabledTv.setVisibility(View.GONE);
						}
						if (exitInfo.getStairs()) {
							stairsTv.setVisibility(View.VISIBLE);
						} else {
							stairsTv.setVisibility(View.GONE);
						}
					} else {
						reportExitFacilityLayout.setVisibility(View.VISIBLE);
						elevatorTv.setVisibility(View.GONE);
						elevatorDisabledTv.setVisibility(View.GONE);
						escalatorTv.setVisibility(View.GONE);
						escalatorUpTv.setVisibility(View.GONE);
						escalatorDownTv.setVisibility(View.GONE);
						stairsTv.setVisibility(View.GONE);
						final int position = i;
						reportExitFacilityTv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								addExitsFacility(position, exitInfo);
							}
						});
					}
					// Exits with positive latitude get a location icon, added to gifImageViews;
					// others hide the icon and the hint bubble.
					if (exitInfo.getLatlng().latitude > 0) {
						gifIv.setImageResource(R.drawable.ic_exits_location);
						gifImageViews.add(gifIv);
						MobclickAgent.onEvent(activity, "clickv073");
						/**
						 * 记录当前位置，确认给出口直接添加定位功能的提示气泡是否展示，所有出入口共享这个逻辑
						 * 1.存在这里什么意思，表示都添加了定位功能的图标
						 * 2.查询判断是否第一次打开，空是第一次
						 * 3.记录是否展示过这次出入口图标提示
						 */
						if (TextUtils.isEmpty(isFirst) && !showLocationPrompt) {
							// Only the first such exit shows the hint bubble, and only while the
							// saved flag is empty; tempTextView keeps that bubble so any icon tap
							// hides it.
							showLocationPrompt = true;
							promptLocationTv.setVisibility(View.VISIBLE);
							tempTextView = promptLocationTv;
						} else {
							promptLocationTv.setVisibility(View.GONE);
						}
						gifIv.setVisibility(View.VISIBLE);
					} else {
						gifIv.setVisibility(View.GONE);
						promptLocationTv.setVisibility(View.GONE);
					}
					gifIv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping while the bubble is visible stores "1" so the hint is not
							// shown on later visits.
							if (promptLocationTv.getVisibility() == View.VISIBLE) {
								SaveObjectUtils.saveObjectToFile(activity, "isFirstOpenDetail", "1");
								promptLocationTv.setVisibility(View.GONE);
							}
							if (tempTextView != null) {
								tempTextView.setVisibility(View.GONE);
							}
							LatLng clickExitsLatLng = exitInfo.getLatlng();
							// Exact coordinate equality decides whether the tapped exit is the one
							// already pinned.
							boolean isSameLatLng = mExitsLatLng != null && clickExitsLatLng != null && mExitsLatLng.longitude == clickExitsLatLng.longitude && mExitsLatLng.latitude == clickExitsLatLng.latitude;
							// Tapping the pinned exit again clears the map and restores the
							// station or line view, then resets this icon.
							if (isSameLatLng) {
								mExitsLatLng = null;
								mapView.getMap().clear();
								addMarker();
								//重置所有ic为初始ic
								gifIv.setImageResource(R.drawable.ic_exits_location);
								gifIv.setBackground(null);
							} else {
								//设置当前地图的定位点
								if (exitOverlay != null) {
									// Another exit was pinned before, so its pin is removed before
									// the new one is added.
									exitOverlay.remove();
								}
								// Remembered so addLine can redraw this exit pin after a line
								// change clears the map.
								mExitsLatLng = exitInfo.getLatlng();
								addMarker(mExitsLatLng, false);
								//设置所有其他点击定位取消闪动效果
								for (int k = 0; k < gifImageViews.size(); k++) {
									// Every location icon is reset first, then only the tapped one
									// shows the animation as its background.
									gifImageViews.get(k).setImageResource(R.drawable.ic_exits_location);
									gifImageViews.get(k).setBackground(null);
								}
								//设置当前点击设置点击效果
								gifIv.setImageBitmap(null);
								gifIv.setBackground(finalGifDrawable);
							}
						}
					});
					moreBusInfoTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(activity, "clickv047");
							// Launches a separate app's launcher activity in a new task; if
							// starting it throws, an online-config download URL is opened instead
							// when one is set.
							Intent busIntent = new Intent(Intent.ACTION_MAIN);
							busIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							busIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							busIntent.setComponent(new ComponentName("cn.zaltador.main", "cn.zaltador.main.ui.SplashActivity"));
							try {
								activity.startActivity(busIntent);
							} catch (Exception e) {
								String busAppDownloadUrl = (String) OnlineConfigModule.getOnlineConfig(activity, "busAppDownloadUrl", "");
								if (!TextUtils.isEmpty(busAppDownloadUrl)) {
									WebManager.openUrl(activity, null, busAppDownloadUrl);
								}
							}
						}
					});
					exitsNameTv.setText(exitInfo.getExitName());
					// Strips line-break tags, newlines, carriage returns and spaces, then splits
					// at the first bus marker; the +3 skips the marker's three characters, so
					// "Road公交：12路" gives landmark "Road" and bus "12路". With no marker the whole
					// text is the landmark and a no-bus-info message is shown.
					String html = exitInfo.getAddr().replace("<br>", "").replace("<br />", "").replace("\n", "").replace("\r", "").replace(" ", "");
					if (html.indexOf("公交：") != -1) {
						landmarkTv.setText(html.substring(0, html.indexOf("公交：")));
						busInfoTv.setText(html.substring(html.indexOf("公交：") + 3));
					} else {
						landmarkTv.setText(html);
						busInfoTv.setText("暂无公交信息");
					}

					exitsContainerLayout.addView(view);
				}
			}

		}
		// Opens the image viewer with the station name as title and the plan URL from this result.
		zoomTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(activity, "clickv577");
				Bundle bundle = new Bundle();
				Intent intent = new Intent(activity, ImageActivity.class);
				intent.putExtra("title", station.getcName());
				intent.putExtra("url", stationFacility.getPlan());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The facility jump runs again now that the rows exist and the positions are final.
		scrollFacility();
	}

	@Override
	public void showLoading() {
		// No dialog is shown while the activity is finishing; an existing one is dismissed so only
		// one is open at a time.
		if (isFinishing()) {
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(activity, "数据加载中", 0, false, false, null);
		loadingDialog.show();
	}

	@Override
	public void hideLoading() {
		// Nulled so the next showLoading creates a new dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void scrollFacility() {
		//是否需要滑动到设施的位置
		if (scrollFacility) {
			// Waits 300 ms, then scrolls to the facility section top plus its title height; it
			// runs only while scrollFacility is still set.
			nestedScrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					nestedScrollView.scrollTo(0, findViewById(R.id.facilityLayout).getTop() + findViewById(R.id.facilityTitleTv).getHeight());
				}
			}, 300);
		}
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();
	}


	/**
	 * 更正,纠错当前站内的设备信息
	 */
	private void correctFacility() {
		// Shows a network toast when offline; it then continues with the stored data.
		if (!NetworkUtils.isConnected()) {
			showToast("请检查网络");
		}
		// With data, opens facility correction with the station and the selected facilities;
		// without data it shows a retry toast.
		if (mStationFacility != null) {
			List<FacilityInfo> facilityList = new ArrayList<>();
			if (mStationFacility.getFacility() != null) {
				for (FacilityInfo info : mStationFacility.getFacility()) {
					// Entries with is_select other than 0 are sent; each gets its remark copied
					// into addr, which changes the objects held in mStationFacility.
					if (info.getIs_select() != 0) {
						info.setAddr(info.getRemark());
						facilityList.add(info);
					}
				}
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(Station.class.getSimpleName(), station);
			// The ArrayList is passed as Serializable so it can ride in the bundle.
			bundle.putSerializable("facility", (Serializable) facilityList);
			Intent intent = new Intent(activity, FacilityCorrectActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			showToast("数据异常请退出重试");
		}
	}

	/**
	 * Fills the facility sheet header, then searches for places named like the facility within 500
	 * m of the station, first page only, showing a loading panel until the result arrives. The
	 * listener replaces the one poiSearch set on the shared instance.
	 */
	@SuppressLint("NewApi")
	private void getOutsideFacilityList(final Station station, FacilityInfo facilityInfo) {
		((TextView) findViewById(R.id.outerStationNameTv)).setText(station.getcName());
		((TextView) findViewById(R.id.outerFacilityTitleTv)).setText(facilityInfo.getFacility());
		((TextView) findViewById(R.id.outerFacilityGuideTv)).setText(facilityInfo.getFacility() + "指引");
		((TextView) findViewById(R.id.facilityAddressTv)).setText(facilityInfo.getRemark());
		((SimpleDraweeView) findViewById(R.id.outerFacilityIv)).setImageURI(TextUtils.isEmpty(facilityInfo.getImg()) ? null : Uri.parse(facilityInfo.getImg()));
		((TextView) findViewById(R.id.outerLineNameTv)).setText(station.getLineName());
		((TextView) findViewById(R.id.outerLineNameTv)).setBackground(getBg(activity, station.getLineColor()));
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult poiResult) {
				findViewById(R.id.loadFacilityLayout).setVisibility(View.GONE);
				// Any error or an empty list shows the empty panel and hides the list.
				if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
					if (poiResult.getAllPoi().size() > 0) {
						facilityRv.setAdapter(new FacilityAdapter(activity, station, poiResult.getAllPoi()));
						findViewById(R.id.emptyFacilityLayout).setVisibility(View.GONE);
						facilityRv.setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.emptyFacilityLayout).setVisibility(View.VISIBLE);
						facilityRv.setVisibility(View.GONE);
					}
				} else {
					findViewById(R.id.emptyFacilityLayout).setVisibility(View.VISIBLE);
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
		// Centred on the station coordinates, which setStationData updated from the server before
		// this button could be tapped.
		poiSearch.searchNearby(new PoiNearbySearchOption().location(new LatLng(station.getLat(), station.getLon())).radius(500).keyword(facilityInfo.getFacility()).pageNum(0));
		findViewById(R.id.loadFacilityLayout).setVisibility(View.VISIBLE);
	}

	/**
	 * Rounded line-colour badge; with an empty colour string it returns a plain rectangle with no
	 * colour or corner radius.
	 */
	private Drawable getBg(Context context, String colorStr) {
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		if (!TextUtils.isEmpty(colorStr)) {
			gd.setColor(Color.parseColor(colorStr));
			//            图形的角半径
			gd.setCornerRadius(UnitUtil.dp2px(context, 4));
		}
		return gd;
	}


	/**
	 * 提交用户填写到后台纠错
	 *
	 * @param exitsFacility
	 */
	private void submitExitsFacility(String exitsFacility) {
		// Sends the correction text for this station under the configured city, with a blank
		// fourth argument.
		if (!NetworkUtils.isConnected()) {
			showToast("请检查网络");
		}
		metroModel.correctStation(MetroMapPrefs.getECity(), station.getcName(), exitsFacility, "", new SimpleApiCallback<ApiResult>() {
			@Override
			public void onStart() {
				// The loading dialog can be cancelled, and cancelling it cancels the request task.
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

			@Override
			public void onCancel() {
				// A cancelled request closes the whole screen.
				super.onCancel();
				finish();
			}

			@Override
			public void onSuccess(ApiResult apiResult) {
				// Shown for 2000 ms after the server accepts the correction.
				showToast("提交成功,我们将在15个工休息日内进行审核", 2000);
			}

			@Override
			public boolean onApiFailure(String retCode, String msg) {
				// Shows the server's message and returns true.
				showToast(msg);
				return true;
			}
		});
	}

	/**
	 * 设置线路的点转成logo用以展示当前的地图状态并缩放
	 *
	 * @param line
	 */
	private void setLineToMap(Line line, ImageView giv_direction_select, ImageView iv_direction_select) {
		//判断是否添加过当前线路
		if (curline != null && curline.getId() == line.getId()) {
			// A second tap on the line already shown turns it off: every row icon returns to gray,
			// the station list empties and the map is redrawn without a line.
			MobclickAgent.onEvent(activity, "clickv617");
			for (int d = 0; d < showInMapStatusIvList.size(); d++) {
				showInMapStatusIvList.get(d).first.setVisibility(View.VISIBLE);
				showInMapStatusIvList.get(d).second.setVisibility(View.GONE);
			}
			stationList.clear();
			curline = null;
			// addLine(null) works here because with stationList empty neither the marker loop nor
			// the polyline reads the line.
			addLine(curline);
			return;
		}

		// A different line replaces the current one.
		curline = line;
		// Icons are null when addMarker() redraws a line without touching the row icons.
		if (iv_direction_select != null) {
			for (int d = 0; d < showInMapStatusIvList.size(); d++) {
				showInMapStatusIvList.get(d).first.setVisibility(View.VISIBLE);
				showInMapStatusIvList.get(d).second.setVisibility(View.GONE);
			}
			// Image tinting needs API 21; older devices show the selected icon untinted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				iv_direction_select.setImageTintList(ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
			}
			giv_direction_select.setVisibility(View.GONE);
			iv_direction_select.setVisibility(View.VISIBLE);
		}

		MobclickAgent.onEvent(activity, "clickv616");
		//拿取当前的已存在的站点
		List<Station> list = MetroDB.getInstance().queryAllStationByLineId(line.getId(), line.getKind());
		stationList.clear();
		stationList.addAll(list);
		addLine(curline);
	}


	/**
	 * Clears the map and all framing state, then redraws the line, its key station labels and the
	 * station and exit pins.
	 */
	private void addLine(Line line) {
		// Arms the status-bar overlap check and resets the padding allowance for the new view.
		autoGetTop = true;
//                    初始化点位
		icHeight = 0;
		// Every overlay is removed, including station and exit pins, so both are drawn again at
		// the end.
		mapView.getMap().clear();
		overlayOptionsList.clear();
		needShowPointList.clear();
		//                    重置站点的位置
		curStationIndex = -1;
		pointsListA.clear();
		MapStatus mapStatus = new MapStatus.Builder()
				.rotate(0)//设置指南针(正北) 为0
				.build();
		// Rotation is reset to north-up so labels and padding match the screen.
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

		//						添加marker
		for (int m = 0; m < stationList.size(); m++) {
			// Every station adds a polyline point and a label marker option, even though only some
			// labels are drawn.
			pointsListA.add(stationList.get(m).getLatLng());
			int index = 1;
			float yOffset = 24;
			// This station's label gets z-index 2 and a smaller upward offset (8 dp rather than 24
			// dp), so it sits above the others closer to its point.
			if (stationList.get(m).getcName().equals(station.getcName())) {
				curStationIndex = m;
				index = 2;
				yOffset = 8;
			}
			View view = getPointView(line, stationList.get(m));
			// The label view is rendered to a bitmap at the screen density.
			MarkerOptions option = new MarkerOptions().position(stationList.get(m).getLatLng()).zIndex(index).yOffset(SizeUtils.dp2px(yOffset))
					.icon(BitmapDescriptorFactory.fromViewWithDpi(view, ScreenUtils.getScreenDensityDpi()));
			overlayOptionsList.add(option);
		}

		if (!pointsListA.isEmpty()) {
			// The polyline runs through every station at z-index 0, below all markers, in the line
			// colour.
			PolylineOptions polyOption = new PolylineOptions()
					.width(SizeUtils.dp2px(5))
					.isThined(false)
					.points(pointsListA)
					.zIndex(0)
					.color(Color.parseColor(line.getLineColor())).dottedLine(false);

			mapView.getMap().addOverlay(polyOption);
		}

		// Only lines with more than 3 stations get labels and framing points: both ends plus this
		// station's neighbours are labelled. E.g. with 10 stations and this one at index 4, points
		// 3, 5 and 4 are framed and labels 0, 3, 5, 4 and 9 drawn; shorter lines leave
		// needShowPointList empty.
		if (stationList.size() > 3) {
			// At the first station, it and the next one are framed, and the last station is
			// labelled as well.
			if (curStationIndex == 0) {
				needShowPointList.add(stationList.get(0).getLatLng());
				needShowPointList.add(stationList.get(1).getLatLng());
				mapView.getMap().addOverlay(overlayOptionsList.get(0));
				mapView.getMap().addOverlay(overlayOptionsList.get(1));
				mapView.getMap().addOverlay(overlayOptionsList.get(overlayOptionsList.size() - 1));
			} else if (curStationIndex == stationList.size() - 1) {
				// At the last station, it and the previous one are framed, and the first station
				// is labelled as well.
				needShowPointList.add(stationList.get(stationList.size() - 1).getLatLng());
				needShowPointList.add(stationList.get(stationList.size() - 2).getLatLng());
				mapView.getMap().addOverlay(overlayOptionsList.get(0));
				mapView.getMap().addOverlay(overlayOptionsList.get(overlayOptionsList.size() - 2));
				mapView.getMap().addOverlay(overlayOptionsList.get(overlayOptionsList.size() - 1));
			} else {
				needShowPointList.add(stationList.get(curStationIndex - 1).getLatLng());
				needShowPointList.add(stationList.get(curStationIndex + 1).getLatLng());
				needShowPointList.add(stationList.get(curStationIndex).getLatLng());
				// The end labels are skipped when a neighbour already is that end, so no label is
				// drawn twice.
				if (curStationIndex - 1 != 0) {
					mapView.getMap().addOverlay(overlayOptionsList.get(0));
				}
				mapView.getMap().addOverlay(overlayOptionsList.get(curStationIndex - 1));
				mapView.getMap().addOverlay(overlayOptionsList.get(curStationIndex + 1));
				mapView.getMap().addOverlay(overlayOptionsList.get(curStationIndex));
				if (curStationIndex + 1 != overlayOptionsList.size() - 1) {
					mapView.getMap().addOverlay(overlayOptionsList.get(overlayOptionsList.size() - 1));
				}
			}
		}
		// With a line shown, the station pin comes from stored coordinates or a POI search, and
		// any pinned exit is redrawn without refitting.
		if (!stationList.isEmpty()) {
			// Open stations with a missing coordinate fall back to POI search; unopened ones get a
			// pin only when both coordinates are set.
			if (station.getOpened() == 1) {
				if (station.getLat() == 0 || station.getLon() == 0) {
					poiSearch();
				} else {
					addMarker(new LatLng(station.getLat(), station.getLon()), true);
				}
			} else {
				if (station.getLat() != 0 && station.getLon() != 0) {
					addMarker(new LatLng(station.getLat(), station.getLon()), true);
				}
			}
			if (mExitsLatLng != null) {
				addExitMarker(mExitsLatLng, false);
			}
		} else {
			// Without a line: a pinned exit keeps the focus (station pin drawn unrecorded and the
			// exit framed); otherwise the station pin is added and framed.
			LatLng latlng = new LatLng(station.getLat(), station.getLon());
			if (mExitsLatLng != null) {
				addStationMarker(latlng, false);
				addExitMarker(mExitsLatLng, true);
			} else {
				addMarker(latlng, true);
			}

		}
	}

	/**
	 * Draws the station pin from stored coordinates, falling back to POI search for open stations
	 * missing a coordinate; unopened stations without coordinates get no pin.
	 */
	private void addStationMarker() {
		if (station.getOpened() == 1) {
			if (station.getLat() == 0 || station.getLon() == 0) {
				poiSearch();
			} else {
				addMarker(new LatLng(station.getLat(), station.getLon()), true);
			}
		} else {
			if (station.getLat() != 0 && station.getLon() != 0) {
				addMarker(new LatLng(station.getLat(), station.getLon()), true);
			}
		}
	}

	/**
	 * Builds the label view for one station on the drawn line: a dot tinted with the line colour
	 * and the station name.
	 */
	private View getPointView(Line line, Station station) {
		View view = getLayoutInflater().inflate(R.layout.layout_map_station_point, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		TextView stationNameTv = (TextView) view.findViewById(R.id.stationNameTv);
		stationNameTv.setText(station.getcName());
		// Background tint lists need API 21; older devices keep the layout's own colours.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			iv.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
		}
		// For this station the dot is hidden and the name background turns black, so it stands out
		// from the other labels.
		if (station.getcName().equals(this.station.getcName())) {
			iv.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				stationNameTv.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK));
			}
		}
		return view;
	}


}
