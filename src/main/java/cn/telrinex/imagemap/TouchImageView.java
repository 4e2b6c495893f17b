/*
 * Shows a bitmap in MATRIX scale type, through a transform made of two parts. baseMatrix fits and
 * centres the bitmap in the view, and suppMatrix holds the user's zoom and pan. getDisplayMatrix
 * combines them into drawMatrix, which is pushed to the ImageView. A bitmap set before the view
 * has a width is held as a pending action and applied in onLayout, which also rebuilds baseMatrix
 * for each new size. Zoom and pan helpers change suppMatrix only through the overridable
 * scaleMatrix and translateMatrix, so subclasses see every change, and fixTranslation then centres
 * or clamps the picture.
 */
package cn.telrinex.imagemap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;


public class TouchImageView extends ImageView {


	/**
	 * Fit-to-view transform, rebuilt by computeBaseMatrix whenever a bitmap is set or the view is
	 * laid out with one.
	 */
	protected Matrix baseMatrix = new Matrix();
	/**
	 * Horizontal scale of baseMatrix as of the last setBitmapHolder.
	 */
	float baseScale;

	/**
	 * User zoom and pan. It is applied after baseMatrix, so its pivots and offsets are in view
	 * pixels, and it survives relayout.
	 */
	protected Matrix suppMatrix = new Matrix();


	/**
	 * Overwritten in place by getDisplayMatrix, so every caller holding it sees later changes.
	 */
	protected final Matrix drawMatrix = new Matrix();

	/**
	 * Scratch array reused by every matrix read.
	 */
	private final float[] matrixValues = new float[9];


	private float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	public Matrix getDisplayMatrix() {
		// postConcat applies suppMatrix after baseMatrix, so user zoom acts on the already fitted
		// picture.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	float minZoom;
	float maxZoom;

	protected final BitmapHolder bitmapHolder = new BitmapHolder(null);



	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * The previous bitmap is recycled before the new one is shown, so any other reference to it
	 * becomes unusable.
	 */
	private void setBitmapInternal(Bitmap bitmap, int rotation) {
		final Bitmap bm = bitmapHolder.getBitmap();
				if (bm != null){
			bm.recycle();
		}
		super.setImageBitmap(bitmap);
		bitmapHolder.setBitmap(bitmap);
		bitmapHolder.setRotation(rotation);
	}


	/**
	 * These stay -1 until the first layout. maxZoom divides by them.
	 */
	int viewWidth = -1, viewHeight = -1;
	public void setBitmap(Bitmap rawBitmap, boolean resetSupport) {
		if (rawBitmap != null) {
			setBitmapHolder(new BitmapHolder(rawBitmap), resetSupport);
		}
	}

	protected Handler handler = new Handler();

	private Runnable pendingLayoutAction = null;
	public void setBitmapHolder(final BitmapHolder bitmap, final boolean resetSupport) {
		// If the view is not measured yet, the call is stored for onLayout. A later call replaces
		// the stored one, so only the newest bitmap is applied.
		if (getWidth() <= 0) {
			pendingLayoutAction = new DeferredSetBitmap(this, bitmap, resetSupport );
			return;
		}
		computeBaseMatrix(bitmap, baseMatrix);

		setBitmapInternal(bitmap.getBitmap(), bitmap.getRotation());
		if (resetSupport) {
			suppMatrix.reset();
		}
		setImageMatrix(getDisplayMatrix());

		// Four times the larger image-to-view ratio. For example, an 1800x1500 image in a 900x1000
		// view gives ratios 2 and 1.5, so maxZoom is 8. The bitmap was stored just above, so the
		// new image's size is used.
		maxZoom = bitmapHolder.getBitmap() == null ? 1F : Math.max(getImageWidth()  / (float) viewWidth, getImageHeight()  / (float) viewHeight) * 4;
		float baseMatrixScale = getMatrixValue(baseMatrix, Matrix.MSCALE_X);
		// When the fit shrank the image (base scale below 1), minZoom is 1. Otherwise it is the
		// reciprocal, so a base scale of 2 gives 0.5.
		minZoom = baseMatrixScale < 1F ? 1F : 1F / baseMatrixScale;
		baseScale = getMatrixValue(baseMatrix, Matrix.MSCALE_X);
	}

	public float getImageWidth(){
		if (bitmapHolder.getBitmap() != null)
			return bitmapHolder.getWidth();
		else
			return 1800;
	}
	
	public float getImageHeight(){
		if (bitmapHolder.getBitmap() != null)
			return bitmapHolder.getHeight();
		else
			return 1500;
	}
	private void computeBaseMatrix(BitmapHolder bitmapHolder, Matrix matrix) {

		float viewWidth = getWidth();
		float viewHeight = getHeight();

		float w = bitmapHolder.getWidth();
		float h = bitmapHolder.getHeight();

		matrix.reset();

		// Uses the smaller of the two fit ratios, each capped at 3, so the whole picture fits and
		// is never enlarged more than threefold. For example, a 1080x1920 view and a 1800x1500
		// image give 0.6 against 1.28, so the scale is 0.6, offset x (1080-1080)/2 = 0 and offset
		// y (1920-900)/2 = 510.
		float widthScale = Math.min(viewWidth / w, 3.0f);
		float heightScale = Math.min(viewHeight / h, 3.0f);
		float scale = widthScale < heightScale ? widthScale : heightScale;
		// The holder's own matrix is applied before the fit scale and centring.
		matrix.postConcat(bitmapHolder.getMatrix());

		matrix.postScale(scale,scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h
				* scale) / 2F);
	}

