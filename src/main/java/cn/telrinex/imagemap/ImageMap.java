/*
 * Keeps clickable shapes aligned with a pannable, zoomable picture. The scale and translate
 * overrides pass each change in the picture's transform on to every shape, and addShape and
 * onLayout bring shapes up to the current display scale and offset. onDraw paints the shapes over
 * the bitmap. A tap is hit-tested against the shapes in the order they were added and goes to the
 * first hit, which the view hands to that shape's own click listener. Touch input reaches the
 * gesture and scale helpers built in init through the installed TouchListener.
 */
package cn.telrinex.imagemap;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.telrinex.imagemap.shape.Shape;
import cn.telrinex.imagemap.shape.ShapeClickDispatcher;
import cn.telrinex.imagemap.shape.ShapeContainer;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImageMap extends TouchImageView implements ShapeContainer, ShapeClickDispatcher {

	private ShapeClickDispatcher shapeClickListener;

	/**
	 * Keyed by shape.key, and LinkedHashMap keeps insertion order, which fixes both draw order and
	 * hit-test order. Adding a shape whose key is already present replaces the old shape but keeps
	 * its original position.
	 */
	private Map<Object, Shape> shapes = new LinkedHashMap<Object, Shape>();
	private Context context;
	GestureHelper gestureHelper;
	ScaleDetector scaleDetector;
	private View.OnTouchListener touchListener = new TouchListener(this);

	boolean touchHandled;

	boolean isDragging = false;

	boolean isScaling = false;

	private boolean gestureActive = false;
	public ImageMap(Context context) {
		super(context);
		this.context = context;
		init();
	}


	public ImageMap(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}


	private void init() {
		super.setClickable(true);
		// Below API level 7 no scale detector is built and scaleDetector stays null.
		if (Build.VERSION.SDK_INT >= 7){
			scaleDetector = new ScaleDetector(context, new ScaleCallback(this));	
		}
		
		gestureHelper = new GestureHelper(context, new GestureCallback(this));
		
		this.setOnTouchListener(touchListener);
		// The view is its own click dispatcher, so a hit goes to onShapeClicked below.
		shapeClickListener = this;
	}



	/**
	 * No invalidate here: removed shapes stay on screen until the next redraw.
	 */
	public final void clearShapes() {
		shapes.clear();
	}


	/**
	 * Only the first shape in insertion order whose hitTest passes is notified. A later shape
	 * overlapping it never gets the tap.
	 */
	protected final void dispatchTap(float x, float y) {
		if (shapeClickListener == null) {
			return;
		}
		for (Shape shape : shapes.values()) {
			if (shape.hitTest(x, y)) {
				shapeClickListener.onShapeClicked(shape);
				break;
			}
		}
	}

	@Override
	protected final void scaleMatrix(float mult, float px, float py) {
		super.scaleMatrix(mult, px, py);
		
		// mult is a multiplier on the current zoom, not an absolute scale, so shapes get the same
		// factor and pivot as the picture to stay aligned. A zero factor is skipped.
		if (mult != 0) {
			for (Shape shape : shapes.values()) {
				if (mult != 0) {
					shape.scale(mult, px, py);
				}
			}
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Shapes are painted after the bitmap, so they sit on top, and later shapes cover earlier
		// ones.
		for (Shape shape : shapes.values()) {
			shape.draw(canvas);
		}
		canvas.save();
	}

	public final void addShape(Shape shape) {
		shapes.put(shape.key, shape);
		// When the picture is already shown at a scale other than 1, the new shape takes the
		// absolute scale and offset from drawMatrix. For example, at scale 0.5 and offset (100,
		// 40) it is set to 0.5 and moved by 100, 40. drawMatrix holds whatever getDisplayMatrix
		// last computed.
		if (getScale(drawMatrix) != 1 && getScale(drawMatrix) != 0){
			shape.setScale(getScale(drawMatrix));
			shape.translate(getTranslateX(drawMatrix), getTranslateY(drawMatrix));
		}
		this.postInvalidate();
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The picture is fitted to the view at layout: shapes added before (a deferred bitmap) are
		// brought to its display scale and offset as addShape does.
		if (bitmapHolder.getBitmap() != null) {
			// super.onLayout has already run any deferred bitmap and rebuilt drawMatrix, so the
			// values read here are current.
			for (Shape shape : shapes.values()) {
				shape.setScale(getScale(drawMatrix));
				shape.translate(getTranslateX(drawMatrix), getTranslateY(drawMatrix));
			}
		}
	}

	@Override
	protected final void translateMatrix(float dx, float dy) {
		super.translateMatrix(dx, dy);
		// A zero move leaves shapes untouched.
		if (dx != 0 || dy != 0) {
			for (Shape shape : shapes.values()) {
				shape.translate(dx, dy);
			}
		}
	}


	@Override
	public final void onShapeClicked(Shape shape) {
		// Forwards the tap to the listener given to the shape through setClickListener.
		shape.getClickListener().onClick(shape);

	}
}
