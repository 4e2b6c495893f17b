/*
 * A RelativeLayout that reports each size change, with new and old width and height, to one
 * optional listener after the superclass has handled it.
 */
package com.zaltador.oauth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

	/**
	 * Only one listener is kept; setting another replaces it, and null stops notifications.
	 */
	private OnResizeListener mListener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {

			mListener.OnResize(w, h, oldw, oldh);

		}
	}

	public void setOnResizeListener(OnResizeListener l) {

		mListener = l;

	}

	public interface OnResizeListener {

		void OnResize(int w, int h, int oldw, int oldh);

	}

}
