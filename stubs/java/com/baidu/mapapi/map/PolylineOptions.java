/* Stand-in for the Baidu map SDK (not served by any registry): the description of a polyline. */
package com.baidu.mapapi.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
  private final List<LatLng> points = new ArrayList<>();
  private int width = 5;
  private int color = Color.BLACK;
  private int zIndex;
  private boolean dottedLine;

  /** The points are copied; an empty list gives an empty line. */
  public PolylineOptions points(List<LatLng> points) {
    this.points.clear();
    if (points != null) this.points.addAll(points);
    return this;
  }

  /** Line width in pixels. */
  public PolylineOptions width(int width) {
    this.width = width;
    return this;
  }

  public PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  public PolylineOptions zIndex(int zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  public PolylineOptions dottedLine(boolean dottedLine) {
    this.dottedLine = dottedLine;
    return this;
  }

  /** Whether the line may be thinned out (drawn with fewer points) when zoomed out. */
  public PolylineOptions isThined(boolean thined) {
    return this;
  }

  /** Textures are not drawn: the line takes its color. */
  public PolylineOptions customTextureList(List<BitmapDescriptor> textures) {
    return this;
  }

  public PolylineOptions textureIndex(List<Integer> textureIndex) {
    return this;
  }

  @Override
  Overlay createOverlay() {
    return new Polyline(points, width, color, zIndex, dottedLine);
  }
}
