/*
 * Wraps a Baidu LocationClient, configures it in init to use GPS and return addresses, and
 * registers itself as the client's listener. Each location result goes out to every registered
 * LocateCallback. GPS and network fixes are stored as currentLocation and turned into
 * MyLocationData plus a map update centred on that point. A null result or any other location type
 * is reported as a failure. The option setters change one shared LocationClientOption and apply it
 * to the client again. When the scan span is zero, the client stops itself after the first result.
 */
package cn.zaltador.metro.main.common

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.LogUtils

class LocationUtil @Throws(Exception::class) constructor(context: Context) : BDAbstractLocationListener() {
    private val locationClient: LocationClient
    private val locationOption: LocationClientOption
    /**
     * Holds callbacks in the order they were added. addLocationListener keeps out duplicates.
     */
    private val locationCallbackList = ArrayList<LocateCallback>()
    var currentLocation: BDLocation? = null

    override fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, message: String?) {
        super.onLocDiagnosticMessage(locType, diagnosticType, message)
    }

    /**
     * currentLocation is assigned inside the callback loop, so with no registered callbacks a
     * valid fix is logged but not stored.
     */
    override fun onReceiveLocation(bdLocation: BDLocation?) {
        LogUtils.d("dev 定位结果 $bdLocation")
        for (callback in locationCallbackList) {
            if (bdLocation == null) {
                callback.onLocateFailed()
            } else {
                if (bdLocation.locType == BDLocation.TypeGpsLocation || bdLocation.locType == BDLocation.TypeNetWorkLocation
                ) {
                    currentLocation = bdLocation
                    val data = MyLocationData.Builder()
                        .accuracy(bdLocation.radius)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(bdLocation.direction)
                        .latitude(bdLocation.latitude)
                        .longitude(bdLocation.longitude)
                        .satellitesNum(bdLocation.satelliteNumber)
                        .speed(bdLocation.speed)
                        .build()
                    val update = MapStatusUpdateFactory
                        .newLatLng(LatLng(bdLocation.latitude, bdLocation.longitude))
                    callback.onReceiveLocation(bdLocation, data, update)
                } else {
                    callback.onLocateFailed()
                }
            }
        }
        // A scan span of zero requests a single fix, so the client is stopped after the first
        // result whatever its outcome.
        if (locationOption.scanSpan == 0) {
            // 仅定位一次自动关闭
            stop()
        }
    }

    /**
     * Stops a running client before starting it, so calling start twice restarts it instead of
     * doing nothing.
     */
    fun start() {
        if (locationClient.isStarted) {
            stop()
        }
        locationClient.start()
    }

    fun starting(): Boolean {
        return locationClient.isStarted
    }

    /**
     * Starts the client first if needed, so the request goes to a running client.
     */
    fun requestLocation() {
        if (!locationClient.isStarted) {
            start()
        }
        locationClient.requestLocation()
    }

    /**
     * Reads the client's last known fix on each access. It is separate from currentLocation, which
     * this class updates only after a successful GPS or network result.
     */
    val cacheLocation: BDLocation?
        get() = locationClient.lastKnownLocation

    fun stop() {
        locationClient.stop()
    }

    /**
     * Passing 0 switches to single-shot mode, where onReceiveLocation stops the client after the
     * first result.
     */
    fun setSpanTime(timeMillisecond: Int) {
        locationOption.scanSpan = timeMillisecond
        locationClient.locOption = locationOption
    }

    /**
     * Overrides the timeout of 1200 set in init. Without an argument it becomes 5.
     */
    fun setTimeOut(timeOut: Int = 5) {
        locationOption.timeOut = timeOut
        locationClient.locOption = locationOption
    }

    fun addLocationListener(callback: LocateCallback) {
        // Both branches add only when the callback is absent; an empty list simply can't contain
        // it.
        if (locationCallbackList.isEmpty()) {
            locationCallbackList.add(callback)
        } else if (!locationCallbackList.contains(callback)) {
            locationCallbackList.add(callback)
        }
    }

    fun removeLocationListener(callback: LocateCallback) {
        locationCallbackList.remove(callback)
    }

    interface LocateCallback {
        fun onReceiveLocation(
            location: BDLocation,
            myLocData: MyLocationData,
            mapStatusUpdate: MapStatusUpdate
        )

        fun onLocateFailed()
    }

    init {
        locationClient = LocationClient(context)
        locationOption = LocationClientOption()
        LocationClient.setAgreePrivacy(true)
        locationOption.setIsNeedAddress(true)
        locationOption.coorType = "bd09ll" //设置返回的定位结果坐标系
        locationOption.setOpenGps(true) //设置是否使用gps
        locationOption.timeOut = 1200
        locationOption.mIsNeedDeviceDirect = true
        locationClient.setLocOption(locationOption)
        // Registering this instance routes the client's results to onReceiveLocation above.
        locationClient.registerLocationListener(this)
    }
}
