/*
 * Plans walking routes between two coordinates with Baidu's route search and reports the outcome
 * through an optional listener. planRoute calls the listener's onStart first and then starts a
 * walking search. The search later answers through onGetWalkingRouteResult, which calls onSuccess
 * or onFailed. The search object is created in init and freed by destroy.
 */
package cn.telrinex.libs.metro.model;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 路径规划Model
 */
public class BDRoutePlanModel implements OnGetRoutePlanResultListener {

    private RoutePlanSearch routePlanSearch;

    private PlanNode startNode;
    private PlanNode endNode;

    /**
     * May be null or set at any time, because it is read when each result arrives. With no
     * listener, results are dropped.
     */
    private RoutePlanSearchListener listener;

    public BDRoutePlanModel(){
        init();
    }

    public void init() {
        // Each call creates a new search instance and makes this object its result listener.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * 路线规划
     * @param startPoint 起点经纬度
     * @param endPoint   终点经纬度
     */
    public void planRoute(LatLng startPoint, LatLng endPoint) {
        if (listener != null) {
            listener.onStart();
        }
        startNode = PlanNode.withLocation(startPoint);
        endNode = PlanNode.withLocation(endPoint);
        routePlanSearch.walkingSearch(
                new WalkingRoutePlanOption().
                        from(startNode).
                        to(endNode));
    }

    /**
     * 销毁
     */
    public void destroy() {
        routePlanSearch.destroy();
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (listener != null) {
            // Any error code other than NO_ERROR goes to onFailed, which is given no error
            // details.
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                listener.onSuccess(walkingRouteResult);
            } else {
                listener.onFailed();
            }
        }
    }

    /**
     * planRoute only starts walking searches, so this handler and the empty ones below receive
     * nothing from it and exist only to satisfy the interface.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    public void setListener(RoutePlanSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 路径规划回调
     */
    public interface RoutePlanSearchListener {

        void onStart();
        void onSuccess(WalkingRouteResult walkingRouteResult);
        void onFailed();
    }

}
