/*
 * Runs a keyword search for points of interest around a location through the map SDK and passes
 * the outcome to one listener. Each instance owns its own PoiSearch and receives its results
 * itself, so callers set a listener, call searchNearbyPoi, and call destroy when finished.
 */
package cn.zaltador.metro.main.common

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch

class PoiSearchUtil : OnGetPoiSearchResultListener {

    companion object {
        /**
         * Builds a new instance, and with it a new PoiSearch, on every call.
         */
        fun get() = PoiSearchUtil()
    }

    private val poiSearch: PoiSearch = PoiSearch.newInstance()

    init {
        // Results come back through the onGet... methods of this class, not from searchNearbyPoi.
        poiSearch.setOnGetPoiSearchResultListener(this)
    }

    fun searchNearbyPoi(latLng: LatLng, keyword: String) {
        // onStart fires before the request is sent; with no listener set, every notification is
        // skipped.
        listener?.onStart()

        val option = PoiNearbySearchOption()
            .location(latLng)
            .radius(500)
            .keyword(keyword)
            .pageNum(0)

        poiSearch.searchNearby(option)
    }

    fun destroy() {
        poiSearch.destroy()
    }

    private var listener: PoiSearchListener? = null
    fun setListener(listener: PoiSearchListener?) {
        this.listener = listener
    }

    interface PoiSearchListener {
        fun onStart()
        fun onSuccess(poiInfos: List<PoiInfo>)
        fun onFailed()
    }

    override fun onGetPoiResult(result: PoiResult?) {
        // A NO_ERROR result passes allPoi; RESULT_NOT_FOUND becomes success with an empty list;
        // anything else, including a null result, calls onFailed.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            listener?.onSuccess(result.allPoi)
        } else if (result?.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            listener?.onSuccess(mutableListOf())
        } else {
            listener?.onFailed()
        }
    }

    /**
     * Detail and indoor results are never requested here, so these handlers are left empty.
     */
    override fun onGetPoiDetailResult(result: PoiDetailResult?) {

    }

    override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {

    }

    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {

    }
}
