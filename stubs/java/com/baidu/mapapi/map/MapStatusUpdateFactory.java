/* Stand-in for the Baidu map SDK (not served by any registry): builds camera changes. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
  private MapStatusUpdateFactory() {}

  public static MapStatusUpdate newLatLng(LatLng target) {
    return new MapStatusUpdate(new MapStatus(target, Float.NaN, Float.NaN));
  }

  public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
    return new MapStatusUpdate(new MapStatus(target, zoom, Float.NaN));
  }

  public static MapStatusUpdate zoomTo(float zoom) {
    return new MapStatusUpdate(new MapStatus(null, zoom, Float.NaN));
  }

  public static MapStatusUpdate newMapStatus(MapStatus status) {
    return new MapStatusUpdate(status);
  }

  /** Fits the bounds inside the map with the given padding in pixels. */
  public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom) {
    return new MapStatusUpdate(bounds, left, top, right, bottom);
  }
}
