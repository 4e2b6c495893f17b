/* Stand-in for the Baidu map SDK (not served by any registry): makes marker images from resources and views. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {
  private BitmapDescriptorFactory() {}

  public static BitmapDescriptor fromResource(int resId) {
    return new BitmapDescriptor(resId, 0);
  }

  /** The resource decoded for the given screen density, so the icon keeps its size across screens. */
  public static BitmapDescriptor fromResourceWithDpi(int resId, int dpi) {
    return new BitmapDescriptor(resId, dpi);
  }

  /** A snapshot of the view, measured at its wanted size and drawn now; null for a null view. */
  public static BitmapDescriptor fromViewWithDpi(View view, int dpi) {
    if (view == null) return null;
    int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(unspecified, unspecified);
    int width = Math.max(1, view.getMeasuredWidth());
    int height = Math.max(1, view.getMeasuredHeight());
    view.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    if (dpi > 0) bitmap.setDensity(dpi);
    return new BitmapDescriptor(bitmap);
  }
}
