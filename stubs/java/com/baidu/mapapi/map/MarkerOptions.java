/* Stand-in for the Baidu map SDK (not served by any registry): the description of a marker. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
  private LatLng position;
  private BitmapDescriptor icon;
  private int zIndex;
  private int yOffset;
  private Bundle extraInfo;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public LatLng getPosition() { return position; }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions zIndex(int zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  /** Lifts the icon by this many pixels above its point. */
  public MarkerOptions yOffset(int yOffset) {
    this.yOffset = yOffset;
    return this;
  }

  public MarkerOptions extraInfo(Bundle extraInfo) {
    this.extraInfo = extraInfo;
    return this;
  }

  public MarkerOptions infoWindow(InfoWindow infoWindow) {
    return this;
  }

  public MarkerOptions title(String title) {
    return this;
  }

  @Override
  Overlay createOverlay() {
    return new Marker(position, icon, zIndex, yOffset, extraInfo);
  }
}
