package cn.telrinex.imagemap;

import android.view.ScaleGestureDetector;

/**
 * Zooms the map (and its shapes) with a pinch, about the fingers' focus, within its minimum and
 * maximum zoom; the image is pulled back into view at the end.
 */
class ScaleCallback implements ScaleGestureDetector.OnScaleGestureListener {
	private final ImageMap map;

	ScaleCallback(ImageMap map) {
		this.map = map;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		map.isScaling = true;
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = map.getSuppScale() * detector.getScaleFactor();
		scale = Math.max(map.minZoom, Math.min(map.maxZoom, scale));
		map.scaleAndRender(scale, detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		map.isScaling = false;
		map.fixTranslation();
	}
}
