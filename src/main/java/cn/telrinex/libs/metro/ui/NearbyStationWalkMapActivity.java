/*
 * Shows a walking route on a Baidu map between the user's position (or a start point taken from
 * the station) and a metro station passed in the intent, with the line and station names in a
 * header. onCreate builds the location model and the route planner. init then wires the views, the
 * compass listener and the buttons, and starts locating if the network is up. startLocation asks
 * for fine location through the generated dispatcher, whose grant calls requestLocation. Each
 * location fix reaches onReceiveLocation, which plans a route only while walkOverlay is null, and
 * onSuccess draws that route and fills the time and distance labels.
 */
package cn.telrinex.libs.metro.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrinex.libs.app.common.permission.PermissionUtils;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.common.MyOrientationListener;
import cn.telrinex.libs.metro.db.MetroDB;
import cn.telrinex.libs.metro.model.BDLocationModel;
import cn.telrinex.libs.metro.model.BDRoutePlanModel;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for PermissionsDispatcher, whose companion class routes the fine location
 * permission to the annotated methods at the end of this class.
 */
@RuntimePermissions
public class NearbyStationWalkMapActivity extends BaseActivity implements BDRoutePlanModel.RoutePlanSearchListener, BDLocationModel.LocateCallback {

    /**
     * Destination read from the intent extras in init; onReceiveLocation reads its coordinates on
     * each fix that plans a route.
     */
    private Station station;
    private MapView mv;
    /**
     * Latest position shown on the map; null until the first fix, and until then compass events
     * are ignored. The orientation listener replaces it with a rebuilt copy that holds only
     * latitude, longitude and heading.
     */
    private MyLocationData myLocationData;
    /**
     * Arrow icon for the user's position, loaded when the activity object is built and handed to
     * the map's location layer in init.
     */
    private BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow);
    private BDRoutePlanModel bdRoutePlanModel;
    /**
     * Drawn route; null means no route is on the map yet, which is the signal onReceiveLocation
     * uses to plan one. Refresh resets it to null after clearing the map.
     */
    private WalkingRouteOverlay walkOverlay;
    private TextView timeTv, distanceTv;
    private ConstraintLayout topLayout,failLayout;
    private TextView lineNameTv, stationNameTv, closeTv;
    private Button refreshBtn;
    private FrameLayout refreshLayout;
    private ImageView refreshIv;
    private RotateAnimation rotateAnimation;
    /**
     * Read by the refresh icon's animation on each repeat, so once a fix sets it true the spin is
     * cancelled at the next 750 ms boundary rather than at once.
     */
    private Boolean stopAnima = true;
    private MyOrientationListener myOrientationListener;
    private BDLocationModel bdLocationModel;
    /**
     * Read from the intent: 1 shows a PoiInfo name and hides the line badge, 2 looks the line up
     * in MetroDB, and any other value uses the station's own line fields. Any non-zero value also
     * changes the route start in onReceiveLocation.
     */
    private int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_nearby_station_walk_map);
        bdLocationModel = new BDLocationModel(this);
        // The location model is configured and subscribed before init runs, because init may start
        // locating straight away.
        bdLocationModel.setSpanTime(3000);
        bdLocationModel.setTimeOut(5000);
        bdLocationModel.addCallback(this);
        bdRoutePlanModel = new BDRoutePlanModel();
        bdRoutePlanModel.setListener(this);
        init();
    }

    @Override
    protected void init() {
        myOrientationListener = new MyOrientationListener(this);
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // Compass events that arrive before the first fix have no position to attach a
                // heading to.
                if (myLocationData == null) {
                    return;
                }
                // The builder is given only longitude, latitude and the new heading, so other
                // fields from the location model's data are not carried over.
                MyLocationData.Builder builder = new MyLocationData.Builder();
                builder.longitude(myLocationData.longitude).
                        latitude(myLocationData.latitude).direction(x);
                myLocationData = builder.build();
                mv.getMap().setMyLocationData(myLocationData);
            }
        });
        myOrientationListener.start();
        topLayout = findViewById(R.id.topLayout);
        // Pushes the header below the status bar, which was made transparent in onCreate.
        setTopPadding(topLayout);
        failLayout = findViewById(R.id.noDataLayout);
        refreshBtn = findViewById(R.id.btn_refresh);
        timeTv = (TextView) findViewById(R.id.timeTv);
        distanceTv = (TextView) findViewById(R.id.distanceTv);
        lineNameTv = (TextView) findViewById(R.id.lineNameTv);
        stationNameTv = (TextView) findViewById(R.id.stationNameTv);
        closeTv = findViewById(R.id.closeTv);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshIv = findViewById(R.id.refreshIv);
        // The planner is initialised before any fix can arrive and call planRoute.
        bdRoutePlanModel.init();
        mv = (MapView) findViewById(R.id.mv);
        mv.showZoomControls(false);
        mv.removeViewAt(1);
        mv.getMap().setMyLocationEnabled(true);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker);
        mv.getMap().setMyLocationConfiguration(config);
        // The style file is copied from assets to a real file path first. If copying fails the
        // path is null, so no path is set, but custom styling is still enabled below.
        String customStyleFilePath = getBDCustomMapStyle("custom_map_config_CX.sty");
        if (!TextUtils.isEmpty(customStyleFilePath))
            mv.setMapCustomStylePath(customStyleFilePath);
        mv.setMapCustomStyleEnable(true);
        station = (Station) getIntent().getExtras().getSerializable(Station.class.getSimpleName());
        type = getIntent().getExtras().getInt("type", 0);
        if (station != null) {
            if (type == 1) {
                lineNameTv.setVisibility(View.GONE);
                PoiInfo poiInfo = getIntent().getExtras().getParcelable(PoiInfo.class.getSimpleName());
                if (poiInfo != null) {
                    stationNameTv.setText(poiInfo.getName());
                }
            } else if (type == 2) {
                stationNameTv.setText(station.getcName());
                // The DB lookup declares FileNotFoundException; when it is thrown, the station
                // name is kept and the line badge is left as it was.
                try {
                    ArrayList<Line> lineList = MetroDB.getInstance().queryLineByStation(station.getcName());
                    Collections.sort(lineList, new Comparator<Line>() {
                        @Override
                        public int compare(Line line, Line t1) {
                            return line.getId() - t1.getId();
                        }
                    });
                    Line line = lineList.get(0);
                    lineNameTv.setText(line.getName());
                    lineNameTv.setBackground(tintDrawable(lineNameTv.getBackground(), Color.parseColor(line.getLineColor())));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                lineNameTv.setText(station.getLineName());
                stationNameTv.setText(station.getcName());
                lineNameTv.setBackground(tintDrawable(lineNameTv.getBackground(), Color.parseColor(station.getLineColor())));
            }
        }
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Refresh clears the map and walkOverlay so that the next fix plans a fresh route. The
        // control stays disabled until onReceiveLocation enables it again.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    walkOverlay = null;
                    stopAnima = false;
                    mv.getMap().clear();
                    // Created once and reused on later refreshes.
                    if (rotateAnimation == null) {
                        // Sweeps 0 to 359 degrees about the icon's centre in 750 ms. REVERSE makes
                        // it swing back and forth, and INFINITE repeats it until a fix sets
                        // stopAnima.
                        rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(750);
                        rotateAnimation.setInterpolator(new LinearInterpolator());   //设置匀速
                        rotateAnimation.setRepeatMode(Animation.REVERSE);
                        rotateAnimation.setRepeatCount(Animation.INFINITE);
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                if (stopAnima) {
                                    rotateAnimation.cancel();
                                }
                            }
                        });
                    }
                    refreshIv.setAnimation(rotateAnimation);
                    rotateAnimation.start();

                    refreshLayout.setEnabled(false);
                    showToast("定位中...");
                    startLocation();
                } else {
                    // When offline, locating stops and the failure layout is shown instead of
                    // starting the spin.
                    failLayout.setVisibility(View.VISIBLE);
                    bdLocationModel.stop();
                }
            }
        });
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The retry button in the failure layout only restarts locating. Unlike refresh, it leaves
        // the map and any drawn route in place; the next fix hides the layout.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtils.isConnected()){
                    startLocation();
                }else{
                    bdLocationModel.stop();
                    failLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The first locate is started here, so opening the page offline shows the failure layout
        // at once.
        if(NetworkUtils.isConnected()){
            startLocation();
        }else{
            bdLocationModel.stop();
            failLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startLocation() {
        // When the permissions helper returns a non-null result, an explanation dialog comes first
        // and the request goes ahead only on 允许; 取消 does nothing, so no location starts.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION) != null) {
            new AlertDialog.Builder(this).setMessage("允许App获取您的位置信息，用于定位当前位置").setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NearbyStationWalkMapActivityPermissionsDispatcher.requestLocationWithPermissionCheck(NearbyStationWalkMapActivity.this);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else {
            // Otherwise the dispatcher is called directly; it starts locating at once if the
            // permission is already held.
            NearbyStationWalkMapActivityPermissionsDispatcher.requestLocationWithPermissionCheck(this);
        }
    }

    public void setTopPadding(ViewGroup vg) {
        // On API 23 and up the header gets top padding equal to the status bar height, so its
        // content clears the transparent bar; below that, no padding is added.
        if (Build.VERSION.SDK_INT >= 23)
            vg.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
    }

    /**
     * 将sty文件复制到本地，并返回路径
     *
     * @param customStyleFileName ：样式文件名
     * @return 本地样式文件的存储路径
     */
    private String getBDCustomMapStyle(String customStyleFileName) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String moduleName = null;
        try {
            inputStream = getAssets().open("customConfigdir/" + customStyleFileName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            // The copy goes to the app cache dir as <cache>/<name>, the same path returned at the
            // end; any old copy is deleted and written again.
            moduleName = getCacheDir().getPath();
            File file = new File(moduleName + "/" + customStyleFileName);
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
                if (inputStream != null)
                    inputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return moduleName + "/" + customStyleFileName;
    }

    @Override
    public void onResume() {
        super.onResume();
        mv.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mv.onPause();
        // Location updates stop whenever the page pauses. onResume resumes only the map, so
        // updates start again only through startLocation from the refresh controls.
        bdLocationModel.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each helper is released before the map view itself is destroyed.
        bdRoutePlanModel.destroy();
        bdLocationModel.stop();
        myOrientationListener.stop();
        mv.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(WalkingRouteResult result) {
        // With no route lines, nothing is drawn and walkOverlay stays null, so the next fix plans
        // again.
        if (result.getRouteLines().isEmpty()) {
            return;
        }
        this.walkOverlay = new WalkingRouteOverlay(mv.getMap());
        walkOverlay.setStartIcon(R.drawable.ic_new_start);
        walkOverlay.setEndIcon(R.drawable.ic_new_end);
        // Only the first route line is drawn and measured.
        this.walkOverlay.setData(result.getRouteLines().get(0));
        this.walkOverlay.addToMap();
        // Duration is in seconds and is divided by 60 with integer division, so 450 s shows 7分钟;
        // the distance is shown in metres as given.
        timeTv.setText(result.getRouteLines().get(0).getDuration() / 60 + "分钟");
        distanceTv.setText(result.getRouteLines().get(0).getDistance() + "米");
        // Refits the view to the whole route, replacing the zoom 21 set on the first fix.
        this.walkOverlay.zoomToSpan();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation, MyLocationData myLocationData, MapStatusUpdate mapStatusUpdate) {
        if (bdLocation != null) {
            // A non-null fix hides the failure layout and ends any refresh: the control is enabled
            // again and the spinning icon stops at its next repeat.
            failLayout.setVisibility(View.GONE);
            this.myLocationData = myLocationData;
            refreshLayout.setEnabled(true);
            stopAnima = true;
            mv.getMap().setMyLocationData(myLocationData);
            // Plans only while no route is drawn, so until onSuccess builds an overlay, each new
            // fix plans again.
            if (walkOverlay == null) {
                //第一次加载
                mv.getMap().setMapStatus(
                        MapStatusUpdateFactory.newLatLngZoom(
                                new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), 21));
                // For a non-zero type the route runs between the station's two coordinate pairs
                // and ignores the user's position; type 0 walks from the user to the station.
                if (type != 0) {
                    bdRoutePlanModel.planRoute(
                            new LatLng(station.getLat(), station.getLon()),
                            new LatLng(station.getLocationLat(), station.getLocationLon())
                    );
                } else {
                    bdRoutePlanModel.planRoute(
                            new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()),
                            new LatLng(station.getLat(), station.getLon())
                    );
                }
            }
        } else {
            // A null fix stops locating and shows the failure layout, leaving the retry button as
            // the way back.
            bdLocationModel.stop();
            failLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed() {

    }

    private Drawable tintDrawable(Drawable drawable, int colors) {
        // mutate() keeps the tint from reaching other views that share this background's state.
        // SRC_IN keeps the drawable's shape and fills it with the given colour.
        drawable.mutate();
        Drawable res = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(res, colors);
        DrawableCompat.setTintMode(res, PorterDuff.Mode.SRC_IN);
        return res;
    }

    /**
     * Called by the dispatcher only once fine location is held or has just been granted.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestLocation() {
        bdLocationModel.start();
    }

    /**
     * A plain denial is ignored and no location starts.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestLocationDenied() {
    }

    /**
     * Reached when the system will no longer show the request; the inherited helper handles it.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestLocationNeverAskPermission() {
        askPermanentlyDeniedPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to the dispatcher is needed: without it, a grant from the system dialog would
        // never reach requestLocation.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        NearbyStationWalkMapActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
