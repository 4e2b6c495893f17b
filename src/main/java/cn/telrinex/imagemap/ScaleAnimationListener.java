package cn.telrinex.imagemap;

import android.view.animation.Animation;

/**
 * Ends a TouchImageView zoom animation: the view transform of the animation is dropped and the
 * image is drawn again with its matrix.
 */
class ScaleAnimationListener implements Animation.AnimationListener {
	private final TouchImageView view;

	ScaleAnimationListener(TouchImageView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		view.invalidate();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
