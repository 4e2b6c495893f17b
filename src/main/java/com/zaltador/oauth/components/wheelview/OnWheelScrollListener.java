package com.zaltador.oauth.components.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>Scrolling is moving items of wheel vertically by touch or using scroller.
 * <p>The onScrollingStarted() method is called when scrolling started.<br/>
 * The onScrollingFinished() method is called after scrolling finished.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
