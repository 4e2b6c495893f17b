/* Stand-in for the Baidu map SDK (not served by any registry): a view pinned to a point of the map. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
  private final View view;
  private final LatLng position;
  private final int yOffset;

  /** yOffset lifts the view by that many pixels above the point. */
  public InfoWindow(View view, LatLng position, int yOffset) {
    this.view = view;
    this.position = position;
    this.yOffset = yOffset;
  }

  public View getView() { return view; }

  public LatLng getPosition() { return position; }

  public int getYOffset() { return yOffset; }
}
