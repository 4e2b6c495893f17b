/*
 * This view model keeps device location running and publishes its state changes as UIUpdate events
 * on locationFlow. It also plans a walking route between mStart and mEnd, and publishes the first
 * returned route line on routePlanFlow. Location updates stop when either route callback fires,
 * and both utilities are released when the view model is cleared.
 */
package cn.zaltador.metro.main.ui.activity

import android.app.Application

import androidx.lifecycle.viewModelScope

import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.LocationUtil
import cn.zaltador.metro.main.common.RoutePlanUtil
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.model.Station

import com.baidu.location.BDLocation
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.search.route.WalkingRouteResult

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class WalkingNavigationVm(application: Application) : BaseAndroidViewModel(application), LocationUtil.LocateCallback, RoutePlanUtil.RoutePlanSearchListener {
    private val locationUtil: LocationUtil = LocationUtil(getApplication<Application>().applicationContext)
    private val routePlanUtil: RoutePlanUtil = RoutePlanUtil.get()
    var mStart: LatLng? = null
    var mEnd: LatLng? = null
    var mStation: Station? = null
    var mType = -1
    var mEndName: String? = null
    var mMyLocationData: MyLocationData? = null
    
    /**
     * With no replay or buffer, emit suspends until collectors take the event, so events sent
     * while nothing collects are lost.
     */
    private val _locationFlow = MutableSharedFlow<UIUpdate>()
    val locationFlow: SharedFlow<UIUpdate> = _locationFlow
    
    private val _routePlanFlow = MutableSharedFlow<WalkingRouteLine>()
    val routePlanFlow: SharedFlow<WalkingRouteLine> = _routePlanFlow

    init {
        locationUtil.setSpanTime(5000)
        locationUtil.start()
        locationUtil.addLocationListener(this)
        routePlanUtil.setListener(this)
    }

    override fun onStart() {}

    fun searchRoutePlan() {
        routePlanUtil.planRoute(mStart, mEnd)
    }

    fun startLocation() {
        // Emitting inside a coroutine lets the START event go out without delaying the restart of
        // locating below.
        viewModelScope.launch {
            _locationFlow.emit(UIUpdate(state = UIUpdate.State.START))
        }
        locationUtil.start()
    }

    override fun onReceiveLocation(location: BDLocation, myLocData: MyLocationData, mapStatusUpdate: MapStatusUpdate) {
        // The SUCCESS event carries no data, so collectors read the latest fix from this field.
        mMyLocationData = myLocData
        viewModelScope.launch {
            _locationFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS))
        }
    }

    override fun onLocateFailed() {
        viewModelScope.launch {
            _locationFlow.emit(UIUpdate(state = UIUpdate.State.ERROR))
        }
    }

    /**
     * Stopping location here means a later startLocation call is needed to resume updates.
     */
    override fun onSuccess(walkingRouteResult: WalkingRouteResult?) {
        locationUtil.stop()
        walkingRouteResult?.let {
            // A null result or an empty routeLines list emits nothing, and only the first line is
            // published.
            if (it.routeLines.isNotEmpty()) {
                viewModelScope.launch {
                    _routePlanFlow.emit(it.routeLines[0])
                }
            }
        }
    }

    override fun onFailed() {
        locationUtil.stop()
    }

    /**
     * Stops locating and releases the route planner.
     */
    override fun onCleared() {
        super.onCleared()
        locationUtil.stop()
        routePlanUtil.destroy()
    }
}
