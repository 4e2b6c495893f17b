package cn.telrinex.imagemap;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * One-finger gestures of an ImageMap: taps, drags and double taps.
 */
class GestureHelper {
	private final GestureDetector detector;

	GestureHelper(Context context, GestureCallback callback) {
		detector = new GestureDetector(context, callback);
		detector.setOnDoubleTapListener(callback);
	}

	boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
