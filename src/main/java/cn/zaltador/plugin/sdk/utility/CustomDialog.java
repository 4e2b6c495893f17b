/*
 * Shows a dialog-like panel by inflating the plugin_custom_dialog layout and adding it straight to
 * the WindowManager instead of using an Android Dialog. Callers construct it, fill in any of the
 * icon, title, message and two buttons, then call show. Each setter marks its part VISIBLE only
 * when given a value and the matching view is found, so unset parts keep the layout's own
 * visibility. Either button runs its listener and then removes the view, which is how the panel is
 * dismissed here.
 */
package cn.zaltador.plugin.sdk.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomDialog {
	private Context context;
	WindowManager wm;
	View view;

	public CustomDialog(Context c) {
		context = c;
		wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);

		// Inflated with no parent because the window manager becomes its parent in show; every
		// setter looks its child views up inside this one tree.
		view = LayoutInflater.from(c).inflate(Tools.getResId(c, "layout", "plugin_custom_dialog"), null);
	}

	public void setIcon(String res) {
		if (res != null) {
			ImageView tv = (ImageView) view.findViewById(Tools.getResId(context, "id", "pluginCustomDialogIcon"));
			// res is a drawable resource name, resolved here to an id; 0 means no such drawable,
			// and then the icon is left untouched.
			int resId = Tools.getResId(context, "drawable", res);
			if (tv != null && resId != 0) {
				tv.setImageResource(resId);
				tv.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setMsg(String msg) {
		if (msg != null) {
			TextView tv = (TextView) view.findViewById(Tools.getResId(context, "id", "pluginCustomDialogMsg"));
			if (tv != null) {
				tv.setText(msg);
				tv.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setNegativeButton(String btnTips, final CustomBtnListener listener) {
		Button btn = (Button) view.findViewById(Tools.getResId(context, "id", "pluginCustomDialogBtnCancel"));
		if (btn != null && btnTips != null) {
			btn.setText(btnTips);
			// The listener runs first and the panel is removed after it, so the listener still
			// sees the views attached; a null listener just dismisses.
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick();
					}

					if (view != null && wm != null) {
						wm.removeView(view);
					}
				}
			});

			btn.setVisibility(View.VISIBLE);
		}
	}

	public void setPositiveButton(String btnTips, final CustomBtnListener listener) {
		Button btn = (Button) view.findViewById(Tools.getResId(context, "id", "pluginCustomDialogBtnOK"));
		if (btn != null && btnTips != null) {
			btn.setText(btnTips);
			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick();
					}

					if (view != null && wm != null) {
						wm.removeView(view);
					}
				}
			});

			btn.setVisibility(View.VISIBLE);
		}
	}

	public void setTitle(String titile) {
		if (titile != null) {
			TextView tv = (TextView) view.findViewById(Tools.getResId(context, "id", "pluginCustomDialogTitle"));
			if (tv != null) {
				tv.setText(titile);
				tv.setVisibility(View.VISIBLE);
			}
		}
	}

	public void show() {
		try {
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			// Screen width minus 40dp: on a 1080px-wide screen at density 3 this is 1080 - 120 =
			// 960 pixels.
			wmParams.width = Tools.getDisplayMetrics(context).widthPixels - Tools.dp2px(context, 40);
			wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// TYPE_APPLICATION windows need an Activity's window token, so the context must be an
			// Activity; otherwise, or if show runs twice on one instance, addView throws and only
			// a log line results.
			wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			wmParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			wmParams.dimAmount = 0.6f;

			wm.addView(view, wmParams);
		} catch (Exception e) {
			Tools.myLog("CustomDialog show error");
		}
	}

	public interface CustomBtnListener {

		void onClick();

	}
}
