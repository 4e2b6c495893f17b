/*
 * Acts as the view model for the main metro screen and feeds the UI through shared flows, each of
 * which carries one outcome of location, route search, nearby-station search or a network request.
 * Location fixes arrive through the LocateCallback interface, are cached in currentLocation and
 * then signalled on locationFlow. A route search records a history row in the Room-backed
 * MetroRecordDB, reloads the history list and runs plan loading on the IO dispatcher. The
 * nearby-station search first filters allStationList by straight-line distance. It then asks
 * RoutePlanUtil for walking routes one station at a time and rewrites entries of allStationList
 * when the chain ends. pages backs PageAdapter, and newPageAdapter must run before pageAdapter is
 * read.
 */
package cn.zaltador.metro.main

import android.app.Application

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.viewModelScope

import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.LocationUtil
import cn.zaltador.metro.main.common.RoutePlanUtil
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.common.net.getData
import cn.zaltador.metro.main.common.net.getOriginalData
import cn.zaltador.metro.main.db.MetroRecordDB
import cn.zaltador.metro.main.db.SearchRouteRecordDao
import cn.zaltador.metro.main.db.StationUsageTimesDao
import cn.zaltador.metro.main.model.FacilityInfoList
import cn.zaltador.metro.main.model.AppUpdate
import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.main.model.SearchRouteHistory
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdate.State
import cn.zaltador.metro.main.model.UIUpdateData
import cn.zaltador.metro.main.ui.fragment.TransferPlanFragment
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.model.LineStations
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.model.Transfer

