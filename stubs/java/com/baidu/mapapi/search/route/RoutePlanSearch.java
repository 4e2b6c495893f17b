/* Stand-in for the Baidu search SDK (not served by any registry): route planning computed from the request. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/**
 * A walking request is answered on the main looper with one route: the straight line from start
 * to end, its haversine length and the time to walk it at 1.2 m/s. An end without a location
 * gives RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private OnGetRoutePlanResultListener listener;
  private boolean destroyed;

  private RoutePlanSearch() {}

  public static RoutePlanSearch newInstance() {
    return new RoutePlanSearch();
  }

  public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
    this.listener = listener;
  }

  /** False once destroyed; throws for a missing option or end node. */
  public boolean walkingSearch(WalkingRoutePlanOption option) {
    if (option == null || option.from == null || option.to == null) {
      throw new IllegalArgumentException("walking route option, from and to must not be null");
    }
    if (destroyed) return false;
    LatLng from = option.from.getLocation();
    LatLng to = option.to.getLocation();
    WalkingRouteResult result = from == null || to == null
        ? new WalkingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, Collections.emptyList())
        : new WalkingRouteResult(SearchResult.ERRORNO.NO_ERROR, List.of(new WalkingRouteLine(from, to)));
    handler.post(() -> {
      OnGetRoutePlanResultListener l = listener;
      if (l != null) l.onGetWalkingRouteResult(result);
    });
    return true;
  }

  /** Drops the listener and any answer not yet delivered; later searches are refused. */
  public void destroy() {
    destroyed = true;
    listener = null;
    handler.removeCallbacksAndMessages(null);
  }
}