	protected final float getScale(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	protected final void zoomToCenter(float scale) {
		zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
	}

	protected final float getSuppScale() {
		return getMatrixValue(suppMatrix, Matrix.MSCALE_X);
	}

	private void zoomTo(float scale, float centerX, float centerY) {
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		float oldScale = getSuppScale();
		// scale is the target absolute zoom of suppMatrix, capped at maxZoom, so it is turned into
		// a multiplier on the current zoom. For example, current 2 and target 3 gives 1.5.
		float scale_trans = scale / oldScale;
		scaleMatrix(scale_trans, centerX, centerY);
		setImageMatrix(getDisplayMatrix());
		fixTranslation();
	}

	protected final void zoomAt(float scale, float x, float y) {

		float centerX = getWidth() / 2F, centerY = getHeight() / 2F;
		// Pans the point (x, y) to the view centre first, then zooms about the centre, so the
		// point ends up centred. For example, in a view 1000 wide, x = 300 gives panX = 200.
		float panX = centerX - x;
		float panY = centerY - y;
		panBy(panX , panY);
		zoomTo(scale, centerX, centerY);
	}

	protected final void panBy(float dx, float dy) {
		translateMatrix(dx, dy);
		setImageMatrix(getDisplayMatrix());
	}

	protected final void scaleAndRender(float scale, float centerX, float centerY) {
		scaleMatrix(scale/getSuppScale() , centerX, centerY);
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * drawMatrix is updated but not handed to the ImageView, so the screen does not change until
	 * setImageMatrix is called.
	 */
	protected final void scaleOnly(float scale, float centerX, float centerY) {
		scaleMatrix(scale/getSuppScale() , centerX, centerY);
		getDisplayMatrix();
	}

	/**
	 * Overridable hook. ImageMap overrides it and translateMatrix to move its shapes with the
	 * picture.
	 */
	protected void scaleMatrix(float mulScale, float centerX, float centerY) {
		suppMatrix.postScale(mulScale, mulScale, centerX, centerY);
	}
	protected void translateMatrix(float translateX, float translateY) {
		suppMatrix.postTranslate(translateX, translateY);
	}



	protected final float getTranslateX(Matrix matrix){
		return getMatrixValue(matrix, Matrix.MTRANS_X);
	}
	protected final float getTranslateY(Matrix matrix){
		return getMatrixValue(matrix, Matrix.MTRANS_Y);
	}



	protected final void animateScale(float fromScale,  float toScale, float centerX, float centerY){
		// A 300 ms view animation pivoting on (centerX, centerY) in view pixels.
		// ScaleAnimationListener is told of its progress.
		ScaleAnimation sa = new ScaleAnimation(fromScale, toScale, fromScale, toScale, centerX, centerY);
		sa.setDuration(300);
		sa.setAnimationListener(new ScaleAnimationListener(this));
		this.startAnimation(sa);
	}


	public void recycleBitmap() {
		bitmapHolder.recycle();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setBitmapInternal(bitmap, 0);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Kept for the maxZoom computation in setBitmapHolder.
		viewWidth = right - left;
		viewHeight = bottom - top;

		// The field is cleared before running, because the stored action calls setBitmapHolder
		// again, which now proceeds since the width is set.
		Runnable r = pendingLayoutAction;
		if (r != null) {
			pendingLayoutAction = null;
			r.run();
		}

		if (bitmapHolder.getBitmap() != null) {
			// baseMatrix is refitted to the new size while suppMatrix is kept, so the user's zoom
			// carries over.
			computeBaseMatrix(bitmapHolder, baseMatrix);
			setImageMatrix(getDisplayMatrix());
		}
	}
	/**
	 * Maps the image bounds through the display matrix and corrects each axis. If the image is
	 * smaller than the view it is centred; otherwise a gap at the top or left is closed first,
	 * then one at the bottom or right. For example, with a view height of 1000, a mapped height of
	 * 800 and top 50, deltaY is 100 - 50 = 50. A height of 1500 with top 20 gives deltaY = -20.
	 */
	protected final void fixTranslation(){
		if (bitmapHolder.getBitmap() == null) return;
		Matrix m = getDisplayMatrix();
		RectF rect = new RectF(0, 0, getImageWidth(), getImageHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		int viewHeight = getHeight();
		if (height < viewHeight) {
			deltaY = (viewHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = getHeight() - rect.bottom;
		}
		int viewWidth = getWidth();
		if (width < viewWidth) {
			deltaX = (viewWidth - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth- rect.right;
		}
		// The correction goes through translateMatrix so that subclass overrides, such as
		// ImageMap's shapes, follow it.
		translateMatrix(deltaX, deltaY);
		setImageMatrix(getDisplayMatrix());
	}



}
