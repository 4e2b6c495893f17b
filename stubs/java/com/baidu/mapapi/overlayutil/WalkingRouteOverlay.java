/* Stand-in for the overlay helpers shipped with the Baidu map SDK's samples (not served by any registry): draws one walking route. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * A start marker, an end marker and a dotted line through the steps. A marker whose icon
 * resource is 0 gets no icon. Wash mode (the route from a station to a washroom) leaves out the
 * start marker, as the caller labels the station itself; the station name it is given is only kept.
 */
public class WalkingRouteOverlay extends OverlayManager {
  private WalkingRouteLine routeLine;
  private int startIcon;
  private int endIcon;
  private boolean washMode;
  private String washName;

  public WalkingRouteOverlay(BaiduMap baiduMap) {
    super(baiduMap);
  }

  public void setData(WalkingRouteLine line) {
    routeLine = line;
  }

  public void setStartIcon(int resId) {
    startIcon = resId;
  }

  public void setEndIcon(int resId) {
    endIcon = resId;
  }

  public void setWashMode(boolean washMode, String name) {
    this.washMode = washMode;
    this.washName = name;
  }

  @Override
  public List<OverlayOptions> getOverlayOptions() {
    if (routeLine == null) return null;
    List<OverlayOptions> options = new ArrayList<>();
    List<LatLng> points = new ArrayList<>();
    for (WalkingRouteLine.WalkingStep step : routeLine.getAllStep()) {
      if (points.isEmpty()) points.add(step.getEntrance().getLocation());
      points.add(step.getExit().getLocation());
    }
    options.add(new PolylineOptions().points(points).width(10).dottedLine(true).zIndex(0));
    if (!washMode && routeLine.getStarting() != null) {
      options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(icon(startIcon)).zIndex(10));
    }
    if (routeLine.getTerminal() != null) {
      options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(icon(endIcon)).zIndex(10));
    }
    return options;
  }

  private static BitmapDescriptor icon(int resId) {
    return resId == 0 ? null : BitmapDescriptorFactory.fromResource(resId);
  }
}
