/* Stand-in for the Baidu map SDK (not served by any registry): something drawn on the map, which it keeps until removed. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.os.Bundle;

public abstract class Overlay {
  final int zIndex;
  final Bundle extraInfo;
  /** The map showing this overlay, null once removed. */
  BaiduMap map;

  Overlay(int zIndex, Bundle extraInfo) {
    this.zIndex = zIndex;
    this.extraInfo = extraInfo;
  }

  /** Takes the overlay off its map; later calls do nothing. */
  public void remove() {
    BaiduMap owner = map;
    map = null;
    if (owner != null) owner.removeOverlay(this);
  }

  public Bundle getExtraInfo() { return extraInfo; }

  abstract void draw(Canvas canvas, Projection projection);
}
