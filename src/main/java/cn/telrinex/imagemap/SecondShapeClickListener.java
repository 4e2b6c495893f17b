package cn.telrinex.imagemap;

import android.content.Context;
import android.widget.Toast;

import cn.telrinex.imagemap.shape.Shape;
import cn.telrinex.imagemap.shape.ShapeClickListener;

/**
 * The demo's second shape: a tap shows which shape (its key) was hit.
 */
class SecondShapeClickListener implements ShapeClickListener {
	private final Context context;

	SecondShapeClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(Shape shape) {
		Toast.makeText(context, "Second: " + shape.key, Toast.LENGTH_SHORT).show();
	}
}
