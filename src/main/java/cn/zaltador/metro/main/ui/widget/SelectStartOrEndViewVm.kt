/*
 * Backs a start/end station picker: it fills bindable lists for a line tab, a station tab, a
 * search tab and a recommendation tab, and maps each item class to a layout and click listener
 * through OnItemBindClass. Clicks are forwarded through PublishSubjects, with a number that tells
 * which tab sent them. setLineAndStationData fills the line and station lists, searchStation fills
 * the search list from MetroDB, and getRecommendStation ranks stations by weight off the main
 * thread and then shows the top five. The feedback fetch and the feedback commit each report a
 * START state and then a result through their own SharedFlow. mSelectStart picks the place id sent
 * by both network calls.
 */
package cn.zaltador.metro.main.ui.widget

import android.app.Application
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope

import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.adapter.LineAdapter
import cn.zaltador.metro.main.adapter.SearchStationAdapter
import cn.zaltador.metro.main.adapter.StationAdapter
import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.common.net.getData
import cn.zaltador.metro.main.db.MetroRecordDB
import cn.zaltador.metro.main.model.CommonHead
import cn.telrinex.libs.metro.bean.FeedbackConfig
import cn.telrinex.libs.metro.bean.FeedbackConfigOption
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData
import cn.zaltador.metro.main.ui.activity.FeedbackActivity
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.db.MetroDB
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStations
import cn.zaltador.metro.metroview.model.Station

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils

