/*
 * Shows a text message in a popup window that hides itself after a number of seconds. makePanel
 * builds the window, and show places it and schedules the dismissal. After dismissal the window
 * reference is dropped, so a second show on the same panel does nothing.
 */
package cn.zaltador.metro.comm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zaltador.metro.main.R;

/**
 * 自定义提示对话框
 * 
 */
public class CustomTipsPanel {

	PopupWindow mPopupWindow;
	private View parent;
	private Context context;
	/**
	 * Bound to the main looper, so the dismissal runs on the UI thread whichever thread calls
	 * show.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private int time;
	private boolean isCenter;
	private TextView view;

	private CustomTipsPanel(Context context, View parent, String message,
			boolean isCenter, int time) {
		view = new TextView(context);
		LayoutParams vlp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(vlp);
		view.setTextSize(16);
		view.setTextColor(Color.WHITE);
		view.setText(message);
		if (isCenter) {
			view.setGravity(Gravity.CENTER);
		}
		int tip_param = Common.dip2px(context, 10);
		view.setPadding(tip_param, tip_param, tip_param, tip_param);
		// Width is the screen width minus 50 dp, which leaves a margin beside the message.
		int windowWith = Common.getDisplayMetrics(context).widthPixels
				- Common.dip2px(context, 50);
		mPopupWindow = new PopupWindow(view, windowWith,
				LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.shape_radius_toast));
		mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
		mPopupWindow.update();
		this.context = context;
		this.parent = parent;
		this.isCenter = isCenter;
		// Stored in milliseconds for postDelayed; a time of 3 gives 3000.
		this.time = time * 1000;
	}

	public static CustomTipsPanel makePanel(Context context, View parent,
			String message, boolean isCenter, int time) {

		return new CustomTipsPanel(context, parent, message, isCenter, time);
	}

	public void show() {
		// A panel whose window was already dismissed, or that was built with a null parent, shows
		// nothing.
		if (mPopupWindow == null || parent == null) {
			return;
		}
		// Centered panels sit 80 dp below the top of the visible frame, and other panels sit 80 dp
		// above the bottom. The frame is read from an Activity window, so any other context falls
		// back to the bottom placement.
		if (isCenter && context instanceof Activity) {
			Rect frame = new Rect();
			((Activity) context).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			int yOffset = frame.top + Common.dip2px(context, 80);
			mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, yOffset);
		} else {
			int yOffset = Common.dip2px(context, 80);
			mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, yOffset);

		}

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Errors from dismiss are swallowed; either way the window reference is dropped.
				try {
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
						mPopupWindow = null;
					}
				} catch (Exception e) {
					mPopupWindow = null;
				}
			}
		}, time);
	}
}
