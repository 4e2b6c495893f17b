/*
 * Backs a transfer-plan screen whose caller sets transfer, startStationName and endStationName
 * before calling any method here. checkDistance arms location tracking; once a fix lands within
 * 1000 m of the first leg's start station, a walking route search runs and its first line goes out
 * on getRouteDistanceFlow. getFeedbackConfig fills passLinesSb, which both commitFeedback
 * overloads and addFeedbackHistory later read, so it has to run before them. Feedback results go
 * out as UIUpdateData (START, then SUCCESS or an error) on shared flows, and remark lists go out
 * on PublishSubjects. onCleared stops location updates and any route search still running.
 */
package cn.zaltador.metro.main.ui.fragment

import android.Manifest
import android.app.Application
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.LocationUtil
import cn.zaltador.metro.main.common.RoutePlanUtil
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.common.net.getData
import cn.zaltador.metro.main.db.MetroRecordDB
import cn.telrinex.libs.metro.bean.FeedbackConfig
import cn.telrinex.libs.metro.bean.FeedbackConfigOption
import cn.zaltador.metro.main.model.LinesRemark
import cn.zaltador.metro.main.model.StationRemark
import cn.zaltador.metro.main.model.TransferFeedbackHistoryTable
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.model.Transfer
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.baidu.mapapi.utils.DistanceUtil
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * Implements LocateCallback so that init can register this instance for location fixes and
 * failures.
 */
class TransferPlanVm(application: Application) : BaseAndroidViewModel(application), LocationUtil.LocateCallback {


    /**
     * Created and registered in init, started only by checkDistance, and stopped in onCleared.
     */
    private val locationUtil: LocationUtil

    /**
     * Replaced on every fix received while endLatLng is set, and used as the start point of the
     * walking route search.
     */
    var currentLatLng: LatLng? = null
    /**
     * Stays null until checkDistance finds a qualifying first part; while it is null,
     * onReceiveLocation ignores fixes.
     */
    private var endLatLng: LatLng? = null

    /**
     * When null, checkDistance, getFeedbackConfig and getLineRemarkList do nothing, while
     * getStationRemarkList still queries the start and end names.
     */
    var transfer: Transfer? = null

    var startStationName = ""
    var endStationName = ""

    private var routePlanUtil: RoutePlanUtil? = null

    /**
     * No replay is configured, so a route emitted while nothing collects is lost.
     */
    private val _getRouteDistanceFlow = MutableSharedFlow<WalkingRouteLine>()
    val getRouteDistanceFlow: SharedFlow<WalkingRouteLine> = _getRouteDistanceFlow

    private val _getFeedbackConfigFlow = MutableSharedFlow<UIUpdateData<FeedbackConfig>>()
    val getFeedbackConfigFlow: SharedFlow<UIUpdateData<FeedbackConfig>> = _getFeedbackConfigFlow

    /**
     * Holds each non-type-2 line name followed by "-", e.g. lines L1 and L3 give "L1-L3-"; it
     * serves as the history lookup key and appears in the submitted solutions text.
     */
    private val passLinesSb = StringBuffer()

    private val _commitFeedbackFlow = MutableSharedFlow<UIUpdateData<Boolean>>()
    val commitFeedbackFlow: SharedFlow<UIUpdateData<Boolean>> = _commitFeedbackFlow

    val psItemClick = PublishSubject.create<Pair<Int, FeedbackConfigOption>>()

    val items = ObservableArrayList<Any>()
    /**
     * Only FeedbackConfigOption entries in items get a layout; each option row receives a listener
     * that reports its position and option through psItemClick.
     */
    val itemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>().apply {
        map(
            FeedbackConfigOption::class.java,
            OnItemBind<FeedbackConfigOption> { binding, i, item ->
                binding.set(3, R.layout.list_item_feedback_option)
                    .bindExtra(4, object : OnItemClickListener {
                        // Child clicks only run the interface default and publish nothing.
                        override fun onItemChildClick(info: Any, v: View?) {
                            super.onItemChildClick(info, v)
                        }

                        override fun onItemClick(info: Any, v: View?) {
                            super.onItemClick(info, v)
                            psItemClick.onNext(Pair(i, item))
                        }
                    })
            })
    }

    init {
        val context = getApplication<Application>().applicationContext
        locationUtil = LocationUtil(context).apply {
            addLocationListener(this@TransferPlanVm)
        }
    }

