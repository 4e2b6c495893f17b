package cn.telrinex.imagemap.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something drawn over the map image. Its geometry is given in image pixels; the container moves
 * and scales it together with the image (translate, scale, setScale), which this keeps in one
 * image-to-view matrix.
 */
public abstract class Shape {

	/** The shape's identity in its container: a shape added with the same key replaces it. */
	public final Object key;
	/** What the shape stands for, given to its click listener (the key it was made with). */
	public Object tag;
	protected final Matrix matrix = new Matrix();
	private ShapeClickListener clickListener;

	protected Shape(Object key) {
		this.key = key;
		this.tag = key;
	}

	public void translate(float dx, float dy) {
		matrix.postTranslate(dx, dy);
	}

	/**
	 * Scales by mult about the view point (px, py).
	 */
	public void scale(float mult, float px, float py) {
		matrix.postScale(mult, mult, px, py);
	}

	/**
	 * Sets the scale, dropping any earlier translation (translate follows it).
	 */
	public void setScale(float scale) {
		matrix.setScale(scale, scale);
	}

	/**
	 * Whether the view point (x, y) is on the shape.
	 */
	public abstract boolean hitTest(float x, float y);

	public abstract void draw(Canvas canvas);

	public ShapeClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(ShapeClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
