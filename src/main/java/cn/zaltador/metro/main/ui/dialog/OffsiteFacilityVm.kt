/*
 * Backs a list of points of interest near a station. Searching by keyword goes through a search
 * utility whose listener rewrites the observable items list. That list holds either the results or
 * a single placeholder showing a loading, empty or error state. itemBinding picks a layout by
 * element class: tapping a result emits it on psItemClick, and the placeholder's reload button
 * repeats the last search. station must be assigned before searchFacility is called, or the search
 * does nothing.
 */
package cn.zaltador.metro.main.ui.dialog

import android.view.View

import androidx.databinding.ObservableArrayList

import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.OnItemPlaceHolderClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.common.PoiSearchUtil
import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.main.model.PlaceHolder
import cn.zaltador.metro.metroview.model.Station

import com.baidu.mapapi.search.core.PoiInfo

import io.reactivex.subjects.PublishSubject

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class OffsiteFacilityVm : BaseViewModel() {
    /**
     * A single PlaceHolder instance is reused for every state and re-added after each clear, so
     * the list holds at most one placeholder. onStart sets only state and prompt, so icon and
     * clickText keep whatever the last empty or error state set.
     */
    private val placeHolder = PlaceHolder()
    private val poiSearchUtil = PoiSearchUtil.get()
    val psItemClick: PublishSubject<PoiInfo> = PublishSubject.create()
    val items = ObservableArrayList<Any>()
    // data-binding variable ids: 3 for the item, 4 for its click listener
    val itemBinding: OnItemBindClass<Any> =
        OnItemBindClass<Any>().apply {
            map<PoiInfo>(PoiInfo::class.java) { binding, position, item ->
                binding.set(3, R.layout.list_item_off_site_facility)
                        .bindExtra(4, object : OnItemClickListener {
                            override fun onItemClick(info: Any, v: View?) {
                                super.onItemClick(info, v)
                                // Emits the item captured when the row was bound, not the info
                                // argument passed to the listener.
                                psItemClick.onNext(item)
                            }
                        })
            }
            map<PlaceHolder>(PlaceHolder::class.java) { binding, position, item ->
                binding.set(3, R.layout.list_item_placeholder)
                        .bindExtra(4, object : OnItemPlaceHolderClickListener {
                            override fun onReloadClick() {
                                super.onReloadClick()
                                // Repeats the search with mKeyword, the keyword of the last search
                                // that actually started.
                                searchFacility(mKeyword)
                            }
                        })
            }
        }
    lateinit var facilityInfo: FacilityInfo
    lateinit var station: Station
    var mKeyword: String = ""

    init {
        // The listener is registered once, at construction, and every callback begins by clearing
        // the list.
        poiSearchUtil.setListener(object : PoiSearchUtil.PoiSearchListener {
            override fun onStart() {
                items.clear()
                placeHolder.apply {
                    this.state = PlaceHolder.State.LOADING
                    this.prompt = "搜索中..."
                }
                items.add(placeHolder)
            }

            override fun onSuccess(list: List<PoiInfo>) {
                items.clear()
                items.addAll(list)
                // An empty result list is replaced by the placeholder in its empty state, with
                // blank click text so no retry is offered.
                if (items.isEmpty()) {
                    placeHolder.apply {
                        this.icon = R.mipmap.img_search_empty
                        this.state = PlaceHolder.State.EMPTY
                        this.prompt = "没有找到站外设施"
                        this.clickText = ""
                    }
                    items.add(placeHolder)
                }
            }

            override fun onFailed() {
                items.clear()
                placeHolder.apply {
                    this.icon = R.mipmap.img_search_empty
                    this.state = PlaceHolder.State.ERROR
                    this.prompt = "搜索失败"
                    this.clickText = "重新搜索"
                }
                items.add(placeHolder)
            }
        })
    }

    fun searchFacility(keyword: String) {
        // If station was never assigned, the call is ignored and mKeyword stays unchanged.
        if (::station.isInitialized) station.let {
            mKeyword = keyword
            poiSearchUtil.searchNearbyPoi(it.latLng, mKeyword)
        }
    }
}
