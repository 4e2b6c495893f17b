/* Stand-in for the Baidu map SDK (not served by any registry): a marker on the map. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** The icon is drawn centred above its point, raised by yOffset pixels. */
public final class Marker extends Overlay {
  private final LatLng position;
  private final BitmapDescriptor icon;
  private final int yOffset;

  Marker(LatLng position, BitmapDescriptor icon, int zIndex, int yOffset, Bundle extraInfo) {
    super(zIndex, extraInfo);
    this.position = position;
    this.icon = icon;
    this.yOffset = yOffset;
  }

  public LatLng getPosition() { return position; }

  /** Where the icon is on screen, or null when there is no icon or position. */
  Rect iconBounds(Projection projection) {
    Bitmap bitmap = icon == null ? null : icon.getBitmap();
    Point point = projection.toScreenLocation(position);
    if (bitmap == null || point == null) return null;
    int left = point.x - bitmap.getWidth() / 2;
    int top = point.y - bitmap.getHeight() - yOffset;
    return new Rect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
  }

  @Override
  void draw(Canvas canvas, Projection projection) {
    Rect bounds = iconBounds(projection);
    if (bounds != null) canvas.drawBitmap(icon.getBitmap(), bounds.left, bounds.top, null);
  }
}
