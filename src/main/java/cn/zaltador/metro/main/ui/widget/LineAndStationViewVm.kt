/*
 * Holds the list contents and the item-to-layout bindings for three lists: lines, stations grouped
 * under line headers, and station search results. setLineAndStationData fills lineItems and
 * stationItems from one LineStations list, and searchStation refills searchStationItems from a
 * MetroDB query. Each OnItemBindClass picks a layout from an element's runtime class, so these
 * mixed Any lists depend on the types and order those methods add. Most clicks are pushed to
 * PublishSubjects for subscribers to handle; only the station list's String footer acts directly,
 * by opening FeedbackActivity.
 */
package cn.zaltador.metro.main.ui.widget

import android.app.Application
import android.view.View

import androidx.databinding.ObservableArrayList

import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.adapter.LineAdapter
import cn.zaltador.metro.main.adapter.SearchStationAdapter
import cn.zaltador.metro.main.adapter.StationAdapter
import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.model.CommonHead
import cn.zaltador.metro.main.ui.activity.FeedbackActivity
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.db.MetroDB
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStations
import cn.zaltador.metro.metroview.model.Station

import com.blankj.utilcode.util.ActivityUtils

import io.reactivex.subjects.PublishSubject

import java.util.Locale

import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

// Item bindings use the generated data binding variable ids: 3 = item, 6 = position, 4 = click listener
class LineAndStationViewVm(application: Application) : BaseAndroidViewModel(application) {

