package cn.telrinex.imagemap.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A text laid over an area of the image (a name on the map): it is centred in the area, sized to
 * it, and can be turned (setRotation, degrees clockwise).
 */
public class TextShape extends Shape {
	private final String text;
	private final RectF bounds = new RectF();
	private float rotation;
	private int type = 1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextShape(String text) {
		super(text);
		this.text = text;
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * The area in image pixels.
	 */
	public void setBounds(float left, float top, float right, float bottom) {
		bounds.set(left, top, right, bottom);
	}

	/**
	 * 0: a tap area only, the text is not drawn (the picture under it has the name); else drawn.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setRotation(float degrees) {
		this.rotation = degrees;
	}

	private RectF viewBounds() {
		RectF rect = new RectF();
		matrix.mapRect(rect, bounds);
		return rect;
	}

	@Override
	public boolean hitTest(float x, float y) {
		return viewBounds().contains(x, y);
	}

	@Override
	public void draw(Canvas canvas) {
		if (type == 0) {
			return;
		}
		RectF rect = viewBounds();
		// Across the area's shorter side for a turned text, its height otherwise.
		boolean upright = rotation % 180 == 0;
		float thickness = upright ? rect.height() : Math.min(rect.width(), rect.height());
		paint.setTextSize(thickness * 0.8f);
		canvas.save();
		canvas.rotate(rotation, rect.centerX(), rect.centerY());
		canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
		canvas.restore();
	}
}
