/*
 * Wraps the Baidu location client so the rest of the app can start, stop and request location
 * fixes and be told of each fix through registered callbacks. The client and its option object are
 * built once in the constructor and shared by every later call. start() must register this object
 * as the client's listener before fixes arrive, and stop() undoes that. Each fix reaches
 * onReceiveLocation, which logs it and then gives every callback the raw location plus map-ready
 * location data and a camera move to that point.
 */
package cn.telrinex.libs.metro.model;

import android.content.Context;
import android.location.LocationManager;

import cn.telrinex.libs.app.common.log.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度定位服务类
 */
public class BDLocationModel implements BDLocationListener {

    /**
     * A compile-time switch that gates the constructor's stack-trace printing and all of
     * printLocationInfo's logging.
     */
    protected final static boolean DEBUG = true;
    protected final static String TAG = "BDLocationModel";

    public enum RequestLocationType {
        /// 线上
        ONLINE,
        /// 线下
        OFFLINE,
        /// 线上与线下
        BOTH
    }

    private LocationClient locationClient;
    private LocationClientOption locationOption;

    /**
     * Kept free of duplicates by addCallback.
     */
    private List<LocateCallback> locateCallbacks = new ArrayList<LocateCallback>();

    public interface LocateCallback {
        void onReceiveLocation(BDLocation location, MyLocationData myLocationData, MapStatusUpdate update);
    }

    /**
     * Reused for every log message; printLocationInfo clears it first instead of allocating a new
     * buffer per fix.
     */
    private StringBuffer sbLocationInfo = new StringBuffer();

    /**
     * Any failure while setting up the client is swallowed, and its stack trace is printed only
     * when DEBUG is on.
     */
    public BDLocationModel(Context context) {
        try {
            initBDLocation(context);
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化百度定位
     */
    private void initBDLocation(Context context) throws Exception {
        // Privacy consent is set before the client is created, since the client is constructed
        // right after.
        LocationClient.setAgreePrivacy(true);
        locationClient = new LocationClient(context);

        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come back as bd09ll, the system the map's LatLng is built from in
        // onReceiveLocation.
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);
        locationOption.disableCache(true);
        // 10 * 1000 gives a 10000 ms timeout; setTimeOut can replace it later.
        locationOption.setTimeOut(10*1000);
        locationOption.setNeedDeviceDirect(true);
        locationOption.setOpenGps(true);
        locationOption.setIsNeedLocationDescribe(true);
        locationOption.setIsNeedAltitude(true);

        locationClient.setLocOption(locationOption);
    }

    /**
     * 判断GPS是否可用
     */
    public static boolean isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Returns true when either the GPS or the network provider is on, so GPS off with network
        // on still gives true.
        boolean gpss = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpss || network) {
            return true;
        }

        return false;
    }

    /**
     * 开启定位
     */
    public void start() {
        // The guard stops repeated calls from registering this listener twice.
        if (!locationClient.isStarted()) {
            locationClient.registerLocationListener(this);
            locationClient.start();
        }
    }

    /**
     * 请求定位
     */
    public void requestLocation(RequestLocationType requestLocationType) {
        // Starts the client on demand so callers need not call start() first; the fix arrives
        // later through onReceiveLocation.
        if (!locationClient.isStarted()) {
            start();
        }

        locationClient.requestLocation();
    }

    /**
     * 关闭定位
     */
    public void stop() {
        // Removing the listener lets a later start() register it again without duplication.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
    }

    public BDLocation getLastLocation() {
        return locationClient.getLastKnownLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        printLocationInfo(location);

        // The map data and camera update are built only when someone is listening, and the same
        // two objects go to every callback.
        if (!locateCallbacks.isEmpty()) {
            MyLocationData locData =
                    new MyLocationData.Builder().
                            accuracy(location.getRadius()).
                            direction(location.getDirection()).
                            latitude(location.getLatitude()).
                            longitude(location.getLongitude()).
                            satellitesNum(location.getSatelliteNumber()).
                            speed(location.getSpeed()).
                            build();

            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
                    location.getLongitude()));

            // A copy: a callback may add or remove callbacks while being notified (MetroMap's
            // one-shot fix removes them all).
            for (LocateCallback locateCallback : new ArrayList<>(locateCallbacks)) {
                locateCallback.onReceiveLocation(location, locData, update);
            }
        }
    }

    public LocationClientOption getLocationOption() {
        return locationOption;
    }

    public void setSpanTime(int spanTime) {
        // The shared option object is changed and then passed to the client again, since editing
        // the option alone does not update the client.
        locationOption.setScanSpan(spanTime);
        locationClient.setLocOption(locationOption);
    }

    public void setTimeOut(int timeOut) {
        locationOption.setTimeOut(timeOut);
        locationClient.setLocOption(locationOption);
    }

    public void addCallback(LocateCallback locateCallback) {
        // Duplicates are detected with equals(), so adding the same callback twice has no effect.
        if (!locateCallbacks.contains(locateCallback))
            locateCallbacks.add(locateCallback);
    }

    public void removeCallback(LocateCallback locateCallback) {
        locateCallbacks.remove(locateCallback);
    }

    public void removeAllCallback() {
        locateCallbacks.clear();
    }

    private void printLocationInfo(BDLocation location) {
        if (!DEBUG) {
            return;
        }

        // Clears what the previous fix left in the buffer.
        sbLocationInfo.setLength(0);
        sbLocationInfo.append("定位时间:");
        sbLocationInfo.append(location.getTime());
        sbLocationInfo.append("\n");
        sbLocationInfo.append("定位类型:");

        switch (location.getLocType()) {
            case BDLocation.TypeGpsLocation:
                sbLocationInfo.append("Gps");
                break;

            case BDLocation.TypeNetWorkLocation:
                sbLocationInfo.append("网络");
                break;

            case BDLocation.TypeOffLineLocation:
                sbLocationInfo.append("离线");
                break;

            case BDLocation.TypeCacheLocation:
                sbLocationInfo.append("缓存");
                break;

            default:
                // Any other type, such as an error code, is logged as its raw number.
                sbLocationInfo.append(location.getLocType());
                break;
        }
        sbLocationInfo.append("\n");

        sbLocationInfo.append("地址:");
        sbLocationInfo.append(location.getAddrStr());
        sbLocationInfo.append("\n");

        sbLocationInfo.append("经度：");
        sbLocationInfo.append(location.getLongitude());
        sbLocationInfo.append("\n");

        sbLocationInfo.append("纬度：");
        sbLocationInfo.append(location.getLatitude());

        sbLocationInfo.append("\n======================================");

        LogUtil.i(true, TAG, sbLocationInfo.toString());
    }

}
