/* Stand-in for the QuickSideBar library (not served by any registry): a vertical bar of index letters that reports touches. */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.Arrays;
import java.util.List;

/**
 * Splits the padded height into one equal row per fixed letter and draws the chosen letter bold
 * black. On down or move it reports the letter under the finger, clamped to the first or last row,
 * only when that letter changes, and clears the choice on up or cancel. Unlike the real library,
 * the app cannot set its own letters.
 */
public class QuickSideBarView extends View {
  private static final List<String> LETTERS = Arrays.asList(
      "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
      "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float maxTextSize;
  private int choose = -1;
  private OnQuickSideBarTouchListener listener;

  public QuickSideBarView(Context context) {
    this(context, null);
  }

  public QuickSideBarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
    this.listener = listener;
  }

  private float itemHeight() {
    return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.size();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float item = itemHeight();
    if (item <= 0) return;
    paint.setTextSize(Math.min(maxTextSize, item * 0.8f));
    float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    Paint.FontMetrics fm = paint.getFontMetrics();
    for (int i = 0; i < LETTERS.size(); i++) {
      paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
      paint.setFakeBoldText(i == choose);
      float centerY = getPaddingTop() + item * i + item / 2f;
      canvas.drawText(LETTERS.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, paint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float y = event.getY();
    float item = itemHeight();
    int index = item <= 0 ? -1 : Math.max(0, Math.min(LETTERS.size() - 1, (int) ((y - getPaddingTop()) / item)));
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) listener.onLetterTouching(true);
        if (index >= 0 && index != choose) {
          choose = index;
          if (listener != null) listener.onLetterChanged(LETTERS.get(index), index, y);
          invalidate();
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        choose = -1;
        if (listener != null) listener.onLetterTouching(false);
        invalidate();
        return true;
      default:
        return true;
    }
  }
}
