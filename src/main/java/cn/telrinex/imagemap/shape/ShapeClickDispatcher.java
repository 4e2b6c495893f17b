package cn.telrinex.imagemap.shape;

/**
 * Receives the tapped shape of a map and passes the tap on.
 */
public interface ShapeClickDispatcher {

	void onShapeClicked(Shape shape);
}
