package cn.telrinex.imagemap;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds the touches of an ImageMap to its pinch detector and to its gesture helper (taps, drags,
 * double taps).
 */
class TouchListener implements View.OnTouchListener {
	private final ImageMap map;

	TouchListener(ImageMap map) {
		this.map = map;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if (map.scaleDetector != null) {
			handled = map.scaleDetector.onTouchEvent(event);
		}
		handled |= map.gestureHelper.onTouchEvent(event);
		map.touchHandled = handled;
		if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			map.isDragging = false;
		}
		return true;
	}
}