import io.reactivex.subjects.PublishSubject

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class SelectStartOrEndViewVm(application: Application) :
    BaseAndroidViewModel(application) {
    /**
     * true sends "29" as the place id in getFeedbackConfig and commitFeedback, false sends "30".
     */
    var mSelectStart = true

    //region  站点adapter start
    val psStationItemClick = PublishSubject.create<Triple<Int, Station, Int>>()  //1-线路tab列表item点击 2-搜索tab列表item点击 3-我的tab推荐站点点击

    /**
     * Fires only when a child view of a line header is clicked; a plain click on the header emits
     * nothing.
     */
    val psLineOperatingInfoItemClick = PublishSubject.create<Pair<Int, Line>>()

    val stationAdapter = StationAdapter()

    /**
     * Holds, for each line, its Line header followed by its Stations, then a trailing placeholder
     * Line and its name String; each entry is rendered by the binding for its class.
     */
    val stationItems = ObservableArrayList<Any>()

    // 3: 布局变量, 6: 位置, 4: 点击监听
    val stationItemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>().apply {
        map<Station>(Station::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_station)
                .bindExtra(6, position)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        // position is the index in stationItems, which counts the headers, so it
                        // is not the station's index within its line.
                        psStationItemClick.onNext(Triple(position, item, 1))
                    }
                })
        }
        map<Line>(Line::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_station_head)
                .bindExtra(6, position)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                    }

                    override fun onItemChildClick(info: Any, v: View?) {
                        super.onItemChildClick(info, v)
                        psLineOperatingInfoItemClick.onNext(Pair(position, item))
                    }
                })
        }
        //新线路提醒 占位
        map<String>(String::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_station_report_new_line)
                .bindExtra(6, position)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        // The String row is the report-new-line placeholder added in
                        // setLineAndStationData; clicking it opens FeedbackActivity on whatever
                        // activity is on top.
                        FeedbackActivity.start(ActivityUtils.getTopActivity(), 2, "")
                    }
                })
        }

    }
    //region  站点adapter end

    //region 线路adapter start
    val psLineItemClick = PublishSubject.create<Pair<Int, LineStations?>>()

    val lineAdapter = LineAdapter()

    /**
     * Holds the LineStations in the order they are given, then the placeholder's name String last.
     */
    val lineItems = ObservableArrayList<Any>()

    val lineItemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>().apply {
        map<LineStations>(LineStations::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_line)
                .bindExtra(6, position)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        // position is the index in lineItems, and item is the clicked
                        // LineStations.
                        psLineItemClick.onNext(Pair(position, item))
                    }

                    override fun onItemChildClick(info: Any, v: View?) {
                        super.onItemChildClick(info, v)
                    }
                })
        }
        //新线路提醒 占位
        map<String>(String::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_line_report_new_line)
                .bindExtra(6, position)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        // The placeholder row sends a null LineStations so subscribers can tell it
                        // apart from a real line.
                        psLineItemClick.onNext(Pair(position, null))
                    }

                    override fun onItemChildClick(info: Any, v: View?) {
                        super.onItemChildClick(info, v)
                    }
                })
        }
    }
    //region 线路adapter end

    //region // 搜索adapter start
    var searchKey: String = ""
    /**
     * First value is 0 for a row click and 1 for a child click, second is the String item, third
     * is searchKey at the time of the click.
     */
    val psSearchEmptyItemClick = PublishSubject.create<Triple<Int, String, String>>()

    val searchStationAdapter = SearchStationAdapter()

    /**
     * After a search this holds a CommonHead, then either the matching Stations or one String when
     * nothing matched.
     */
    val searchStationItems = ObservableArrayList<Any>()

    val searchStationItemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>().apply {
        map<Station>(Station::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_search_station)
                .bindExtra(6, position)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        psStationItemClick.onNext(Triple(position, item, 2))
                    }
                })
        }
        // Headers are display-only: they get no position and no click listener.
        map<CommonHead>(CommonHead::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_common_head)
        }
        // This binding renders the no-result row; unlike the other rows it binds no position
        // extra.
        map<String>(String::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_empty_feedback_and_chang_city)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        psSearchEmptyItemClick.onNext(Triple(0, item, searchKey))
                    }

                    override fun onItemChildClick(info: Any, v: View?) {
                        super.onItemChildClick(info, v)
                        psSearchEmptyItemClick.onNext(Triple(1, item, searchKey))
                    }
                })
        }
    }

    /**
     * searchKey is stored first so that clicks on the empty-result row can report the text the
     * user typed.
     */
    fun searchStation(keyword: String) {
        searchKey = keyword
        if (keyword.isEmpty()) {
            cleanSearchResult()
            return
        }
        try {
            // Reads the online config value under this key, with "" as the default; if the stored
            // value is not a String, the cast throws and the catch below empties the list.
            val replace = OnlineConfigUtil.getOnlineConfig(
                getApplication(),
                "ReplaceStationSearchKeyword",
                ""
            ) as String
            // The keyword is upper-cased with the default locale before the query, so "abc" is
            // searched as "ABC".
            val queryStation = MetroDB.sInstance.queryStation(
                keyword.uppercase(Locale.getDefault()),
                replace
            )
            // Cleared before adding, so repeated searches replace earlier results instead of
            // piling up.
            searchStationItems.clear()
            searchStationItems.add(CommonHead("搜索结果"))
            if (queryStation.isEmpty()) {
                // With no match, the current city String is added, so the String binding shows the
                // empty feedback/change-city row.
                searchStationItems.add(MetroMapPrefs.cCity)
            } else {
                searchStationItems.addAll(queryStation)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // After any failure the list is left empty rather than half-filled.
            searchStationItems.clear()
        }
    }

    /**
     * Resets searchKey together with the list so a later empty-row click cannot report a stale
     * keyword.
     */
    private fun cleanSearchResult() {
        searchKey = ""
        searchStationItems.clear()
    }
    //endregion 搜索页面 end

    //region //  my页面 推荐 start
    val commendStationAdapter = StationAdapter()

    /**
     * The bound list shown in the recommendation tab; it receives at most the first five entries
     * of commendStationList.
     */
    val commendStationItems = ObservableArrayList<Any>()

    val commendStationItemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>().apply {
        map<Station>(Station::class.java) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_commend_station)
                .bindExtra(6, position)
                .bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, v: View?) {
                        super.onItemClick(info, v)
                        // Source code 3 marks a click that came from the recommendation list.
                        psStationItemClick.onNext(Triple(position, item, 3))
                    }

                    override fun onItemChildClick(info: Any, v: View?) {
                        super.onItemChildClick(info, v)
                    }
                })
        }
    }

    /**
     * Working list built on the IO thread by getRecommendStation; it keeps every ranked candidate,
     * and getFeedbackConfig checks that it is not empty.
     */
    private val commendStationList = mutableListOf<Station>()

    /**
     * Calls cleanCache first, which also empties nearbyStationList and commendStationItems, so
     * call it before filling nearby stations. Example: line A with 3 stations and line B with 2
     * gives lineItems [A, B, name] and a stationItems list of 9 entries.
     */
    fun setLineAndStationData(list: List<LineStations>) {
        cleanCache()
        list.forEach {
            lineItems.add(it)
            stationItems.add(it.line)
            stationItems.addAll(it.stationList)
        }
        // 上报新线路占位
        val line = Line()
        // The placeholder Line has id -1 and a fully transparent colour so it can be drawn by the
        // normal header layout; its name String is what drives the report rows in both lists.
        line.name = "上报新路线"
        line.opened = 1
        line.lineColor = "#00000000"
        line.id = -1
        lineItems.add(line.name)
        stationItems.add(line)
        stationItems.add(line.name)
    }

    /**
     * getRecommendStation reads this list as its first source of candidates; within this class it
     * is only ever cleared, in cleanCache.
     */
    val nearbyStationList = mutableListOf<Station>()

    val showCommendStationUI = ObservableBoolean(false)

    /**
     * Weights: nearby stations get 20, 16, 12, 8 by index (only when there are fewer than 5),
     * most-used stations get 50, 45, 40 and so on, and collected stations add 30. A station that
     * is nearby at index 0, most used and collected ends with 20+50+30 = 100.
     */
    fun getRecommendStation() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Cleared so that running this again does not duplicate candidates.
                commendStationList.clear()

                nearbyStationList.forEachIndexed { index, s ->
                    if (nearbyStationList.size < 5) {
                        // When there are 5 or more nearby stations, none are reweighted and each
                        // keeps the weight it already carries.
                        s.weight = 20 - index * 4
                    }
                    commendStationList.add(s)
                }

                //按使用次数从高到低设置权重
                val times = MetroRecordDB.getInstance(getApplication())
                    .stationUsageTimesDao().select().toMutableList()
                val stationNames = mutableListOf<String>()
                // Orders usage records by times descending and then sid ascending, so the index in
                // stationNames is the usage rank.
                times.sortWith { s1, s2 ->
                    if (s1.times == s2.times) {
                        s1.sid - s2.sid
                    } else {
                        s2.times - s1.times
                    }
                }
                times.forEach {
                    stationNames.add(it.stationName)
                }
                //取出对应的station设置权重
                if (stationNames.isNotEmpty()) {
                    val list = MetroDB.sInstance.getStationDetails(stationNames)
                    stationNames.forEachIndexed { index, s ->
                        val st = list.find { it.cName == s }
                        st?.let {
                            if (list.size < 10) {
                                // Index is the usage rank, so the top station gets 50 and the
                                // fifth gets 30; when 10 or more details come back, stations keep
                                // their stored weight.
                                st.weight = 50 - index * 5
                            }
                            //和前面合并
                            val nearbyS =
                                commendStationList.find { it.cName == st.cName }
                            if (nearbyS != null) {
                                val i = commendStationList.indexOfFirst { it.cName == nearbyS.cName }
                                if (i >= 0) {
                                    // A station already taken from the nearby list gets the usage
                                    // weight added to it instead of being added twice.
                                    commendStationList[i].weight += st.weight
                                }
                            } else {
                                commendStationList.add(it)
                            }
                        }
                    }
                }

                //按收藏的站点设置权重
                val stationCollections =
                    MetroRecordDB.getInstance(getApplication()).stationCollectionDao()
                        .getAll()
                // The name buffer is reused for the collected stations.
                stationNames.clear()
                stationCollections.forEach {
                    stationNames.add(it.stationName)
                }
                //取出对应的station设置权重
                if (stationNames.isNotEmpty()) {
                    val list = MetroDB.sInstance.getStationDetails(stationNames)
                    list.forEach {
                        val find =
                            commendStationList.find { s ->
                                s.cName == it.cName
                            }
                        if (find != null) {
                            val i = commendStationList.indexOfFirst {
                                it.cName == find.cName
                            }
                            if (i >= 0) {
                                // A station that is already a candidate gets +30 whether or not it
                                // is opened in a line.
                                commendStationList[i].weight += 30
                            }
                        } else {
                            // A collected station that is not yet a candidate is added only if
                            // isOpenedInLine is true.
                            if (it.isOpenedInLine) {
                                it.weight = 30
                                commendStationList.add(it)
                            }
                        }
                    }
                }

                // With fewer than 5 candidates, the list is topped up from getCommendStation,
                // skipping names that are already present; these entries keep their stored weight.
                if (commendStationList.size < 5) {
                    //数量少于5个 添加commendline数据
                    val commendStation = MetroDB.sInstance.getCommendStation()
                    val filterList =
                        commendStation.filter { station ->
                            commendStationList.none {
                                it.cName == station.cName
                            }
                        }
                    commendStationList.addAll(filterList)
                }

                // Sorts by weight descending, with ties broken by lower id first.
                commendStationList.sortWith { s1, s2 ->
                    if (s1.weight == s2.weight) {
                        s1.id - s2.id
                    } else {
                        s2.weight - s1.weight
                    }
                }

                commendStationList.forEach {
                    LogUtils.d("查询排序======${it.cName}-=======${it.weight}")
                }

                //显示
                withContext(Dispatchers.Main) {
                    commendStationItems.clear()
                    // 8 candidates show the first 5, and 3 candidates show all 3.
                    commendStationItems.addAll(commendStationList.subList(0, minOf(5, commendStationList.size)))
                    showCommendStationUI.set(commendStationList.isNotEmpty())
                    // set notifies only when the value changes, so notifyChange makes observers
                    // refresh even when it stays the same.
                    showCommendStationUI.notifyChange()

                    if (commendStationList.isNotEmpty()) {
                        // Feedback options are requested only when there is at least one
                        // recommendation to give feedback on.
                        getFeedbackConfig()
                    }
                }
            }
        }
    }
    //endregion my页面 推荐 start

    private val _getFeedbackConfigFlow = MutableSharedFlow<UIUpdateData<FeedbackConfig>>()
    /**
     * Created with no replay, so any state emitted while no collector is active is dropped.
     */
    val getFeedbackConfigFlow: SharedFlow<UIUpdateData<FeedbackConfig>> = _getFeedbackConfigFlow

    //上报-获取反馈配置 网络
    private fun getFeedbackConfig() {
        // Returns without emitting anything when offline or when there are no candidates, so
        // collectors see no START in those cases.
        if (!NetworkUtils.isConnected()) return
        if (!commendStationList.any()) return
        val placeId = if (mSelectStart) "29" else "30"
        viewModelScope.launch {
            _getFeedbackConfigFlow.emit(
                UIUpdateData(
                    state = UIUpdate.State.START
                )
            )
            // Both failure branches emit the same error wrapper built from result.exception().
            val result = ApiModule.get().feedbackConfig(placeId)
            if (result.isSuccess) {
                _getFeedbackConfigFlow.emit(
                    UIUpdateData(
                        state = UIUpdate.State.SUCCESS,
                        data = result.getData()
                    )
                )
            } else if (result.isFailure) {
                _getFeedbackConfigFlow.emit(
                    UIUpdateData(result.exception())
                )
            } else {
                _getFeedbackConfigFlow.emit(
                    UIUpdateData(result.exception())
                )
            }
        }
    }

    private val _commitFeedbackFlow = MutableSharedFlow<UIUpdateData<Boolean>>()
    /**
     * Emits START, then either SUCCESS carrying the helpful flag or an error wrapper.
     */
    val commitFeedbackFlow: SharedFlow<UIUpdateData<Boolean>> = _commitFeedbackFlow

    //上报 提交 网络
    fun commitFeedback(option: FeedbackConfigOption, helpful: Boolean) {
        viewModelScope.launch {
            val data = mutableMapOf<String, String>()
            // With key "k" and id 7, the map entry is "k#7" to {"option_id":7}; the map always has
            // exactly one entry.
            data[option.key + "#" + option.id] =
                "{\"option_id\":" + option.id + "}"
            val feedback = StringBuffer()
            for ((_, v) in data) {
                feedback.append(v).append(",")
            }
            // Drops the trailing comma, which is safe because the buffer is never empty here; the
            // final payload is [{"option_id":7}] with any newlines removed.
            var finFeedback = feedback.substring(0, feedback.length - 1)
            finFeedback = "[$finFeedback]"
            finFeedback = finFeedback.replace("\n", "")
            // Sends the current city and map database version joined by a comma.
            val cityAndVersion = "${MetroMapPrefs.cCity},${MetroMapPrefs.dbVersion}"
            _commitFeedbackFlow.emit(
                UIUpdateData(
                    state = UIUpdate.State.START
                )
            )
            //路线s29  路线e30
            val result = ApiModule.get().addFeedback(
                if (mSelectStart) "29" else "30",
                "6.4.0",
                finFeedback,
                cityAndVersion
            )
            if (result.isSuccess) {
                result.value
                // On success, the helpful flag chosen by the user is passed back as the data.
                _commitFeedbackFlow.emit(
                    UIUpdateData(
                        state = UIUpdate.State.SUCCESS,
                        data = helpful
                    )
                )
            } else if (result.isFailure) {
                val e = result.exception()
                _commitFeedbackFlow.emit(
                    UIUpdateData(e)
                )
                // On failure, the error is both emitted to collectors and shown as a short toast.
                ToastUtils.showShort(e.msg)
            } else {
                val e = result.exception()
                _commitFeedbackFlow.emit(
                    UIUpdateData(e)
                )
                ToastUtils.showShort(e.msg)
            }
        }
    }

    /**
     * Clears the nearby, recommendation, line and station lists, but leaves searchStationItems,
     * searchKey and commendStationList untouched.
     */
    fun cleanCache() {
        nearbyStationList.clear()
        commendStationItems.clear()
        lineItems.clear()
        stationItems.clear()
    }
    //endregion my页面 start
}
