package cn.zaltador.metro.metroview.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayDeque;

/**
 * An ImageView that can be zoomed with two fingers, panned, flung and zoomed by double tap.
 * <p>
 * The displayed transform is made of two matrices:
 * <ul>
 * <li>the inner matrix fits the drawable into the view (like {@code FIT_CENTER}); it only
 * depends on the view size and the drawable size;</li>
 * <li>the outer matrix holds the user's zoom and pan, in view coordinates, applied after the
 * inner one. Its scale never goes below 1, so the image never becomes smaller than the fit.</li>
 * </ul>
 * An optional mask rectangle (view coordinates) clips the drawn image. View padding is ignored.
 */
public class PinchImageView extends AppCompatImageView {

    /** Default cap of the overall image-to-view scale, see {@link #getMaxScale()}. */
    private static final float DEFAULT_MAX_SCALE = 4f;
    /** Duration of the zoom animations that end a gesture, in ms. */
    private static final int SCALE_ANIMATOR_DURATION = 200;
    /** Per-frame (60 fps) velocity decay of a fling. */
    private static final float FLING_DAMPING_FACTOR = 0.9f;
    /** A fling stops once its speed falls below this, in px/s. */
    private static final float FLING_MIN_VELOCITY = 60f;

    private static final int PINCH_MODE_FREE = 0;
    private static final int PINCH_MODE_SCROLL = 1;
    private static final int PINCH_MODE_SCALE = 2;

    private final Matrix mOuterMatrix = new Matrix();
    private final Matrix mTmpMatrix = new Matrix();
    private final RectF mTmpRect = new RectF();
    private final RectF mSrcRect = new RectF();
    private final RectF mDstRect = new RectF();
    @Nullable
    private RectF mMask;
    private int mPinchMode = PINCH_MODE_FREE;

    /** Last pointer position while scrolling, last pinch centre while scaling. */
    private final PointF mLastMovePoint = new PointF();
    /** The pinch centre mapped back through the outer matrix, i.e. in inner-matrix space. */
    private final PointF mScaleCenter = new PointF();
    /** Outer scale divided by the finger distance when the pinch started. */
    private float mScaleBase;

    @Nullable
    private ValueAnimator mScaleAnimator;
    @Nullable
    private ValueAnimator mFlingAnimator;
    @Nullable
    private ValueAnimator mMaskAnimator;

    private final GestureDetector mGestureDetector;

    public PinchImageView(@NonNull Context context) {
        this(context, null);
    }

