/* Stand-in for the PhotoDraweeView library (not served by any registry): a drawee view whose image can be pinch-zoomed, double-tap-zoomed and dragged. */
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
  private static final float MIN_SCALE = 1f;

  private final Matrix matrix = new Matrix();
  private final RectF rect = new RectF();
  private final float[] values = new float[9];
  private ScaleGestureDetector scaleDetector;
  private GestureDetector gestureDetector;
  private float maxScale = 3f;
  private int imageWidth = -1;
  private int imageHeight = -1;

  public PhotoDraweeView(Context context) {
    super(context);
    init();
  }

  public PhotoDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
    super(context, hierarchy);
    init();
  }

  private void init() {
    if (hasHierarchy()) getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
      }
    });
    gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (scaleDetector.isInProgress()) return false;
        matrix.postTranslate(-dx, -dy);
        fixBounds();
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        float mid = (MIN_SCALE + maxScale) / 2;
        zoomTo(getScale() < mid ? mid : MIN_SCALE, e.getX(), e.getY());
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return performClick();
      }

      @Override
      public void onLongPress(MotionEvent e) {
        performLongClick();
      }
    });
  }

  /** Largest zoom factor; 1 is the whole image fitted in the view. */
  public float getMaximumScale() {
    return maxScale;
  }

  public void setMaximumScale(float maximumScale) {
    maxScale = Math.max(MIN_SCALE, maximumScale);
    if (getScale() > maxScale) zoomTo(maxScale, getWidth() / 2f, getHeight() / 2f);
  }

  /** Takes the size of the loaded image, which bounds dragging, and resets the zoom. */
  public void update(int imageInfoWidth, int imageInfoHeight) {
    imageWidth = imageInfoWidth;
    imageHeight = imageInfoHeight;
    matrix.reset();
    invalidate();
  }

  private float getScale() {
    matrix.getValues(values);
    return values[Matrix.MSCALE_X];
  }

  private void zoomTo(float scale, float focusX, float focusY) {
    float target = Math.max(MIN_SCALE, Math.min(maxScale, scale));
    float factor = target / getScale();
    matrix.postScale(factor, factor, focusX, focusY);
    fixBounds();
  }

  /** Keeps the image covering the view where it is larger, and centred where it is smaller. */
  private void fixBounds() {
    float w = getWidth(), h = getHeight();
    if (imageWidth > 0 && imageHeight > 0) {
      float fit = Math.min(w / imageWidth, h / imageHeight);
      float iw = imageWidth * fit, ih = imageHeight * fit;
      rect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
    } else {
      rect.set(0, 0, w, h);
    }
    matrix.mapRect(rect);
    matrix.postTranslate(shift(rect.left, rect.right, w), shift(rect.top, rect.bottom, h));
    invalidate();
  }

  private static float shift(float start, float end, float size) {
    if (end - start <= size) return (size - (end - start)) / 2 - start;
    if (start > 0) return -start;
    if (end < size) return size - end;
    return 0;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) return super.onTouchEvent(event);
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int saved = canvas.save();
    canvas.concat(matrix);
    super.onDraw(canvas);
    canvas.restoreToCount(saved);
  }
}
