package cn.telrinex.imagemap;

import android.content.Context;
import android.widget.Toast;

import cn.telrinex.imagemap.shape.Shape;
import cn.telrinex.imagemap.shape.ShapeClickListener;

/**
 * The demo's first shape: a tap shows which shape (its key) was hit.
 */
class FirstShapeClickListener implements ShapeClickListener {
	private final Context context;

	FirstShapeClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(Shape shape) {
		Toast.makeText(context, "First: " + shape.key, Toast.LENGTH_SHORT).show();
	}
}
