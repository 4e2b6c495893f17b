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
  private boolean thined = true;
  private final List<BitmapDescriptor> textures = new ArrayList<>();
  private final List<Integer> textureIndex = new ArrayList<>();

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
    this.thined = thined;
    return this;
  }

  public PolylineOptions customTextureList(List<BitmapDescriptor> textures) {
    this.textures.clear();
    if (textures != null) this.textures.addAll(textures);
    return this;
  }

  /** For each point, the index of its texture in customTextureList. */
  public PolylineOptions textureIndex(List<Integer> textureIndex) {
    this.textureIndex.clear();
    if (textureIndex != null) this.textureIndex.addAll(textureIndex);
    return this;
  }

  @Override
  Overlay createOverlay() {
    return new Polyline(points, width, color, zIndex, dottedLine, thined, textures, textureIndex);
  }
}
