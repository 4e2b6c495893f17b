/* Stand-in for the Baidu map SDK (not served by any registry): a change of the map camera, applied by BaiduMap. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
  private final MapStatus partial;
  private final LatLngBounds bounds;
  private final int left;
  private final int top;
  private final int right;
  private final int bottom;

  MapStatusUpdate(MapStatus partial) {
    this(partial, null, 0, 0, 0, 0);
  }

  MapStatusUpdate(LatLngBounds bounds, int left, int top, int right, int bottom) {
    this(null, bounds, left, top, right, bottom);
  }

  private MapStatusUpdate(MapStatus partial, LatLngBounds bounds, int left, int top, int right, int bottom) {
    this.partial = partial;
    this.bounds = bounds;
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /** The status after this update, for a map of the given size in pixels and zoom range. */
  MapStatus applyTo(MapStatus current, int width, int height, float minZoom, float maxZoom) {
    MapStatus next = partial != null ? partial.over(current) : fitBounds(current, width, height, maxZoom);
    float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
    return new MapStatus(next.target, zoom, next.rotate);
  }

  /**
   * Chooses the largest zoom at which the bounds fit inside the map less its padding, and centres
   * them in that padded area. Before the map has a size only the centre moves.
   */
  private MapStatus fitBounds(MapStatus current, int width, int height, float maxZoom) {
    if (bounds == null || bounds.northeast == null) return current;
    if (width <= 0 || height <= 0) return new MapStatus(bounds.getCenter(), current.zoom, current.rotate);
    double[] ne = Projection.toWorld(bounds.northeast, Projection.worldSize(0));
    double[] sw = Projection.toWorld(bounds.southwest, Projection.worldSize(0));
    double spanX = Math.abs(ne[0] - sw[0]);
    double spanY = Math.abs(sw[1] - ne[1]);
    int freeWidth = width - left - right;
    int freeHeight = height - top - bottom;
    float zoom = current.zoom;
    if (freeWidth > 0 && freeHeight > 0) {
      double zx = spanX > 0 ? Math.log(freeWidth / spanX) / Math.log(2) : maxZoom;
      double zy = spanY > 0 ? Math.log(freeHeight / spanY) / Math.log(2) : maxZoom;
      zoom = (float) Math.min(maxZoom, Math.min(zx, zy));
    }
    double size = Projection.worldSize(zoom);
    double[] centre = Projection.toWorld(bounds.getCenter(), size);
    // The padded area's centre sits (left - right) / 2, (top - bottom) / 2 off the map's centre.
    LatLng target = Projection.fromWorld(centre[0] - (left - right) / 2.0, centre[1] - (top - bottom) / 2.0, size);
    return new MapStatus(target, zoom, current.rotate);
  }
}
