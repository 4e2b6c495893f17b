/* Stand-in for the Baidu search SDK (not served by any registry): a search for points of interest around a point. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
  LatLng location;
  int radius = 1000;
  String keyword;
  int pageNum;

  public PoiNearbySearchOption location(LatLng location) {
    this.location = location;
    return this;
  }

  /** Radius in metres. */
  public PoiNearbySearchOption radius(int radius) {
    this.radius = radius;
    return this;
  }

  public PoiNearbySearchOption keyword(String keyword) {
    this.keyword = keyword;
    return this;
  }

  public PoiNearbySearchOption pageNum(int pageNum) {
    this.pageNum = pageNum;
    return this;
  }
}
