/* Stand-in for the Baidu map SDK (not served by any registry): an image for a marker or line, from a bitmap or a resource. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A resource is decoded on the first getBitmap(), with the context of the first MapView or else
 * the running application; a resource that cannot be found gives a null bitmap.
 */
public final class BitmapDescriptor {
  private static Context appContext;

  private final int resId;
  private final int dpi;
  private Bitmap bitmap;

  BitmapDescriptor(Bitmap bitmap) {
    this.bitmap = bitmap;
    this.resId = 0;
    this.dpi = 0;
  }

  /** dpi 0 decodes at the screen's own density. */
  BitmapDescriptor(int resId, int dpi) {
    this.resId = resId;
    this.dpi = dpi;
  }

  static void rememberContext(Context context) {
    if (appContext == null && context != null) {
      appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
  }

  public Bitmap getBitmap() {
    if (bitmap == null && resId != 0) bitmap = decode();
    return bitmap;
  }

  private Bitmap decode() {
    Context context = context();
    if (context == null) return null;
    try {
      Resources res = context.getResources();
      Drawable drawable = dpi > 0 ? res.getDrawableForDensity(resId, dpi, context.getTheme())
          : res.getDrawable(resId, context.getTheme());
      if (drawable == null) return null;
      if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
        return ((BitmapDrawable) drawable).getBitmap();
      }
      int width = Math.max(1, drawable.getIntrinsicWidth());
      int height = Math.max(1, drawable.getIntrinsicHeight());
      Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(new Canvas(out));
      if (dpi > 0) out.setDensity(dpi);
      return out;
    } catch (Resources.NotFoundException e) {
      return null;
    }
  }

  private static Context context() {
    if (appContext != null) return appContext;
    try {
      // The running application, for descriptors made before any MapView exists.
      Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
      return (Context) app;
    } catch (ReflectiveOperationException | RuntimeException e) {
      return null;
    }
  }
}
