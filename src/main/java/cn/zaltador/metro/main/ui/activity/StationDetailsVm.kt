/*
 * Backs the station details screen: it loads a station's lines, neighbouring stations, exits,
 * facilities and notices from the local metro database and the network. It exposes the results
 * through data-binding lists and shared flows. Every loader reads `currentStation`, so the screen
 * must assign it before calling any method here. `getExitData` fills `exitInfoList` first and
 * then, for an opened station, calls `getStationDetails`, which merges server exit data into those
 * same `ExitInfo` objects and emits the list again. A single placeholder object is reused for the
 * empty, unopened and offline states, and only its prompt is switched before it is added to
 * `facilityItems`.
 */
package cn.zaltador.metro.main.ui.activity

import android.app.Application
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.OnItemPlaceHolderClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.common.net.getData
import cn.zaltador.metro.main.db.MetroRecordDB
import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.main.model.PlaceHolder
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.db.MetroDB
import cn.zaltador.metro.metroview.model.ExitInfo
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStation
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.NetworkUtils
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class StationDetailsVm(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Must be set before any loader or collect method runs; every method dereferences it without
     * an initialization check.
     */
    lateinit var currentStation: Station
    var currentLine: Line? = null
    /**
     * Read once when the view model is built; whatever was stored under that key is cast to
     * String, so a non-string value throws here.
     */
    val isFirstOpen: String? = SaveObjectUtils.getObjectFromFile(application, "isFirstOpenDetail") as String?
    private val placeHolder = PlaceHolder("暂无信息", R.mipmap.img_search_empty, PlaceHolder.State.SUPPLEMENT, "我来补充")
    val collectStatus = ObservableBoolean(false)

    /**
     * Emits the tapped facility; a PublishSubject only delivers to observers subscribed at the
     * moment of the tap.
     */
    val psFacilitySearch: PublishSubject<FacilityInfo> = PublishSubject.create()
    /**
     * Fires from both the facility row's child view and the placeholder's other button, so one
     * subscriber handles both supplement entry points.
     */
    val psSupplementFacility: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Holds only the facilities with is_select == 1, while facilityItems may instead hold the
     * placeholder.
     */
    val facilityList = mutableListOf<FacilityInfo>()
    val facilityItems = ObservableArrayList<Any>()
    // 3 and 4 are the generated data-binding variable ids used by the item layouts
    val facilityItemBinding = OnItemBindClass<Any>().apply {
        // Each facility row gets a listener that captures its own item, so a row tap emits exactly
        // that FacilityInfo.
        map(FacilityInfo::class.java) { itemBinding, _, item ->
            itemBinding.set(3, R.layout.list_item_facility).bindExtra(4,
                object : OnItemClickListener {

                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        psFacilitySearch.onNext(item)
                    }

                    override fun onItemChildClick(info: Any, v: View?) {
                        super.onItemChildClick(info, v)
                        psSupplementFacility.onNext(Unit)
                    }
                }
            )
        }
        // The placeholder row's reload button reruns the whole details request, including its
        // network and opened-station checks.
        map(PlaceHolder::class.java) { itemBinding, _, _ ->
            itemBinding.set(3, R.layout.list_item_facility_empty_or_fail).bindExtra(4,
                object : OnItemPlaceHolderClickListener {

                    override fun onReloadClick() {
                        super.onReloadClick()
                        getStationDetails()
                    }

                    override fun onOtherClick() {
                        super.onOtherClick()
                        psSupplementFacility.onNext(Unit)
                    }
                })
        }
    }

    val notificationItems = ObservableArrayList<Any>()
    val notificationItemBinding = OnItemBindClass<Any>().apply {
        map(String::class.java) { itemBinding, _, _ ->
            itemBinding.set(3, R.layout.list_item_station_notification)
        }
    }

    /**
     * These shared flows have no replay, so a value emitted before the screen starts collecting is
     * dropped rather than queued.
     */
    private val _getOperatingInfoFlow = MutableSharedFlow<MutableMap<Line, MutableList<Triple<LineStation?, Station?, Station?>>>>()
    val getOperatingInfoFlow: SharedFlow<MutableMap<Line, MutableList<Triple<LineStation?, Station?, Station?>>>>
        get() = _getOperatingInfoFlow

    private val _getExitDataFlow = MutableSharedFlow<List<ExitInfo>>()
    val getExitDataFlow: SharedFlow<List<ExitInfo>>
        get() = _getExitDataFlow

    /**
     * The same list instance is emitted by both exit loaders and edited in place, so collectors
     * holding it see later merges.
     */
    val exitInfoList = mutableListOf<ExitInfo>()

    private val _getStationsByLineFlow = MutableSharedFlow<Pair<Line, MutableList<Station>>>()
    val getStationsByLineFlow: SharedFlow<Pair<Line, MutableList<Station>>>
        get() = _getStationsByLineFlow

    val ofPlanUrl = ObservableField<String>()

    private val _getStationDetailsFlow = MutableSharedFlow<UIUpdate>()
    val getStationDetailsFlow: SharedFlow<UIUpdate>
        get() = _getStationDetailsFlow

    /**
     * Only ever switches the state to collected when a record exists; a missing record leaves
     * `collectStatus` as it was. A null station name is looked up as an empty string.
     */
    fun checkCollectStatus() {
        viewModelScope.launch {
            val dao = MetroRecordDB.getInstance(getApplication()).stationCollectionDao()
            val stationCollection = dao.select(currentStation.cName ?: "")
            if (stationCollection != null) {
                currentStation.isCollect = true
                collectStatus.set(true)
            }
        }
    }

    /**
     * Keeps the station's own flag and the bound observable in step; both must change together.
     */
    fun updateCollectStatus(isCollect: Boolean) {
        currentStation.isCollect = isCollect
        collectStatus.set(isCollect)
    }

    /**
     * Builds a map from each line through the station to triples of (line-station row, previous
     * station, next station), computed on the IO dispatcher and emitted once.
     */
    fun getOperatingInfo() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val map: MutableMap<Line, MutableList<Triple<LineStation?, Station?, Station?>>?> =
                    mutableMapOf()
                val lineIdSet = mutableSetOf<Int>()

                val list = MetroDB.sInstance.queryLineByStationAllStatus(currentStation.cName ?: "")
                // opened lines first, among them those with fewer unopened stations first
                list.sortWith { o1, o2 ->
                    if (o1.opened == 1 && o2.opened == 1) {
                        if (o1.stationNotOpenedTotal == o2.stationNotOpenedTotal) 0 else o1.stationNotOpenedTotal - o2.stationNotOpenedTotal
                    } else {
                        o2.opened - o1.opened
                    }
                }
                // Lines that are not opened map to a null list, so at runtime a map value can be
                // null despite the emitted type.
                for (line in list) {
                    if (line.opened == 1) {
                        val stationList =
                            MetroDB.sInstance
                                .queryStationByLineIdIncludeNotOpened(line.id, currentStation.cName ?: "")
                        // An opened line with no matching station rows gets a single all-null
                        // triple, which marks the line without neighbours.
                        if (stationList.isEmpty()) {
                            if (line.opened == 1) {
                                val triple = Triple<LineStation?, Station?, Station?>(null, null,null)
                                if (map.containsKey(line)) {
                                    map[line]?.add(triple)
                                } else {
                                    val l2 = mutableListOf<Triple<LineStation?, Station?, Station?>>()
                                    l2.add(triple)
                                    map[line] = l2
                                }
                            } else {
                                map[line] = null
                            }
                        } else {
                            for (ls in stationList) {
                                // Only kind 3 lines are recorded in lineIdSet, so such a line
                                // yields at most one triple, while other kinds yield one per
                                // station row.
                                if (lineIdSet.contains(line.id)) {
                                    continue
                                }
                                // Overwrites the line's kind with this row's kind, so the branch
                                // below and later queries use the row's value.
                                line.kind = ls.kind
                                var nextStation: Station? = null
                                var prevStation: Station? = null
                                // For kind 3 the next station is the second-to-last element, and
                                // the previous one follows the current station, wrapping to index
                                // 1 when it is last. Example: size 5, current at index 4 gives
                                // previous l[1] and next l[3]; current at index 2 gives previous
                                // l[3] and next l[3].
                                if (line.kind == 3) {
                                    lineIdSet.add(line.id)
                                    val l = MetroDB.sInstance.queryAllStationByLineId(line.id, line.kind)
                                    var isOpened = -1
                                    // If the name appears more than once, the last matching index
                                    // wins.
                                    l.forEachIndexed { index, station ->
                                        if (station.cName == currentStation.cName) {
                                            isOpened = index
                                        }
                                    }
                                    if (isOpened != -1) {
                                        nextStation = l[l.size - 2]
                                        prevStation = if (isOpened == l.size - 1) {
                                            l[1]
                                        } else {
                                            l[isOpened + 1]
                                        }
                                    }
                                } else {
                                    // Otherwise the next station is the last element and the
                                    // previous one follows the current station. Example: size 4,
                                    // current at index 1 gives previous l[2] and next l[3];
                                    // current at index 3 leaves previous null, so no triple is
                                    // added.
                                    val l = MetroDB.sInstance.queryAllStationByLineId(line.id, ls.kind)
                                    if (l.isNotEmpty()) {
                                        nextStation = l[l.size - 1]
                                        var isOpened = -1
                                        l.forEachIndexed { index, station ->
                                            if (station.cName == currentStation.cName) {
                                                isOpened = index
                                            }
                                        }
                                        if (isOpened != -1 && isOpened < l.size - 1) {
                                            prevStation = l[isOpened + 1]
                                        }
                                    }
                                }
                                // A triple is recorded only when both neighbours were found; a
                                // station not yet opened on this line still contributes an
                                // all-null triple.
                                if (nextStation != null && prevStation != null) {
                                    if (ls.station?.isOpenedInLine == true) {
                                        val triple = Triple(ls, prevStation, nextStation)
                                        if (map.containsKey(line)) {
                                            map[line]?.add(triple)
                                        } else {
                                            val l2 = mutableListOf<Triple<LineStation?, Station?, Station?>>()
                                            l2.add(triple)
                                            map[line] = l2
                                        }
                                    } else {
                                        val triple = Triple<LineStation?, Station?, Station?>(null, null, null)
                                        if (map.containsKey(line)) {
                                            map[line]?.add(triple)
                                        } else {
                                            val l2 = mutableListOf<Triple<LineStation?, Station?, Station?>>()
                                            l2.add(triple)
                                            map[line] = l2
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        map[line] = null
                    }
                }
                _getOperatingInfoFlow.emit(map as MutableMap<Line, MutableList<Triple<LineStation?, Station?, Station?>>>)
            }
        }
    }

    /**
     * Publishes the local exits first, then either fetches server details for an opened station or
     * shows the supplement placeholder without any network call.
     */
    fun getExitData() {
        viewModelScope.launch {
            val exitList = MetroDB.sInstance.queryExitInfo(currentStation.cName ?: "")
            exitInfoList.clear()
            exitInfoList.addAll(exitList)
            _getExitDataFlow.emit(exitInfoList)
            if (currentStation.opened == 1) {
                getStationDetails()
            } else {
                placeHolder.supplementPrompt()
                facilityItems.clear()
                facilityItems.add(placeHolder)
            }
        }
    }

    /**
     * Records the chosen line before launching, so `currentLine` is already set while the query
     * runs.
     */
    fun getStationsByLine(line: Line) {
        currentLine = line
        viewModelScope.launch {

            // Drops unopened stations and any with a non-positive latitude or longitude, so only
            // plottable opened stations are emitted.
            val array = MetroDB.sInstance.queryAllStationByLineId(line.id, line.kind).filter {
                it.opened == 1 && it.lat > 0 && it.lon > 0
            }.toMutableList()
            _getStationsByLineFlow.emit(Pair(line, array))
        }
    }

    /**
     * Always emits START first and ends with exactly one SUCCESS or ERROR, which lets the screen
     * drive its loading state from this flow alone.
     */
    fun getStationDetails() {
        viewModelScope.launch {
            _getStationDetailsFlow.emit(UIUpdate(state = UIUpdate.State.START))
            // When offline, the placeholder switches to its network prompt and no request is sent.
            if (!NetworkUtils.isConnected()) {
                placeHolder.netPrompt()
                facilityItems.clear()
                facilityItems.add(placeHolder)
                _getStationDetailsFlow.emit(UIUpdate(state = UIUpdate.State.ERROR))
                return@launch
            }
            // Throws if the station name is null; a station that is not open counts as SUCCESS and
            // shows the supplement placeholder.
            if (!MetroDB.sInstance.stationIsOpen(currentStation.cName!!)) {
                placeHolder.supplementPrompt()
                facilityItems.clear()
                facilityItems.add(placeHolder)
                _getStationDetailsFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS))
                return@launch
            }
            // The request runs on the IO dispatcher, and its result is handled back on the view
            // model scope's dispatcher.
            val result = withContext(Dispatchers.IO) {
                return@withContext ApiModule.get().getStationDetails(currentStation.cName ?: "")
            }
            // A null or unsuccessful result skips all list updates, so the previous facilities
            // stay visible alongside the ERROR state.
            if (result?.isSuccess == true) {
                val stationDetails = result.getData()

                stationDetails?.let {
                    // Stores the server's station code on the shared station object for later use
                    // by the screen.
                    currentStation.code = it.stationInfo.code
                    ofPlanUrl.set(it.plan)
                    facilityItems.clear()
                    facilityList.clear()
                    // Only facilities with is_select == 1 are shown. An empty list, a null list,
                    // or an all-unselected list all end in the supplement placeholder.
                    if (it.facility?.isEmpty() == true) {
                        placeHolder.supplementPrompt()
                        facilityItems.add(placeHolder)
                    } else {
                        facilityList.addAll(it.facility?.filter { f -> f.is_select == 1 } ?: listOf())
                        if (facilityList.isEmpty()) {
                            placeHolder.supplementPrompt()
                            facilityItems.add(placeHolder)
                        } else {
                            facilityItems.addAll(facilityList)
                        }
                    }
                    // Merges by exit name: each local exit with a matching name takes the server's
                    // elevator type and coordinates, and then recomputes its elevator data. Server
                    // exits with no local match are ignored.
                    it.exitList?.forEach { exit ->
                        exitInfoList.forEachIndexed { index, exitInfo ->
                            if (exit.exitName == exitInfo.exitName) {
                                exitInfo.elevatorType = exit.elevatorType
                                exitInfo.lng = exit.lng
                                exitInfo.lat = exit.lat
                                exitInfo.analysisElevator()
                                exitInfoList[index] = exitInfo
                            }
                        }
                    }
                    // Replaces the notices with the station's non-null remarks; an empty remark
                    // list clears the section.
                    notificationItems.clear()
                    notificationItems.addAll(it.stationInfo.remarkList.mapNotNull { r -> r.remark })

                }
                // Re-emits the exit list even when the details body was null, so collectors always
                // receive the latest merge.
                _getExitDataFlow.emit(exitInfoList)
                _getStationDetailsFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS))
                return@launch
            }
            _getStationDetailsFlow.emit(UIUpdate(state = UIUpdate.State.ERROR))
        }
    }

}