    //----------------------------------- Station --------------------------------------
    val psStationItemClick = PublishSubject.create<Triple<Int, Station, Boolean>>()
    /**
     * psStationItemClick above is shared with the search list: its Boolean is false for clicks
     * from stationItems and true for search results. This subject emits only on child clicks of
     * Line header rows, carrying the row's index in stationItems.
     */
    val psLineOperatingInfoItemClick = PublishSubject.create<Pair<Int, Line>>()
    val stationAdapter = StationAdapter()
    /**
     * Holds each line's Line header followed by its Station entries, then the extra Line and its
     * name String that setLineAndStationData appends last.
     */
    val stationItems = ObservableArrayList<Any>()
    val stationItemBinding = OnItemBindClass<Any>().apply {

        // Whole-item clicks emit the index in stationItems, the station and false; child clicks do
        // nothing beyond the super call.
        map(Station::class.java, OnItemBind<Station> { itemBinding, i, station ->
            itemBinding.set(3, R.layout.list_item_station)
            itemBinding.bindExtra(6, i)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemClick(info: Any, v: View?) {
                    super.onItemClick(info, v)
                    psStationItemClick.onNext(Triple(i, station, false))
                }

                override fun onItemChildClick(info: Any, v: View?) {
                    super.onItemChildClick(info, v)
                }
            })
        })
        // The appended Line with id -1 also binds here, so a child click on that header reaches
        // psLineOperatingInfoItemClick too.
        map(Line::class.java, OnItemBind { itemBinding, i, line ->
            itemBinding.set(3, R.layout.list_item_station_head)
            itemBinding.bindExtra(6, i)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemClick(info: Any, v: View?) {
                    super.onItemClick(info, v)
                }

                override fun onItemChildClick(info: Any, v: View?) {
                    super.onItemChildClick(info, v)
                    psLineOperatingInfoItemClick.onNext(Pair(i, line))
                }
            })

        })
        // The only String in stationItems is the footer name added by setLineAndStationData;
        // clicking it starts FeedbackActivity from the top activity with 2 and an empty string.
        map(String::class.java, OnItemBind { itemBinding, i, s ->
            itemBinding.set(3, R.layout.list_item_station_report_new_line)
            itemBinding.bindExtra(6, i)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemClick(info: Any, v: View?) {
                    super.onItemClick(info, v)
                    FeedbackActivity.start(
                        ActivityUtils.getTopActivity(),
                        2, ""
                    )
                }

                override fun onItemChildClick(info: Any, v: View?) {
                    super.onItemChildClick(info, v)
                }
            })
        })
    }
    //----------------------------------- LineStations --------------------------------------
    val psLineItemClick = PublishSubject.create<Pair<Int, LineStations?>>()
    val lineAdapter = LineAdapter()
    val lineItems = ObservableArrayList<Any>()
    val lineItemBinding = OnItemBindClass<Any>().apply {
        // lineItems holds LineStations followed by one String footer, and i is the position in
        // lineItems.
        map(LineStations::class.java, OnItemBind { itemBinding, i, lineStations ->
            itemBinding.set(3, R.layout.list_item_line)
            itemBinding.bindExtra(6, i)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemClick(info: Any, v: View?) {
                    super.onItemClick(info, v)
                    psLineItemClick.onNext(Pair(i, lineStations))
                }

                override fun onItemChildClick(info: Any, v: View?) {
                    super.onItemChildClick(info, v)
                }
            })
        })
        // A footer click emits null in place of LineStations, so subscribers to psLineItemClick
        // must accept a null second value.
        map<String>(String::class.java, OnItemBind { itemBinding, i, s ->
            itemBinding.set(3, R.layout.list_item_line_report_new_line)
            itemBinding.bindExtra(6, i)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemClick(info: Any, v: View?) {
                    super.onItemClick(info, v)
                    psLineItemClick.onNext(Pair(i, null))
                }

                override fun onItemChildClick(info: Any, v: View?) {
                    super.onItemChildClick(info, v)
                }
            })
        })
    }

    //----------------------------------- SearchStation --------------------------------------
    var searchKey: String = ""
    /**
     * The first value is 0 for a whole-item click and 1 for a child click, followed by the bound
     * String and searchKey as it stands at click time.
     */
    val psSearchEmptyItemClick = PublishSubject.create<Triple<Int, String, String>>()
    val searchStationAdapter = SearchStationAdapter()
    val searchStationItems = ObservableArrayList<Any>()
    val searchStationItemBinding = OnItemBindClass<Any>().apply {
        map<Station>(Station::class.java, OnItemBind { itemBinding, i, station ->
            itemBinding.set(3, R.layout.list_item_search_station)
            itemBinding.bindExtra(6, i)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemClick(info: Any, v: View?) {
                    super.onItemClick(info, v)
                    psStationItemClick.onNext(Triple(i, station, true))
                }

                override fun onItemChildClick(info: Any, v: View?) {
                    super.onItemChildClick(info, v)
                }
            })
        })
        // Head rows bind no position or listener, so they never emit clicks.
        map<CommonHead>(CommonHead::class.java, OnItemBind { itemBinding, _, _ ->
            itemBinding.set(3, R.layout.list_item_common_head)
        })
        // A String is only added here when a query finds nothing, and it holds
        // MetroMapPrefs.cCity; this row binds no position extra.
        map<String>(String::class.java, OnItemBind { itemBinding, i, city ->
            itemBinding.set(
                3,
                R.layout.list_item_empty_feedback_and_chang_city
            )
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemClick(info: Any, v: View?) {
                    super.onItemClick(info, v)
                    psSearchEmptyItemClick.onNext(Triple(0, city, searchKey))
                }

                override fun onItemChildClick(info: Any, v: View?) {
                    super.onItemChildClick(info, v)
                    psSearchEmptyItemClick.onNext(Triple(1, city, searchKey))
                }
            })
        })
    }

    /**
     * An empty keyword clears the results; otherwise the keyword is upper-cased and queried. For
     * example, "abc" becomes "ABC" and is passed with the configured replacement value.
     */
    fun searchStation(keyword: String) {
        this.searchKey = keyword
        if (keyword.isEmpty()) {
            cleanSearchResult()
        } else {
            try {
                // The cast throws if the config value is not a String, and the catch below then
                // leaves the list empty.
                val keywordReplace = OnlineConfigUtil.getOnlineConfig(
                    getApplication(), "ReplaceStationSearchKeyword", ""
                ) as String
                val data = MetroDB.sInstance.queryStation(keyword.uppercase(Locale.getDefault()), keywordReplace)
                searchStationItems.clear()
                // The head is added first, so a successful search always shows at least two rows:
                // the head and either the stations or the city row.
                searchStationItems.add(CommonHead("搜索结果"))
                if (data.isEmpty()) {
                    searchStationItems.add(MetroMapPrefs.cCity)
                } else {
                    searchStationItems.addAll(data)
                }
            } catch (e: Exception) {
                // Any failure clears the list entirely, dropping the head as well.
                e.printStackTrace()
                searchStationItems.clear()
            }
        }
    }

    /**
     * Resets searchKey as well, so the empty-result row cannot later report a stale keyword.
     */
    private fun cleanSearchResult() {
        searchKey = ""
        searchStationItems.clear()
    }

    /**
     * cleanCache runs first so repeated calls replace rather than append. For example, two
     * LineStations with 3 and 4 stations give lineItems 3 elements and stationItems 2 + 3 + 4 + 2
     * = 11.
     */
    fun setLineAndStationData(list: List<LineStations>) {
        cleanCache()
        list.forEach {
            lineItems.add(it)
            stationItems.add(it.line)
            stationItems.addAll(it.stationList)
        }
        // The footer header uses a fully transparent colour and id -1, which separates it from the
        // lines loaded above.
        val line = Line().apply {
            name = "上报新路线"
            opened = 1
            lineColor = "#00000000"
            id = -1
        }
        lineItems.add(line.name)
        stationItems.add(line)
        stationItems.add(line.name)
    }

    /**
     * Only the line and station lists are cleared; searchStationItems and searchKey are left
     * untouched.
     */
    fun cleanCache() {
        lineItems.clear()
        stationItems.clear()
    }
}