    public PinchImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX keeps the drawable bounds at its intrinsic size; the transform is applied in onDraw.
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                if (mPinchMode == PINCH_MODE_SCROLL && !isScaleAnimating()) {
                    // Moves of the second tap are ignored until the next down.
                    mPinchMode = PINCH_MODE_FREE;
                    doubleTap(e.getX(), e.getY(), true);
                }
                return true;
            }

            @Override
            public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2,
                                   float velocityX, float velocityY) {
                if (mPinchMode == PINCH_MODE_SCROLL && !isScaleAnimating()) {
                    fling(velocityX, velocityY);
                }
                return true;
            }
        });
    }

    // ------------------------------------------------------------------ state queries

    /**
     * Maximum overall scale of the image, i.e. view pixels per image pixel (inner fit scale times
     * outer zoom). Zooming in never goes beyond it, but the image can always be shown at its fit
     * size even when that is already larger. Subclasses override this to tune the zoom range.
     */
    protected float getMaxScale() {
        return DEFAULT_MAX_SCALE;
    }

    /** True when there is a drawable with a real size and the view has been laid out. */
    public boolean isReady() {
        Drawable d = getDrawable();
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0;
    }

    /**
     * Fills {@code matrix} (or a new one when null) with the fit transform from drawable to view
     * coordinates and returns it. It is the identity while the view is not ready.
     */
    public Matrix getInnerMatrix(@Nullable Matrix matrix) {
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        if (isReady()) {
            Drawable d = getDrawable();
            mSrcRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDstRect.set(0, 0, getWidth(), getHeight());
            matrix.setRectToRect(mSrcRect, mDstRect, Matrix.ScaleToFit.CENTER);
        }
        return matrix;
    }

    /** Copies the user zoom/pan matrix into {@code matrix} (or a new one when null) and returns it. */
    public Matrix getOuterMatrix(@Nullable Matrix matrix) {
        if (matrix == null) {
            return new Matrix(mOuterMatrix);
        }
        matrix.set(mOuterMatrix);
        return matrix;
    }

    /** The full drawable-to-view transform: inner matrix followed by outer matrix. */
    private Matrix getCurrentImageMatrix(@NonNull Matrix matrix) {
        getInnerMatrix(matrix);
        matrix.postConcat(mOuterMatrix);
        return matrix;
    }

    /**
     * Sets {@code bound} (or a new rect when null) to the image's rectangle in view coordinates
     * and returns it. The rect is empty while the view is not ready.
     */
    public RectF getImageBound(@Nullable RectF bound) {
        if (bound == null) {
            bound = new RectF();
        }
        if (!isReady()) {
            bound.setEmpty();
            return bound;
        }
        Drawable d = getDrawable();
        bound.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getCurrentImageMatrix(mTmpMatrix).mapRect(bound);
        return bound;
    }

    /** A copy of the current mask in view coordinates, or null when no mask is set. */
    @Nullable
    public RectF getMask() {
        return mMask != null ? new RectF(mMask) : null;
    }

    // ------------------------------------------------------------------ programmatic control

    /**
     * Moves the outer matrix to {@code endMatrix}, animated over {@code duration} ms or at once
     * when it is not positive. The values are copied, so the caller may reuse the matrix.
     * No bound correction is applied.
     */
    public void outerMatrixTo(@Nullable Matrix endMatrix, long duration) {
        if (endMatrix == null) {
            return;
        }
        mPinchMode = PINCH_MODE_FREE;
        cancelAllAnimators();
        if (duration <= 0) {
            mOuterMatrix.set(endMatrix);
            invalidate();
        } else {
            startScaleAnimator(endMatrix, duration);
        }
    }

    /**
     * Changes the mask to {@code mask} (view coordinates), animated over {@code duration} ms. The
     * change is immediate when the duration is not positive or no mask was set before.
     */
    public void zoomMaskTo(@Nullable RectF mask, long duration) {
        if (mask == null) {
            return;
        }
        if (mMaskAnimator != null) {
            mMaskAnimator.cancel();
            mMaskAnimator = null;
        }
        if (duration <= 0 || mMask == null) {
            mMask = new RectF(mask);
            invalidate();
            return;
        }
        final RectF start = new RectF(mMask);
        final RectF end = new RectF(mask);
        mMaskAnimator = ValueAnimator.ofFloat(0f, 1f);
        mMaskAnimator.setDuration(duration);
        mMaskAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            if (mMask != null) {
                mMask.set(start.left + (end.left - start.left) * f,
                        start.top + (end.top - start.top) * f,
                        start.right + (end.right - start.right) * f,
                        start.bottom + (end.bottom - start.bottom) * f);
                invalidate();
            }
        });
        mMaskAnimator.start();
    }

    /**
     * Returns to the fit state: clears zoom and pan and stops all running animations. The mask is
     * kept, since it belongs to what is drawn over the image rather than to the image position.
     */
    public void reset() {
        mOuterMatrix.reset();
        mPinchMode = PINCH_MODE_FREE;
        cancelAllAnimators();
        invalidate();
    }

    /**
     * Pans the image by the given distance, limited so that an image larger than the view never
     * uncovers a view edge and an image smaller than the view does not move along that axis.
     *
     * @return true if the image moved at all
     */
    public boolean scrollBy(float xDiff, float yDiff) {
        if (!isReady()) {
            return false;
        }
        RectF bound = getImageBound(mTmpRect);
        float dx = limitScroll(xDiff, bound.left, bound.right, getWidth());
        float dy = limitScroll(yDiff, bound.top, bound.bottom, getHeight());
        if (dx == 0 && dy == 0) {
            return false;
        }
        mOuterMatrix.postTranslate(dx, dy);
        invalidate();
        return true;
    }

    private static float limitScroll(float diff, float start, float end, float size) {
        if (end - start < size) {
            return 0;
        }
        if (start + diff > 0) {
            return start < 0 ? -start : 0;
        }
        if (end + diff < size) {
            return end > size ? size - end : 0;
        }
        return diff;
    }

    /**
     * Zooms around the view point (x, y) to the maximum scale and moves that point towards the
     * view centre, as far as the image bounds allow.
     *
     * @param allowZoomOut when true and the image is already at the maximum zoom, it zooms back
     *                     to the fit scale instead (the usual double-tap toggle)
     */
    protected void doubleTap(float x, float y, boolean allowZoomOut) {
        if (!isReady()) {
            return;
        }
        float outerScale = MathUtils.getMatrixScale(mOuterMatrix)[0];
        float maxOuter = getMaxOuterScale();
        float nextOuter = allowZoomOut && outerScale >= maxOuter * 0.99f ? 1f : maxOuter;
        Matrix end = new Matrix(mOuterMatrix);
        end.postScale(nextOuter / outerScale, nextOuter / outerScale, x, y);
        end.postTranslate(getWidth() / 2f - x, getHeight() / 2f - y);
        correctTranslation(end);
        cancelAllAnimators();
        startScaleAnimator(end, SCALE_ANIMATOR_DURATION);
    }

    /**
     * Brings the zoom back into [fit, {@link #getMaxScale()}] around the last pinch centre and
     * fixes the position so that the image bounds are valid, animated. Used at the end of a
     * pinch and whenever the view size may have invalidated the current transform.
     */
    protected void scaleEnd() {
        if (!isReady()) {
            return;
        }
        float outerScale = MathUtils.getMatrixScale(mOuterMatrix)[0];
        float target = Math.max(1f, Math.min(outerScale, getMaxOuterScale()));
        Matrix end = new Matrix(mOuterMatrix);
        if (target != outerScale) {
            end.postScale(target / outerScale, target / outerScale, mLastMovePoint.x, mLastMovePoint.y);
        }
        correctTranslation(end);
        if (!end.equals(mOuterMatrix)) {
            cancelAllAnimators();
            startScaleAnimator(end, SCALE_ANIMATOR_DURATION);
        }
    }

    /** The outer scale that makes the overall scale equal to {@link #getMaxScale()}, at least 1. */
    private float getMaxOuterScale() {
        float innerScale = MathUtils.getMatrixScale(getInnerMatrix(mTmpMatrix))[0];
        return innerScale > 0 ? Math.max(1f, getMaxScale() / innerScale) : 1f;
    }

    /**
     * Translates the candidate outer matrix so that the image is centred along each axis where
     * it is smaller than the view, and covers the view edge to edge where it is larger.
     */
    private void correctTranslation(@NonNull Matrix outer) {
        Drawable d = getDrawable();
        RectF bound = mTmpRect;
        bound.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix m = getInnerMatrix(mTmpMatrix);
        m.postConcat(outer);
        m.mapRect(bound);
        outer.postTranslate(correction(bound.left, bound.right, getWidth()),
                correction(bound.top, bound.bottom, getHeight()));
    }

    private static float correction(float start, float end, float size) {
        if (end - start < size) {
            return size / 2f - (start + end) / 2f;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    // ------------------------------------------------------------------ touch handling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching the image takes over from any running animation.
                cancelAllAnimators();
                mPinchMode = PINCH_MODE_SCROLL;
                mLastMovePoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                cancelAllAnimators();
                mPinchMode = PINCH_MODE_SCALE;
                saveScaleContext(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mPinchMode == PINCH_MODE_SCALE && event.getPointerCount() > 2) {
                    // Continue the pinch with the first two fingers that stay down.
                    int up = event.getActionIndex();
                    int a = up == 0 ? 1 : 0;
                    int b = up <= 1 ? 2 : 1;
                    saveScaleContext(event.getX(a), event.getY(a), event.getX(b), event.getY(b));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScaleAnimating()) {
                    break;
                }
                if (mPinchMode == PINCH_MODE_SCROLL) {
                    scrollBy(event.getX() - mLastMovePoint.x, event.getY() - mLastMovePoint.y);
                    mLastMovePoint.set(event.getX(), event.getY());
                } else if (mPinchMode == PINCH_MODE_SCALE && event.getPointerCount() > 1) {
                    float distance = MathUtils.getDistance(event.getX(0), event.getY(0),
                            event.getX(1), event.getY(1));
                    float[] center = MathUtils.getCenterPoint(event.getX(0), event.getY(0),
                            event.getX(1), event.getY(1));
                    mLastMovePoint.set(center[0], center[1]);
                    scale(mScaleBase * distance, center[0], center[1]);
                }
                break;
            default:
                break;
        }
        mGestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mPinchMode == PINCH_MODE_SCALE) {
                scaleEnd();
            }
            mPinchMode = PINCH_MODE_FREE;
        }
        return true;
    }

    private void saveScaleContext(float x1, float y1, float x2, float y2) {
        float distance = MathUtils.getDistance(x1, y1, x2, y2);
        mScaleBase = distance > 0 ? MathUtils.getMatrixScale(mOuterMatrix)[0] / distance : 0;
        float[] center = MathUtils.getCenterPoint(x1, y1, x2, y2);
        mLastMovePoint.set(center[0], center[1]);
        float[] p = MathUtils.inverseMatrixPoint(center, mOuterMatrix);
        mScaleCenter.set(p[0], p[1]);
    }

    /**
     * Sets the outer matrix to {@code scale} so that the saved pinch centre lands on (x, y).
     * Limits are not applied here; {@link #scaleEnd()} restores them when the pinch ends.
     */
    private void scale(float scale, float x, float y) {
        if (!isReady() || scale <= 0) {
            return;
        }
        mOuterMatrix.setScale(scale, scale, mScaleCenter.x, mScaleCenter.y);
        mOuterMatrix.postTranslate(x - mScaleCenter.x, y - mScaleCenter.y);
        invalidate();
    }

    private void fling(float velocityX, float velocityY) {
        if (!isReady()) {
            return;
        }
        cancelAllAnimators();
        final float[] velocity = {velocityX, velocityY};
        final long[] lastTime = {0};
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // The animator ends itself once the image stops; the duration is only an upper bound.
        animator.setDuration(1_000_000L);
        animator.addUpdateListener(animation -> {
            long now = animation.getCurrentPlayTime();
            float dt = (now - lastTime[0]) / 1000f;
            lastTime[0] = now;
            boolean moved = scrollBy(velocity[0] * dt, velocity[1] * dt);
            float decay = (float) Math.pow(FLING_DAMPING_FACTOR, dt * 60f);
            velocity[0] *= decay;
            velocity[1] *= decay;
            if ((dt > 0 && !moved)
                    || MathUtils.getDistance(0, 0, velocity[0], velocity[1]) < FLING_MIN_VELOCITY) {
                animation.cancel();
            }
        });
        mFlingAnimator = animator;
        animator.start();
    }

    // ------------------------------------------------------------------ animation helpers

    private void startScaleAnimator(@NonNull Matrix end, long duration) {
        final float[] from = new float[9];
        final float[] to = new float[9];
        final float[] value = new float[9];
        mOuterMatrix.getValues(from);
        end.getValues(to);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                value[i] = from[i] + (to[i] - from[i]) * f;
            }
            mOuterMatrix.setValues(value);
            invalidate();
        });
        mScaleAnimator = animator;
        animator.start();
    }

    private boolean isScaleAnimating() {
        return mScaleAnimator != null && mScaleAnimator.isRunning();
    }

    private void cancelAllAnimators() {
        if (mScaleAnimator != null) {
            mScaleAnimator.cancel();
            mScaleAnimator = null;
        }
        if (mFlingAnimator != null) {
            mFlingAnimator.cancel();
            mFlingAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAllAnimators();
        if (mMaskAnimator != null) {
            mMaskAnimator.cancel();
            mMaskAnimator = null;
        }
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isReady()) {
            super.onDraw(canvas);
            return;
        }
        Drawable d = getDrawable();
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        int save = canvas.save();
        if (mMask != null) {
            canvas.clipRect(mMask);
        }
        canvas.concat(getCurrentImageMatrix(mTmpMatrix));
        d.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Small geometry helpers, plus a pool of reusable matrices for callers that need a
     * temporary one: take it with {@link #matrixTake()} and hand it back with
     * {@link #matrixGiven(Matrix)}.
     */
    public static class MathUtils {

        private static final int MAX_POOL_SIZE = 16;
        private static final ArrayDeque<Matrix> sMatrixPool = new ArrayDeque<>();

        /** A matrix reset to identity, from the pool when one is available. */
        public static synchronized Matrix matrixTake() {
            Matrix matrix = sMatrixPool.poll();
            if (matrix == null) {
                return new Matrix();
            }
            matrix.reset();
            return matrix;
        }

        /** Returns a matrix to the pool; it must not be used afterwards. */
        public static synchronized void matrixGiven(@Nullable Matrix matrix) {
            if (matrix != null && sMatrixPool.size() < MAX_POOL_SIZE) {
                sMatrixPool.offer(matrix);
            }
        }

        public static float getDistance(float x1, float y1, float x2, float y2) {
            return (float) Math.hypot(x1 - x2, y1 - y2);
        }

        /** The midpoint of two points as {x, y}. */
        public static float[] getCenterPoint(float x1, float y1, float x2, float y2) {
            return new float[]{(x1 + x2) / 2f, (y1 + y2) / 2f};
        }

        /** The {x, y} scale factors of a matrix; {0, 0} for null. */
        public static float[] getMatrixScale(@Nullable Matrix matrix) {
            if (matrix == null) {
                return new float[2];
            }
            float[] v = new float[9];
            matrix.getValues(v);
            return new float[]{
                    (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]),
                    (float) Math.hypot(v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y])
            };
        }

        /** Maps a point through the inverse of {@code matrix}; the point itself if not invertible. */
        public static float[] inverseMatrixPoint(float[] point, Matrix matrix) {
            float[] result = {point[0], point[1]};
            Matrix inverse = matrixTake();
            if (matrix.invert(inverse)) {
                inverse.mapPoints(result);
            }
            matrixGiven(inverse);
            return result;
        }
    }
}