import com.baidu.location.BDLocation
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.baidu.mapapi.utils.DistanceUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainVm(application: Application) : BaseAndroidViewModel(application),
    LocationUtil.LocateCallback {
    /**
     * Built from the application context so that it does not hold an Activity; it is stopped in
     * onCleared.
     */
    val locationUtil = LocationUtil(application.applicationContext)
    /**
     * Set before locationFlow emits true, so collectors that react to true can read the new fix
     * here.
     */
    var currentLocation: BDLocation? = null

    //所有站点
    val allStationList = mutableListOf<Station>()

    //-------------------------定位-------------------------
    private val _locationFlow = MutableSharedFlow<Boolean>()
    /**
     * Has no replay, so an emission made while nothing is collecting is dropped rather than
     * delivered later.
     */
    val locationFlow: SharedFlow<Boolean> = _locationFlow

    init {
        // Registering in init means that every fix started by location() is routed to
        // onReceiveLocation or onLocateFailed on this instance.
        locationUtil.addLocationListener(this)
    }

    fun location() {
        locationUtil.start()
    }

    fun stopLocation() {
        locationUtil.stop()
    }

    override fun onReceiveLocation(
        location: BDLocation,
        myLocData: MyLocationData,
        mapStatusUpdate: MapStatusUpdate,
    ) {
        currentLocation = location
        // The callback is not a suspend function, so the emit is wrapped in a coroutine.
        viewModelScope.launch {
            _locationFlow.emit(true)
        }
    }

    override fun onLocateFailed() {
        viewModelScope.launch {
            _locationFlow.emit(false)
        }
    }

    //-------------------------周边设施-------------------------
    var mFacilityInfo: FacilityInfo? = null

    var mStartTime: Long = 0
    /**
     * Has internal visibility so that code outside the class, such as the loader given this view
     * model, can emit results.
     */
    internal val _getFacilityListFlow = MutableSharedFlow<UIUpdate>()
    val getFacilityListFlow: SharedFlow<UIUpdate> = _getFacilityListFlow
    val mFacilityList = mutableListOf<FacilityInfo>()

    //获取站点周边设施
    fun getFacilityList(stationNames: String) {
        viewModelScope.launch {
            // START is emitted on the calling dispatcher before the work moves to IO, so the UI
            // can show progress at once.
            _getFacilityListFlow.emit(UIUpdate(state = State.START))
            withContext(Dispatchers.IO) {
                FacilityListLoader(stationNames, this@MainVm).load()
            }
        }
    }

    /**
     * Caches the response's info in mFacilityInfo before it emits SUCCESS, so collectors find the
     * data already present. The failure branch and the fallback branch both emit the response's
     * exception wrapped in UIUpdate.
     */
    private suspend fun loadFacilityList(stationNames: String) {
        val response = ApiModule.get().getFacilityList("1", stationNames)
        if (response.isSuccess) {
            val info = (response.value as FacilityInfoList).info
            //缓存
            mFacilityInfo = info
            _getFacilityListFlow.emit(UIUpdate(state = State.SUCCESS))
        } else if (response.isFailure) {
            val e = response.exception()
            _getFacilityListFlow.emit(UIUpdate(e))
        } else {
            val e = response.exception()
            _getFacilityListFlow.emit(UIUpdate(e))
        }
    }

    //-------------------------规划路程-------------------------
    var startStation: Station? = null
    var endStation: Station? = null
    private var searchPlanJob:Job? = null
    /**
     * Both stations are stored even when one is null, so the current selection survives a partial
     * choice. Any running search is cancelled before a new one starts, which leaves only the
     * latest pair loading plans.
     */
    fun searchPlan(start: Station?, end: Station?) {
        startStation = start
        endStation = end
        if (start == null || end == null) {
            return
        }
        searchPlanJob?.cancel()
        searchPlanJob = viewModelScope.launch {
            addSearchRouteHistory(start, end)
            withContext(Dispatchers.IO) {
                loadPlans(start, end)
            }
        }
    }
    fun stopSearchPlan() {
        searchPlanJob?.cancel()
    }

    private suspend fun loadPlans(start: Station, end: Station) {
        searchPlanRecords(start, end)
    }

    /**
     * Has internal visibility so that plan loading outside this class can emit lists of Transfer.
     */
    internal val _transferPlansFlow = MutableSharedFlow<List<Transfer>>()
    val transferPlansFlow: SharedFlow<List<Transfer>> = _transferPlansFlow
    val plans = mutableListOf<Transfer>()
    /**
     * Is lateinit, so reading it before newPageAdapter has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pageAdapter: PageAdapter
    /**
     * Is the only source of the adapter's count and fragments, so changing this list changes what
     * the pager shows.
     */
    val pages = mutableListOf<TransferPlanFragment>()
    private val _transferRecordsFlow = MutableSharedFlow<List<SearchRouteHistory>>()
    val transferRecordsFlow: SharedFlow<List<SearchRouteHistory>> = _transferRecordsFlow
    val transferRecords = mutableListOf<SearchRouteHistory>()

    fun newPageAdapter(fm: FragmentManager) {
        pageAdapter = PageAdapter(fm)
    }

    /**
     * The list is cleared and refilled together once the database read finishes, and the same list
     * instance is emitted to collectors.
     */
    fun loadTransferRecords() {
        viewModelScope.launch {
            val metroRecordDB = MetroRecordDB.getInstance(getApplication())
            val searchRouteRecordDao: SearchRouteRecordDao = metroRecordDB.searchRouteRecordDao()
            val records = searchRouteRecordDao.getAll()
            transferRecords.clear()
            transferRecords.addAll(records)
            _transferRecordsFlow.emit(transferRecords)
        }
    }

    /**
     * 添加换乘历史记录
     */
    private suspend fun addSearchRouteHistory(startStation: Station?, endStation: Station?) {
        // No row is written without a city or without both stations, so every stored history row
        // names a city.
        val ecity = MetroMapPrefs.eCity;
        if (ecity.isEmpty() || startStation == null || endStation == null) return

        val history = SearchRouteHistory()
        history.city = ecity
        history.setStart(startStation)
        history.setEnd(endStation)
        // Runs as a new job in viewModelScope rather than as a child, so cancelling searchPlanJob
        // does not cancel the insert. The history list is reloaded only after the insert
        // completes.
        viewModelScope.launch {
            val metroRecordDB = MetroRecordDB.getInstance(getApplication())
            val searchRouteRecordDao: SearchRouteRecordDao = metroRecordDB.searchRouteRecordDao()
            searchRouteRecordDao.insert(history)
            loadTransferRecords()
        }
    }

    /**
     * Clears the table first and then emits the emptied shared list, so the UI and the database
     * agree afterwards.
     */
    fun deleteTransferRecords() {
        viewModelScope.launch {
            val metroRecordDB = MetroRecordDB.getInstance(getApplication())
            val searchRouteRecordDao: SearchRouteRecordDao = metroRecordDB.searchRouteRecordDao()
            searchRouteRecordDao.deleteAll()
            transferRecords.clear()
            _transferRecordsFlow.emit(transferRecords)
        }
    }

    //---------------------搜索最邻近站----------------------
    internal val _lineStationsFlow = MutableSharedFlow<List<LineStations>>()
    val lineStationsFlow: SharedFlow<List<LineStations>> = _lineStationsFlow
    private var getAllLineAndStationJob:Job? = null
    fun getAllLineAndStation() {
        // Cancelling the previous job keeps at most one load of lines and stations running.
        getAllLineAndStationJob?.cancel()
        getAllLineAndStationJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadAllLineAndStation()
            }
        }
    }

    private suspend fun loadAllLineAndStation() {
        AllLineStationLoader(this).load()
    }

    internal val _findNearbyStationFlow = MutableSharedFlow<Boolean>()
    val findNearbyStationFlow: SharedFlow<Boolean> = _findNearbyStationFlow

    var nearlyStation: Station? = null
    val mNearbyStationList = mutableListOf<Station>()
    /**
     * Runs on the view model's default dispatcher, not on IO.
     */
    fun findNearbyStation(radius: Int, currentLatLng: LatLng?) {
        viewModelScope.launch {
            FindNearbyStation(currentLatLng, this@MainVm, radius).load()
        }
    }

    //半径内的站点再逐个计算步行距离
    private suspend fun searchNearbyStations(currentLatLng: LatLng?, radius: Int) {
        // A missing position ends the search at once with false.
        if (currentLatLng == null) {
            _findNearbyStationFlow.emit(false)
            return
        }
        // DistanceUtil gives the straight-line distance in metres. With radius 2000, a station
        // 1500 away is kept and one 2500 away is dropped. Only the kept stations go on to the
        // slower walking-route requests.
        val nearbyStationList = allStationList.filter {
            DistanceUtil.getDistance(currentLatLng, it.latLng) <= radius
        }.toMutableList()
        if (nearbyStationList.isEmpty()) {
            _findNearbyStationFlow.emit(false)
        } else {
            getNearbyStationWalkDistance(nearbyStationList, currentLatLng)
        }
    }

    /**
     * Lets the UI report "no nearby station" through the same flow without running a search.
     */
    fun notNearbyStation() {
        viewModelScope.launch {
            _findNearbyStationFlow.emit(false)
        }
    }

    //步行距离
    private var mTag = 0
    /**
     * Counts failed route requests across the whole search, not per station, because it is reset
     * only when a search starts.
     */
    private var mCount = 0
    private var routePlanUtil: RoutePlanUtil? = null
    /**
     * The caller must pass a non-empty list, because the first request reads index 0. Requests are
     * chained: each success stores a distance and then requests the next station, so only one
     * request is in flight at a time.
     */
    internal fun getNearbyStationWalkDistance(
        nearbyStationList: MutableList<Station>,
        currentLatLng: LatLng,
    ) {
        mTag = 0
        mCount = 0
        // Clears the location stamp and the nearest flag on every station so that marks from an
        // earlier search do not linger.
        for (station in allStationList) {
            station.locationLat = 0.0
            station.locationLon = 0.0
            station.isNearest = false
        }

        //内部重试
        routePlanUtil?.destroy()
        // The previous planner is destroyed before a new one is taken, so callbacks from an older
        // search no longer drive this chain.
        routePlanUtil = RoutePlanUtil.get()
        routePlanUtil!!.setListener(object : RoutePlanUtil.RoutePlanSearchListener {
            override fun onStart() {}
            override fun onSuccess(walkingRouteResult: WalkingRouteResult?) {
                // Clamps the index so that an extra callback after the last station writes to the
                // last entry instead of throwing.
                if (mTag >= nearbyStationList.size) {
                    mTag = nearbyStationList.size - 1
                }
                // A null result or an empty routeLines list throws here and is caught, so that
                // station keeps its earlier distance and the chain still advances.
                try {
                    val nearlyRouteLine = walkingRouteResult!!.routeLines[0]
                    nearbyStationList[mTag].distance = nearlyRouteLine.distance
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mTag++
                if (mTag >= nearbyStationList.size) {
                    mNearbyStationList.clear()
                    nearlyStation = null
                    // Sorts in ascending order of walking distance, so mNearbyStationList comes
                    // out nearest first.
                    nearbyStationList.sortWith { o3, o4 -> o3.distance.compareTo(o4.distance) }
                    // Only stations within 1000, in the unit of the route distance, are exposed.
                    // Distances of 400, 900 and 1300 leave two stations.
                    mNearbyStationList.addAll(nearbyStationList.filter { it.distance <= 1000 }.toList())
                    for (station in nearbyStationList) {
                        // Each routed station replaces the entry with the same cName in
                        // allStationList, carrying the current position, so later readers of
                        // allStationList see the walking distances.
                        allStationList.forEachIndexed { index, s ->
                            if (station.cName == s.cName) {
                                station.locationLat = currentLatLng.latitude
                                station.locationLon = currentLatLng.longitude
                                allStationList[index] = station
                            }
                        }
                        // nearlyStation is cleared before this pass, so it is replaced only by a
                        // station with a strictly smaller distance.
                        if(nearlyStation == null){
                            nearlyStation = station
                        }else{
                            if (station.distance < nearlyStation!!.distance) {
                                nearlyStation = station
                            }
                        }
                    }
                    // Exactly one station, the one with the smallest distance, is flagged as
                    // nearest, and it has its start/end marker turned off.
                    nearlyStation?.isNearest = true
                    nearlyStation?.showStartEnd = false
                    viewModelScope.launch {
                        _findNearbyStationFlow.emit(true)
                    }
                } else {
                    routePlanUtil!!.planRoute(
                        LatLng(
                            currentLatLng.latitude,
                            currentLatLng.longitude
                        ), nearbyStationList[mTag].latLng
                    )
                }
            }

            override fun onFailed() {
                // On the third failure the chain stops and false is emitted; earlier failures
                // retry the same station at mTag. One failure at station 0 and two at station 2
                // also reach three.
                mCount++
                if (mCount == 3) {
                    viewModelScope.launch {
                        _findNearbyStationFlow.emit(false)
                    }
                } else {
                    val station = nearbyStationList[mTag]
                    routePlanUtil!!.planRoute(
                        LatLng(
                            currentLatLng.latitude,
                            currentLatLng.longitude
                        ), station.latLng
                    )
                }
            }
        })
        // Starts the chain with the first station, which mTag set to 0 above.
        val station = nearbyStationList[mTag]
        routePlanUtil!!.planRoute(
            LatLng(
                currentLatLng.latitude,
                currentLatLng.longitude
            ), station.latLng
        )
    }

    /**
     * Releases the route planner and stops location updates, so no callback outlives the view
     * model.
     */
    override fun onCleared() {
        super.onCleared()
        routePlanUtil?.destroy()
        locationUtil.stop()
    }

    /**
     * Destroying the planner here also stops any nearby-station chain still waiting for a
     * callback.
     */
    fun resetData() {
        startStation = null
        endStation = null
        routePlanUtil?.destroy()
    }

    private val _getPlanningMapFlow = MutableSharedFlow<UIUpdateData<String>>()
    val getPlanningMapFlow: SharedFlow<UIUpdateData<String>> = _getPlanningMapFlow
    /**
     * Emits START, then either SUCCESS carrying the data from getData or the response's exception.
     * Both non-success branches emit the same error form.
     */
    fun getPlanningMap() {
        viewModelScope.launch {
            _getPlanningMapFlow.emit(UIUpdateData(state = State.START))
            val response = ApiModule.get().getPlanningMap()
            if (response.isSuccess) {
                val info = response.getData()
                _getPlanningMapFlow.emit(UIUpdateData(state = State.SUCCESS, data = info))
            } else if (response.isFailure) {
                val e = response.exception()
                _getPlanningMapFlow.emit(UIUpdateData(e))
            } else {
                val e = response.exception()
                _getPlanningMapFlow.emit(UIUpdateData(e))
            }
        }
    }

    private val _getAppUpdateInfoFlow = MutableSharedFlow<UIUpdateData<AppUpdate>>()
    val getAppUpdateInfoFlow: SharedFlow<UIUpdateData<AppUpdate>> = _getAppUpdateInfoFlow
    var appUpdate: AppUpdate? = null
    /**
     * appUpdate is assigned before SUCCESS is emitted, so collectors can read either the flow data
     * or the field.
     */
    fun getAppUpdateInfo() {
        viewModelScope.launch {
            _getAppUpdateInfoFlow.emit(UIUpdateData(state = State.START))
            val response = ApiModule.get().checkAppUpdate()
            if (response.isSuccess) {
                val info = response.getOriginalData()
                appUpdate = info
                _getAppUpdateInfoFlow.emit(UIUpdateData(state = State.SUCCESS, data = info))
            } else if (response.isFailure) {
                val e = response.exception()
                _getAppUpdateInfoFlow.emit(UIUpdateData(e))
            } else {
                val e = response.exception()
                _getAppUpdateInfoFlow.emit(UIUpdateData(e))
            }
        }
    }

    fun cleanOverdueData() {
        viewModelScope.launch {
            val metroRecordDB = MetroRecordDB.getInstance(getApplication())
            val stationTimeUsagedao: StationUsageTimesDao =
                metroRecordDB.stationUsageTimesDao()
            // Calls the DAO's delete() on station usage records; which rows it removes is decided
            // by that DAO.
            stationTimeUsagedao.delete()
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed state.
     * Items are the existing instances in pages, not new fragments.
     */
    inner class PageAdapter(fragmentManager: FragmentManager) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getPageTitle(position: Int): CharSequence {
            // The first tab is titled 推荐 and later tabs number from 2: position 1 gives 方案2 and
            // position 2 gives 方案3.
            return if (position == 0) "推荐" else "方案" + (position + 1)
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun getItem(position: Int): Fragment {
            return pages[position]
        }
    }
}
