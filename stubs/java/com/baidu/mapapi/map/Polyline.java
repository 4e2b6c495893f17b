/* Stand-in for the Baidu map SDK (not served by any registry): a polyline on the map. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline extends Overlay {
  private final List<LatLng> points;
  private final int width;
  private final int color;
  private final boolean dottedLine;
  private final boolean thined;
  private final List<BitmapDescriptor> textures;
  private final List<Integer> textureIndex;

  Polyline(List<LatLng> points, int width, int color, int zIndex, boolean dottedLine, boolean thined,
      List<BitmapDescriptor> textures, List<Integer> textureIndex) {
    super(zIndex, null);
    this.points = Collections.unmodifiableList(new ArrayList<>(points));
    this.width = width;
    this.color = color;
    this.dottedLine = dottedLine;
    this.thined = thined;
    this.textures = Collections.unmodifiableList(new ArrayList<>(textures));
    this.textureIndex = Collections.unmodifiableList(new ArrayList<>(textureIndex));
  }

  public List<LatLng> getPoints() { return points; }

  public int getWidth() { return width; }

  public int getColor() { return color; }

  public boolean isDottedLine() { return dottedLine; }

  public boolean isThined() { return thined; }

  public List<BitmapDescriptor> getCustomTextureList() { return textures; }

  public List<Integer> getTextureIndex() { return textureIndex; }

  @Override
  void draw(Canvas canvas, Projection projection) {
    Path path = new Path();
    boolean first = true;
    for (LatLng point : points) {
      Point p = projection.toScreenLocation(point);
      if (p == null) continue;
      if (first) path.moveTo(p.x, p.y);
      else path.lineTo(p.x, p.y);
      first = false;
    }
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(width);
    paint.setColor(color);
    if (dottedLine) paint.setPathEffect(new DashPathEffect(new float[] {width * 2f, width}, 0));
    canvas.drawPath(path, paint);
  }
}
