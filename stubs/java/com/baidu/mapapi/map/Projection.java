/* Stand-in for the Baidu map SDK (not served by any registry): converts points to screen pixels for the current camera. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Web Mercator with 256-pixel tiles: at zoom z the world is 256 * 2^z pixels wide. */
public final class Projection {
  private static final double MAX_LATITUDE = 85.05112878;

  private final BaiduMap map;

  Projection(BaiduMap map) {
    this.map = map;
  }

  /** The pixel of the point within the map view; null for a null point. */
  public Point toScreenLocation(LatLng point) {
    if (point == null) return null;
    MapStatus status = map.getMapStatus();
    double size = worldSize(status.zoom);
    double[] p = toWorld(point, size);
    double[] c = toWorld(status.target, size);
    double angle = Math.toRadians(status.rotate);
    double dx = p[0] - c[0];
    double dy = p[1] - c[1];
    double x = dx * Math.cos(angle) - dy * Math.sin(angle);
    double y = dx * Math.sin(angle) + dy * Math.cos(angle);
    return new Point((int) Math.round(map.width() / 2.0 + x), (int) Math.round(map.height() / 2.0 + y));
  }

  static double worldSize(float zoom) {
    return 256 * Math.pow(2, zoom);
  }

  static double[] toWorld(LatLng point, double size) {
    double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, point.latitude));
    double sin = Math.sin(Math.toRadians(lat));
    double x = (point.longitude + 180) / 360 * size;
    double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    return new double[] {x, y};
  }

  static LatLng fromWorld(double x, double y, double size) {
    double n = Math.PI - 2 * Math.PI * y / size;
    return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / size * 360 - 180);
  }
}
