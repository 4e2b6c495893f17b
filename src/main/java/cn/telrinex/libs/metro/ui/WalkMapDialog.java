/*
 * Shows a dialog with a map that draws a walking route between a station and a second stored
 * position, and the device's live location. Station data comes from the fragment arguments in
 * loadData, which sets the header labels, frames both points and starts a route search whose
 * result arrives in onSuccess as an overlay. The location model delivers fixes to
 * onReceiveLocation, which feeds them to the map's location layer. The map view and location
 * updates follow the fragment lifecycle: they start on resume, pause or stop on pause, and are
 * stopped and destroyed on dismiss and view destruction.
 */
package cn.telrinex.libs.metro.ui;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.ui.BaseFragmentDialog;
import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.model.BDLocationModel;
import cn.telrinex.libs.metro.model.BDRoutePlanModel;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 步行图dialog
 *
 */
public class WalkMapDialog extends BaseFragmentDialog implements BDRoutePlanModel.RoutePlanSearchListener,
        BDLocationModel.LocateCallback {

    private MapView mv; //地图展示view
    private TextView tv_LineName; //线路名称
    private TextView tvStationName; //地铁站名称
    private ImageButton btnClose; //关闭按钮

    private BDLocationModel bdLocationModel;//百度定位model
    private BDRoutePlanModel bdRoutePlanModel;//百度路线规划model

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog registers itself as the location callback, so each fix reaches
        // onReceiveLocation; updates begin only when onResume calls start.
        bdLocationModel = new BDLocationModel(getActivity());
        bdLocationModel.setSpanTime(1000);
        bdLocationModel.addCallback(this);

        bdRoutePlanModel = new BDRoutePlanModel();
        // Route results come back through onSuccess or onFailed on this dialog.
        bdRoutePlanModel.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is set on every resume: 350 by 580 dp, converted to pixels for the current
        // screen density.
        setDialogWidthAndHeight(UnitUtil.dp2px(getActivity(), 350.0F), UnitUtil.dp2px(getActivity(), 580.0F));
        mv.onResume();
        bdLocationModel.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mv.onPause();
        bdLocationModel.stop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The route model is released here, while location updates are stopped both here and in
        // onPause, so they end whichever callback runs.
        bdRoutePlanModel.destroy();
        bdLocationModel.stop();
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed before the superclass tears down the view hierarchy that
        // contains it.
        mv.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected void initView(View view) {
        mv = (MapView) view.findViewById(R.id.mv);
        tv_LineName = (TextView) view.findViewById(R.id.tv_LineName);
        tvStationName = (TextView) view.findViewById(R.id.tv_StationName);
        btnClose = (ImageButton) view.findViewById(R.id.btn_Close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_walk_map;
    }

    /**
     * Set in loadData and read later by the delayed route search, so it must stay in place until
     * that search runs.
     */
    private Station station;

    @Override
    protected void loadData(Bundle savedInstanceState) {
        //关闭按钮
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mv.showZoomControls(false);
        // Removes the map view's child at index 1; this assumes the map view has at least two
        // children at this point.
        mv.removeViewAt(1);

        // The style is only applied from a path when the asset copy succeeded; custom styling is
        // turned on either way.
        String path = getBDCustomMapStyle("custom_map_config_CX.sty");
        if (!TextUtils.isEmpty(path)) {
            mv.setMapCustomStylePath(path);
        }
        mv.setMapCustomStyleEnable(true);

        mv.getMap().setMyLocationEnabled(true);

        // 设置定位图层配置信息
        mv.getMap().setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));

        // The argument key is the simple class name, "Station"; if it is absent, the labels stay
        // empty and no route is requested.
        station = (Station) getArguments().getSerializable(Station.class.getSimpleName());
        if (station != null) {
            tvStationName.setText(station.getcName());
            tv_LineName.setText(station.getLineShortName());
            ViewCompat.setBackgroundTintMode(tv_LineName, PorterDuff.Mode.SRC_OVER);
            // The line colour string must be in a form Color.parseColor accepts, such as
            // "#E4002B", otherwise it throws IllegalArgumentException.
            ViewCompat.setBackgroundTintList(tv_LineName, ColorStateList.valueOf(Color.parseColor(station.getLineColor())));

            ArrayList<LatLng> points = new ArrayList<>();
            points.add(new LatLng(station.getLat(), station.getLon()));
            points.add(new LatLng(station.getLocationLat(), station.getLocationLon()));
            // Frames the station and the second position before any route exists, so both are
            // visible while the search runs.
            setBounds(points);

            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bdRoutePlanModel.init();
                    // The search runs 200 ms after setup, with init called just before it; the
                    // start is the stored location and the end is the station.
                    bdRoutePlanModel.planRoute(new LatLng(station.getLocationLat(), station.getLocationLon()), new LatLng(station.getLat(), station.getLon()));
                }
            }, 200);
        }
    }

    /**
     * 将assets中的个性化地图样式文件复制到缓存目录，返回文件路径，失败时返回null
     */
    private String getBDCustomMapStyle(String fileName) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        byte[] buffer;
        String folderPath = null;
        try {
            // Reads the whole asset into one buffer sized by available(), then writes it to the
            // cache directory, replacing any existing file of the same name.
            inputStream = getActivity().getAssets().open("customConfigdir/" + fileName);
            int length = inputStream.available();
            buffer = new byte[length];
            inputStream.read(buffer);
            //拿到缓存地址
            folderPath = getActivity().getCacheDir().getPath();
            File file = new File(folderPath + "/" + fileName);

            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            // Any read, write or create failure clears the path, so the caller gets null and skips
            // applying the style.
            folderPath = null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failure while closing also yields null, even after a complete write.
                folderPath = null;
            }
        }
        if (folderPath == null) {
            return null;
        }
        // For "custom_map_config_CX.sty" this returns "<cache dir>/custom_map_config_CX.sty".
        return folderPath + "/" + fileName;
    }

    /**
     * 将地图显示范围调整为包含所有给定的点
     */
    private void setBounds(ArrayList<LatLng> points) {
        //首先第一个需要的地理范围
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        //包含所有点
        builder.include(points);
        // Fits the bounds of all points with 10 pixels of padding on each side.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build(), 10, 10, 10, 10);
        mv.getMap().setMapStatus(update);
    }

    @Override
    protected int getDialogStyleRes() {
        return R.style.WalkMapDialog;
    }

    @Override
    protected int getWindowAnimationsRes() {
        return 0;
    }

    @Override
    public void onSuccess(WalkingRouteResult result) {
        final WalkingRouteOverlay walkOverlay = new WalkingRouteOverlay(mv.getMap());
        walkOverlay.setStartIcon(R.drawable.ic_new_start);
        walkOverlay.setEndIcon(R.drawable.ic_new_end);
        // Only the first route line in the result is drawn.
        walkOverlay.setData(result.getRouteLines().get(0));
        walkOverlay.addToMap();
        // The zoom to the route's extent is posted 100 ms later on the map view, after the overlay
        // has been added.
        mv.postDelayed(new Runnable() {
            @Override
            public void run() {
                walkOverlay.zoomToSpan();
            }
        }, 100);
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation, MyLocationData locData, MapStatusUpdate targetStatus) {
        // Only the prepared location data is used; the raw fix and the target map status are
        // ignored.
        mv.getMap().setMyLocationData(locData);
    }
}
