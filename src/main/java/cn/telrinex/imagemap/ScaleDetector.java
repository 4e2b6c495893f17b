/*
 * Wraps Android's ScaleGestureDetector so an ImageMap can feed it touch events and ask whether a
 * pinch is underway.
 */
package cn.telrinex.imagemap;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Two-finger pinches of an ImageMap.
 */
class ScaleDetector {
	private final ScaleGestureDetector detector;

	ScaleDetector(Context context, ScaleCallback callback) {
		detector = new ScaleGestureDetector(context, callback);
	}

	boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/**
	 * True between the detector's scale begin and scale end.
	 */
	boolean isInProgress() {
		return detector.isInProgress();
	}
}
