/*
 * Plans a walking route between two coordinates through the map SDK's RoutePlanSearch and reports
 * the result to one listener. Each instance registers itself as the result listener when it is
 * built. A caller sets a listener, calls planRoute and later destroy, and gets onStart on the
 * call, then onSuccess or onFailed when the walking result arrives.
 */
package cn.zaltador.metro.main.common

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.IntegralRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.search.route.WalkingRouteResult

class RoutePlanUtil : OnGetRoutePlanResultListener {

    companion object {
        /**
         * Each call builds a fresh instance with its own RoutePlanSearch, which needs its own
         * destroy.
         */
        fun get() = RoutePlanUtil()
    }

    private val routePlanSearch: RoutePlanSearch = RoutePlanSearch.newInstance()

    init {
        routePlanSearch.setOnGetRoutePlanResultListener(this)
    }

    /**
     * Overwritten on every planRoute call and read only within that call.
     */
    private var startNode: PlanNode? = null
    private var endNode: PlanNode? = null

    fun planRoute(start: LatLng?, end: LatLng?) {
        // onStart is sent before the nodes are built or the search starts.
        listener?.onStart()

        startNode = PlanNode.withLocation(start)
        endNode = PlanNode.withLocation(end)

        // Only walking search is issued, so of the result callbacks only onGetWalkingRouteResult
        // leads to a listener call.
        routePlanSearch.walkingSearch(
            WalkingRoutePlanOption()
                .from(startNode)
                .to(endNode)
        )
    }

    fun destroy() {
        routePlanSearch.destroy()
    }

    override fun onGetWalkingRouteResult(walkingRouteResult: WalkingRouteResult) {
        // Any error code other than NO_ERROR, including a route not found, is reported as
        // onFailed, and the whole result object goes to onSuccess.
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            listener?.onSuccess(walkingRouteResult)
        } else {
            listener?.onFailed()
        }
    }

    /**
     * The other travel modes are never requested here, so their handlers are left empty.
     */
    override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {
    }

    override fun onGetIndoorRouteResult(indoorRouteResult: IndoorRouteResult) {
    }

    override fun onGetIntegralRouteResult(result: IntegralRouteResult?) {
    }

    override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult) {
    }

    override fun onGetTransitRouteResult(transitRouteResult: TransitRouteResult) {
    }

    override fun onGetMassTransitRouteResult(massTransitRouteResult: MassTransitRouteResult) {
    }

    /**
     * Null until setListener is called; results that arrive with no listener are ignored.
     */
    private var listener: RoutePlanSearchListener? = null
    fun setListener(listener: RoutePlanSearchListener?) {
        this.listener = listener
    }

    interface RoutePlanSearchListener {
        fun onStart()
        fun onSuccess(result: WalkingRouteResult?)
        fun onFailed()
    }
}
