/*
 * Lays its children side by side, each as wide as the group, and shows one at a time by scrolling
 * the group horizontally. A down event records its x. Once a move goes past an eighth of the
 * width, the group takes over the gesture. On release, a swipe longer than a quarter width turns
 * one page. snapToScreen clamps the target and jumps straight there without animation.
 */
package cn.zaltador.metro.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向分页布局：每个子 view 占一屏，左右滑动翻页，翻页后回调 OnPageListener
 */
public class OScrollLayout extends ViewGroup {

	public interface OnPageListener {
		public void onPage(int curScreen);
	}

	/**
	 * Index of the shown child, kept from 0 to childCount-1 by snapToScreen, or 0 when there are
	 * no children.
	 */
	private int curScreen;
	private float downX;
	private OnPageListener onPageListener;

	public OScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageListener(OnPageListener listener) {
		onPageListener = listener;
	}

	public int getCurScreen() {
		return curScreen;
	}

	/** 翻到第 whichScreen 屏；换了一屏时回调 OnPageListener */
	public void snapToScreen(int whichScreen) {
		int old = curScreen;
		// Clamps the target to a valid child. For example, with 3 children, 5 gives 2 and -1 gives
		// 0. When the clamped value equals the current screen, no listener is called.
		curScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(curScreen * getWidth(), 0);
		if (onPageListener != null && curScreen != old) {
			onPageListener.onPage(curScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is measured with the group's own specs, so it can be as wide as the
			// group.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// Scrolls again after layout, so the current screen stays aligned when the width changes.
		scrollTo(curScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		// A down is never intercepted, so children still receive taps. For example, at 800 px
		// width, a move more than 100 px from the down point claims the gesture.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 8;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			// For example, at 800 px width, a release 250 px left of the down point goes to the
			// next screen, while 150 px stays put.
			if (Math.abs(dx) > getWidth() / 4) {
				snapToScreen(dx < 0 ? curScreen + 1 : curScreen - 1);
			}
		}
		// Always consumes the event, so the group keeps receiving the rest of the gesture.
		return true;
	}
}
