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

  Polyline(List<LatLng> points, int width, int color, int zIndex, boolean dottedLine) {
    super(zIndex, null);
    this.points = Collections.unmodifiableList(new ArrayList<>(points));
    this.width = width;
    this.color = color;
    this.dottedLine = dottedLine;
  }

  public List<LatLng> getPoints() { return points; }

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