    /**
     * Only the first transfer part is checked, and only when its line type is not 2; without
     * fine-location permission, endLatLng is still stored but no fixes arrive.
     */
    fun checkDistance() {
        transfer?.let {
            it.transferPartList?.firstOrNull()?.let {
                // 第一个就是公交
                if (it.line?.lineType != 2) {
                    val startStationLatLng = it.startStation?.station?.latLng
                    endLatLng = startStationLatLng

                    if (XXPermissions.isGranted(
                            getApplication(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        locationUtil.start()
                    }
                }

            }
        }
    }

    /**
     * Each fix within 1000 m of endLatLng starts a fresh route search: a fix 800 m away triggers
     * one, and a fix 1200 m away does nothing.
     */
    override fun onReceiveLocation(
        location: BDLocation,
        myLocData: MyLocationData,
        mapStatusUpdate: MapStatusUpdate
    ) {
        if (endLatLng != null) {
            currentLatLng = LatLng(location.latitude, location.longitude)
            val distance = DistanceUtil.getDistance(currentLatLng, endLatLng)
            if (distance < 1000) {
                getRouteDistance()
            }
        }
    }

    /**
     * Destroying the previous planner first keeps at most one search alive when fixes arrive in
     * quick succession.
     */
    private fun getRouteDistance() {
        routePlanUtil?.destroy()
        routePlanUtil = RoutePlanUtil().apply {
            setListener(object : RoutePlanUtil.RoutePlanSearchListener {
                override fun onStart() {
                }

                override fun onSuccess(walkingRouteResult: WalkingRouteResult?) {
                    // Only the first route line is emitted; a null result or an empty line list
                    // emits nothing.
                    walkingRouteResult?.routeLines?.firstOrNull()?.let {
                        viewModelScope.launch {
                            _getRouteDistanceFlow.emit(it)
                        }
                    }
                }

                override fun onFailed() {
                }
            })
        }
        routePlanUtil?.planRoute(currentLatLng, endLatLng)
    }

    override fun onLocateFailed() {

    }

    /**
     * Returns silently when offline, when transfer is null, or when no part has a line type other
     * than 2; no START state is emitted in those cases.
     */
    fun getFeedbackConfig(placeId: String) {
        if (!NetworkUtils.isConnected()) {

            return
        }

        (transfer ?: return).run {
            val buses = transferPartList.filter { it.line?.lineType != 2 }
            // Clearing the buffer stops repeated calls from appending the same names again.
            passLinesSb.setLength(0)
            for (part in buses) {
                passLinesSb.append("${part.line?.name}-")
            }

            // Every append ends with "-", so the absence of a dash means no lines were added.
            if (!passLinesSb.contains("-")) {
                return
            }
        }

        viewModelScope.launch {
            val transferFeedbackHistoryDao =
                MetroRecordDB.getInstance(getApplication()).transferFeedbackHistoryDao()
            val feedbackList = transferFeedbackHistoryDao.getAll(
                MetroMapPrefs.eCity,
                startStationName,
                endStationName,
                passLinesSb.toString()
            )
            // A stored history row for this city, station pair and line key means the feedback was
            // already recorded, so the config is not requested again.
            if (feedbackList.isNotEmpty()) {
                return@launch
            }

            _getFeedbackConfigFlow.emit(UIUpdateData(state = UIUpdate.State.START))
            val api = ApiModule.get()
            val result = api.feedbackConfig(placeId)
            when {
                result.isSuccess -> {
                    val response = result.getData()
                    _getFeedbackConfigFlow.emit(
                        UIUpdateData(
                            state = UIUpdate.State.SUCCESS,
                            data = response
                        )
                    )
                }
                else -> {
                    val apiError = result.exception()
                    // The error goes out as UIUpdateData built from the exception rather than with
                    // an explicit state.
                    _getFeedbackConfigFlow.emit(UIUpdateData(apiError))
                }
            }
        }

    }

    /**
     * Sends a single chosen option; on success the emitted data is the caller's helpful flag, and
     * on failure the error is emitted and its message shown as a toast.
     */
    fun commitFeedback(option: FeedbackConfigOption, helpful: Boolean) {
        viewModelScope.launch {
            val solutions: String =
                "6.4.0 (${MetroMapPrefs.cCity},${startStationName}到${endStationName}_${passLinesSb})"
            val feedbacks = mutableMapOf<String, String>()
            // 键为 {key}#{id}
            val placeId = "${option.key}#${option.id}"

            // Produces, for an option with id 7, the entry {"option_id":7}, so the final string
            // becomes [{"option_id":7}].
            val answer = "{\"option_id\":${option.id}}"
            feedbacks[placeId] = answer
            // 去除换行符
            val buffer = StringBuffer()
            feedbacks.forEach {
                buffer.append("${it.value},")
            }
            // Drops the trailing comma; the map always holds exactly one entry here, so the buffer
            // is never empty.
            var feedbackstr = buffer.substring(0, buffer.length - 1)
            feedbackstr =
                "[${feedbackstr.replace("\n", "")}]"
            // Concatenates the city value and the database version with no separator.
            val version = "${MetroMapPrefs.cCity}${MetroMapPrefs.dbVersion}"
            _commitFeedbackFlow.emit(UIUpdateData(state = UIUpdate.State.START))
            val api = ApiModule.get()
            val result =
                api.addFeedback("25", solutions, feedbackstr, version)
            when {
                result.isSuccess -> {
                    val response = result.value
                    _commitFeedbackFlow.emit(
                        UIUpdateData(
                            state = UIUpdate.State.SUCCESS,
                            data = helpful
                        )
                    )
                }
                else -> {
                    val apiError = result.exception()
                    _commitFeedbackFlow.emit(UIUpdateData(apiError))
                    ToastUtils.showShort(apiError.msg)
                }
            }
        }
    }

    /**
     * Sends the caller's placeId and pre-built feedbackStr unchanged; success always emits false
     * as the data.
     */
    fun commitFeedback(placeId: String, feedbackStr: String) {
        viewModelScope.launch {
            _commitFeedbackFlow.emit(UIUpdateData(state = UIUpdate.State.START))
            val solutions: String =
                "6.4.0 (${MetroMapPrefs.cCity},${startStationName}到${endStationName}_${passLinesSb})"
            val version = "${MetroMapPrefs.cCity}${MetroMapPrefs.dbVersion}"
            val api = ApiModule.get()
            val result =
                api.addFeedback(placeId, solutions, feedbackStr, version)
            when {
                result.isSuccess -> {
                    val response = result.value
                    _commitFeedbackFlow.emit(
                        UIUpdateData(
                            state = UIUpdate.State.SUCCESS,
                            data = false
                        )
                    )
                }
                else -> {
                    val apiError = result.exception()
                    _commitFeedbackFlow.emit(UIUpdateData(apiError))
                    ToastUtils.showShort(apiError.msg)
                }
            }
        }
    }

    /**
     * The inserted row uses the same four fields that getFeedbackConfig looks up, so later calls
     * for this route skip the config request; passLinesSb must already be filled.
     */
    fun addFeedbackHistory() {
        viewModelScope.launch {
            MetroRecordDB.getInstance(getApplication()).transferFeedbackHistoryDao().insert(
                TransferFeedbackHistoryTable(
                    MetroMapPrefs.eCity,
                    startStationName,
                    endStationName,
                    passLinesSb.toString()
                )
            )
        }
    }

    /**
     * 线路备注
     */
    val psLinesRemarkList = PublishSubject.create<MutableList<LinesRemark>>()

    /**
     * Sends the non-type-2 line names joined with commas and a trailing comma, e.g. "L1,L3,"; on
     * failure nothing is published.
     */
    fun getLineRemarkList() {
        val sb = StringBuffer()

        transfer?.run {
            val busTransferPartList = transferPartList.filter { it.line?.lineType != 2 }
            busTransferPartList.forEach {
                sb.append("${it.line?.name},")
            }

            viewModelScope.launch {
                val api = ApiModule.get()
                val result = api.getLineRemarkList(sb.toString())
                when {
                    result.isSuccess -> {
                        // The payload is cast unchecked to a list of LinesRemark before it is
                        // published.
                        val response = result.getData() as MutableList<LinesRemark>
                        psLinesRemarkList.onNext(response)
                    }
                    else -> {
                        result.exception()
                    }
                }
            }
        }

    }


    /**
     * 站点备注
     */
    val psStationRemarkList = PublishSubject.create<MutableList<StationRemark>>()

    /**
     * Queries the start station, then each transfer station's cName, then the end station, e.g.
     * "A,B,C"; failures publish nothing.
     */
    fun getStationRemarkList() {
        val sb = StringBuffer()
        sb.append("$startStationName,")
        //换乘的公交站也查询一次
        transfer?.let {
            it.transferDataList?.forEach { data ->
                sb.append("${data.transferStation?.cName},")
            }
        }
        sb.append("$endStationName")

        viewModelScope.launch {
            val api = ApiModule.get()
            val result = api.getStationRemarkList(sb.toString())
            when {
                result.isSuccess -> {
                    val response = result.getData() as MutableList<StationRemark>
                    psStationRemarkList.onNext(response)
                }
                else -> {
                    result.exception()
                }
            }
        }
    }


    /**
     * Stopping location and destroying the planner keeps callbacks from reaching this ViewModel
     * after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        locationUtil.stop()
        routePlanUtil?.destroy()
    }
}
