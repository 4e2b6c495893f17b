package cn.telrinex.imagemap.shape;

/**
 * A view that shows shapes over its image.
 */
public interface ShapeContainer {

	void addShape(Shape shape);

	void clearShapes();
}
