package com.zaltador.oauth.components.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltador.oauth.components.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items: the current item in the middle and two on each side,
 * moved by dragging; changing listeners hear every change of the current item.
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE_ITEMS = 5;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private float lastY;
	private float dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		invalidateWheel(true);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes index the current item; ignored out of range. */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= itemsCount() || index == currentItem) return;
		int old = currentItem;
		currentItem = index;
		invalidateWheel(false);
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	/** Moves the current item by itemsToScroll, stopping at the first and last (time: unused). */
	public void scroll(int itemsToScroll, int time) {
		setCurrentItem(Math.max(0, Math.min(itemsCount() - 1, currentItem + itemsToScroll)));
	}

	/** Rebuilds the rows from the adapter, keeping the current item within its count. */
	public void invalidateWheel(boolean clearCaches) {
		currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
		removeAllViews();
		if (itemsCount() == 0) return;
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			View item = viewAdapter.getItem(i, null, this);
			if (item == null) {
				item = viewAdapter.getEmptyItem(null, this);
			}
			if (item == null) continue;
			item.setAlpha(i == currentItem ? 1f : 0.5f);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private int itemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private float itemHeight() {
		View middle = getChildAt(getChildCount() / 2);
		int h = middle == null ? 0 : middle.getHeight();
		return h > 0 ? h : 40 * getResources().getDisplayMetrics().density;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			dragged += event.getY() - lastY;
			lastY = event.getY();
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				scroll(-steps, 0);
			}
			return true;
		default:
			if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		}
	}
}
