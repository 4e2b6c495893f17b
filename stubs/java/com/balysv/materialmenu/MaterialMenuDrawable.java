/* Stand-in for the material-menu library (not served by any registry): a menu icon drawn in one of its states (no morphing animation). */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the chosen IconState as stroked lines in a centred square no wider than 20 dp or the
 * smaller side of the bounds, reports a 40 dp intrinsic size, and redraws whenever the state,
 * alpha or colour filter changes.
 */
public class MaterialMenuDrawable extends Drawable {
  public enum IconState {
    BURGER,
    ARROW,
    X,
    CHECK
  }

  /** Line width in dp. */
  public enum Stroke {
    REGULAR(3),
    THIN(2),
    EXTRA_THIN(1);

    final int strokeWidth;

    Stroke(int strokeWidth) {
      this.strokeWidth = strokeWidth;
    }
  }

  private static final int SIZE_DP = 40;
  private static final int ICON_DP = 20;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  private final float density;
  private IconState iconState = IconState.BURGER;

  public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
    density = context.getResources().getDisplayMetrics().density;
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.SQUARE);
    paint.setStrokeWidth(stroke.strokeWidth * density);
  }

  public void setIconState(IconState state) {
    iconState = state;
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    Rect b = getBounds();
    float icon = Math.min(ICON_DP * density, Math.min(b.width(), b.height()));
    float l = b.exactCenterX() - icon / 2, t = b.exactCenterY() - icon / 2;
    float r = l + icon, bottom = t + icon, cx = b.exactCenterX(), cy = b.exactCenterY();
    path.reset();
    switch (iconState) {
      case BURGER:
        for (float y : new float[] {t + icon * 0.2f, cy, bottom - icon * 0.2f}) {
          path.moveTo(l, y);
          path.lineTo(r, y);
        }
        break;
      case ARROW:
        path.moveTo(l, cy);
        path.lineTo(r, cy);
        path.moveTo(cx, t);
        path.lineTo(l, cy);
        path.lineTo(cx, bottom);
        break;
      case X:
        float inset = icon * 0.15f;
        path.moveTo(l + inset, t + inset);
        path.lineTo(r - inset, bottom - inset);
        path.moveTo(r - inset, t + inset);
        path.lineTo(l + inset, bottom - inset);
        break;
      case CHECK:
        path.moveTo(l, cy);
        path.lineTo(l + icon * 0.35f, bottom - icon * 0.2f);
        path.lineTo(r, t + icon * 0.2f);
        break;
    }
    canvas.drawPath(path, paint);
  }

  @Override
  public int getIntrinsicWidth() {
    return Math.round(SIZE_DP * density);
  }

  @Override
  public int getIntrinsicHeight() {
    return Math.round(SIZE_DP * density);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
