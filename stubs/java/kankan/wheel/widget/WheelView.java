/* Stand-in for the android-wheel library (not served by any registry; its one-letter names kept): a vertical wheel of items with a current item, moved by dragging. */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
  /** Rows shown: the current item in the middle and two on each side. */
  private static final int VISIBLE_ITEMS = 5;

  private final List<kankan.wheel.widget.b> changedListeners = new ArrayList<>();
  private final Paint linePaint = new Paint();
  private kankan.wheel.widget.a.b adapter;
  private int currentItem;
  private float lastY;
  private float dragged;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_VERTICAL);
    setWillNotDraw(false);
    linePaint.setColor(Color.LTGRAY);
    linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
  }

  /** Sets the adapter (setViewAdapter); the current item is kept within the new item count. */
  public void a(kankan.wheel.widget.a.b viewAdapter) {
    adapter = viewAdapter;
    currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
    rebuild();
  }

  /** Adds a listener for changes of the current item (addChangingListener). */
  public void a(kankan.wheel.widget.b listener) {
    changedListeners.add(listener);
  }

  /** Makes index the current item (setCurrentItem); ignored out of range. */
  public void a(int index) {
    if (index < 0 || index >= itemsCount() || index == currentItem) return;
    int old = currentItem;
    currentItem = index;
    rebuild();
    for (kankan.wheel.widget.b l : new ArrayList<>(changedListeners)) l.onChanged(this, old, index);
  }

  /** Moves the current item by items, stopping at the first and last (scroll). */
  public void b(int items) {
    a(Math.max(0, Math.min(itemsCount() - 1, currentItem + items)));
  }

  /** The current item (getCurrentItem). */
  public int d() {
    return currentItem;
  }

  private int itemsCount() {
    return adapter == null ? 0 : adapter.getItemsCount();
  }

  /** Shows the rows around the current item; rows before the first or after the last are blank. */
  private void rebuild() {
    removeAllViews();
    if (itemsCount() == 0) return;
    for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
      View item = adapter.getItem(i, null, this);
      if (item == null) {
        item = adapter.getItem(0, null, this); // same height as a real row
        item.setVisibility(INVISIBLE);
      }
      item.setAlpha(i == currentItem ? 1f : 0.5f);
      addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
  }

  private float itemHeight() {
    View middle = getChildAt(VISIBLE_ITEMS / 2);
    int h = middle == null ? 0 : middle.getHeight();
    return h > 0 ? h : 40 * getResources().getDisplayMetrics().density;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled() || itemsCount() == 0) return false;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        dragged = 0;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
      case MotionEvent.ACTION_MOVE:
        dragged += event.getY() - lastY;
        lastY = event.getY();
        int steps = (int) (dragged / itemHeight());
        if (steps != 0) {
          dragged -= steps * itemHeight();
          b(-steps); // dragging down brings earlier items to the middle
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
        return true;
      default:
        return true;
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    View middle = getChildAt(VISIBLE_ITEMS / 2);
    if (middle == null) return;
    canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
    canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
  }
}
