/* Stand-in for the Baidu map SDK (not served by any registry): how the map shows the user's position. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
  /** NORMAL shows the position without moving the camera. */
  public enum LocationMode { NORMAL }

  public final LocationMode locationMode;
  public final boolean enableDirection;
  /** The icon for the position, or null for the default dot. */
  public final BitmapDescriptor customMarker;

  public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    this.locationMode = mode;
    this.enableDirection = enableDirection;
    this.customMarker = customMarker;
  }
}
