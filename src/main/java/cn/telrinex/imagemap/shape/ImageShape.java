package cn.telrinex.imagemap.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A picture pinned to a point of the image (a marker): it follows the point as the map moves and
 * zooms, and keeps its own size.
 */
public class ImageShape extends Shape {
	private final Bitmap bitmap;
	private float x, y;
	private float offsetX, offsetY;

	public ImageShape(Object key, Bitmap bitmap) {
		super(key);
		this.bitmap = bitmap;
	}

	/**
	 * (x, y): the point in image pixels; the picture's top-left corner is drawn offsetX, offsetY
	 * view pixels from it (e.g. minus half its width to centre it on the point).
	 */
	public void setBounds(float x, float y, float offsetX, float offsetY) {
		this.x = x;
		this.y = y;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/** The same as setBounds, with whole view pixels for the offset. */
	public void setOffset(float x, float y, int offsetX, int offsetY) {
		setBounds(x, y, offsetX, offsetY);
	}

	private RectF viewBounds() {
		float[] point = {x, y};
		matrix.mapPoints(point);
		float left = point[0] + offsetX;
		float top = point[1] + offsetY;
		return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
	}

	@Override
	public boolean hitTest(float x, float y) {
		return viewBounds().contains(x, y);
	}

	@Override
	public void draw(Canvas canvas) {
		RectF bounds = viewBounds();
		canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
	}
}
