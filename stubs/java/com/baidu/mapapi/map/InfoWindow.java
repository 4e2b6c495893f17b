/* Stand-in for the Baidu map SDK (not served by any registry): a view pinned to a point of the map; not drawn. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
  /** yOffset lifts the view by that many pixels above the point. */
  public InfoWindow(View view, LatLng position, int yOffset) {}
}
