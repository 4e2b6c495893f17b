/* Stand-in for the Baidu map SDK (not served by any registry): great-circle distance between two points. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public final class DistanceUtil {
  private static final double EARTH_RADIUS_M = 6371000.0;

  private DistanceUtil() {}

  /** Haversine distance in metres, or -1 when either point is null. */
  public static double getDistance(LatLng a, LatLng b) {
    if (a == null || b == null) return -1;
    double lat1 = Math.toRadians(a.latitude);
    double lat2 = Math.toRadians(b.latitude);
    double dLat = lat2 - lat1;
    double dLon = Math.toRadians(b.longitude - a.longitude);
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
  }
}
