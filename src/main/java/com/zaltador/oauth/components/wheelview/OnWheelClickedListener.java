package com.zaltador.oauth.components.wheelview;

/**
 * Wheel clicked listener interface. Called when a wheel item is clicked.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when an item is clicked
	 * @param wheel the wheel view whose item was clicked
	 * @param itemIndex the index of the clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
