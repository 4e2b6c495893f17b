/* Stand-in for the QuickSideBar library (not served by any registry): a bubble that shows the touched letter beside the bar. */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class QuickSideBarTipsView extends View {
  private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float bubbleRadius;
  private String text = "";
  private float centerY = -1;

  public QuickSideBarTipsView(Context context) {
    this(context, null);
  }

  public QuickSideBarTipsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    bubbleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
    bubblePaint.setColor(0xCC000000);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  /** Shows text in the bubble, centred at y (the touch y in the bar, which has the same top). */
  public void setText(String text, int position, float y) {
    this.text = text == null ? "" : text;
    this.centerY = y;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (text.isEmpty()) return;
    float r = Math.min(bubbleRadius, Math.min(getWidth(), getHeight()) / 2f);
    float cx = getWidth() / 2f;
    float cy = centerY < 0 ? getHeight() / 2f : Math.max(r, Math.min(getHeight() - r, centerY));
    canvas.drawCircle(cx, cy, r, bubblePaint);
    textPaint.setTextSize(r);
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
  }
}
