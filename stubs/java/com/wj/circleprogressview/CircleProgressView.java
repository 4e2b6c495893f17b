/* Stand-in for the CircleProgressView library (not served by any registry): a ring with a progress arc out of 100. */
package com.wj.circleprogressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
  private static final long TOTAL_PROGRESS = 100;
  private static final long ANIMATION_MS = 300;

  private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private float shownProgress;
  private ValueAnimator animator;

  public CircleProgressView(Context context) {
    this(context, null);
  }

  public CircleProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float width = 3 * getResources().getDisplayMetrics().density;
    for (Paint p : new Paint[] {backgroundPaint, progressPaint}) {
      p.setStyle(Paint.Style.STROKE);
      p.setStrokeWidth(width);
    }
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    backgroundPaint.setColor(Color.LTGRAY);
    progressPaint.setColor(Color.BLUE);
  }

  public void setBackgroundCircleColor(int color) {
    backgroundPaint.setColor(color);
    invalidate();
  }

  public void setProgressColor(int color) {
    progressPaint.setColor(color);
    invalidate();
  }

  /** Sets the progress, clamped to 0..100, moving the arc there gradually when animate is true. */
  public void setProgress(long progress, boolean animate) {
    float target = Math.max(0, Math.min(TOTAL_PROGRESS, progress));
    if (animator != null) animator.cancel();
    if (!animate) {
      shownProgress = target;
      invalidate();
      return;
    }
    animator = ValueAnimator.ofFloat(shownProgress, target).setDuration(ANIMATION_MS);
    animator.addUpdateListener(a -> {
      shownProgress = (float) a.getAnimatedValue();
      invalidate();
    });
    animator.start();
  }

  @Override
  protected void onDetachedFromWindow() {
    if (animator != null) animator.cancel();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float half = progressPaint.getStrokeWidth() / 2;
    float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
    if (size <= 2 * half) return;
    float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + half;
    float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + half;
    oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
    canvas.drawArc(oval, 0, 360, false, backgroundPaint);
    canvas.drawArc(oval, -90, 360f * shownProgress / TOTAL_PROGRESS, false, progressPaint);
  }
}
