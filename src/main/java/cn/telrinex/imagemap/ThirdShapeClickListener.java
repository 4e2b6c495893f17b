package cn.telrinex.imagemap;

import android.content.Context;
import android.widget.Toast;

import cn.telrinex.imagemap.shape.Shape;
import cn.telrinex.imagemap.shape.ShapeClickListener;

/**
 * The demo's third shape: a tap shows which shape (its key) was hit.
 */
class ThirdShapeClickListener implements ShapeClickListener {
	private final Context context;

	ThirdShapeClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(Shape shape) {
		Toast.makeText(context, "Third: " + shape.key, Toast.LENGTH_SHORT).show();
	}
}
