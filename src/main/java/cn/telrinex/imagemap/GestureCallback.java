package cn.telrinex.imagemap;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap goes to the shape under it; a drag pans the map (not while pinching); a double tap zooms
 * in twice as far on the tapped point, or back out once the maximum is reached.
 */
class GestureCallback extends GestureDetector.SimpleOnGestureListener {
	private final ImageMap map;

	GestureCallback(ImageMap map) {
		this.map = map;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		map.dispatchTap(e.getX(), e.getY());
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (map.isScaling) {
			return false;
		}
		map.isDragging = true;
		map.panBy(-distanceX, -distanceY);
		map.fixTranslation();
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		float scale = map.getSuppScale();
		if (scale >= map.maxZoom) {
			map.zoomAt(Math.max(map.minZoom, 1F), e.getX(), e.getY());
		} else {
			map.zoomAt(Math.min(scale * 2, map.maxZoom), e.getX(), e.getY());
		}
		return true;
	}
}
