/* Stand-in for the Baidu map SDK (not served by any registry): the rectangle spanned by a set of points. */
package com.baidu.mapapi.model;

import java.util.List;

public class LatLngBounds {
  /** Both corners are null when the bounds were built from no points. */
  public final LatLng northeast;
  public final LatLng southwest;

  private LatLngBounds(LatLng northeast, LatLng southwest) {
    this.northeast = northeast;
    this.southwest = southwest;
  }

  public LatLng getCenter() {
    if (northeast == null) return null;
    return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
  }

  @Override
  public String toString() {
    return "southwest: " + southwest + ", northeast: " + northeast;
  }

  public static final class Builder {
    private double north = -Double.MAX_VALUE;
    private double south = Double.MAX_VALUE;
    private double east = -Double.MAX_VALUE;
    private double west = Double.MAX_VALUE;
    private boolean empty = true;

    /** Widens the bounds to take in the point; a null point is skipped. */
    public Builder include(LatLng point) {
      if (point == null) return this;
      north = Math.max(north, point.latitude);
      south = Math.min(south, point.latitude);
      east = Math.max(east, point.longitude);
      west = Math.min(west, point.longitude);
      empty = false;
      return this;
    }

    public Builder include(List<LatLng> points) {
      if (points != null) {
        for (LatLng point : points) include(point);
      }
      return this;
    }

    public LatLngBounds build() {
      if (empty) return new LatLngBounds(null, null);
      return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
    }
  }
}
