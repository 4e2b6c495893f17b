package cn.telrinex.imagemap.shape;

/**
 * Told when its shape is tapped.
 */
public interface ShapeClickListener {

	void onClick(Shape shape);
}
