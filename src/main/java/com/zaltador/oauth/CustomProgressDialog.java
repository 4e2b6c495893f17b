/*
 * Builds a centered loading dialog whose theme, layout and view ids are looked up by resource name
 * through Util.getIdByReflection at run time. createDialog stores the instance it builds in a
 * static field, and setContentMsg and setTitile return that shared instance rather than this.
 * Whenever the window's focus changes, the frame animation behind the loading image is started.
 */
package com.zaltador.oauth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltador.oauth.util.Util;

public class CustomProgressDialog extends Dialog {

	/**
	 * Holds the most recently created dialog; a later createDialog call replaces it, and the
	 * setter methods below act on it.
	 */
	private static CustomProgressDialog customProgressDialog = null;
	protected Context context = null;

	public CustomProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public static CustomProgressDialog createDialog(Context context) {
		int theme = Util.getIdByReflection(context, "style",
				"Square_CustomProgressDialog");
		customProgressDialog = new CustomProgressDialog(context, theme);
		int layoutid = Util.getIdByReflection(context, "layout",
				"square_custom_progress_dialog");
		customProgressDialog.setContentView(layoutid);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// The animation runs only after createDialog has set the shared instance; a dialog built
		// directly through a constructor skips it.
		if (customProgressDialog == null) {
			return;
		}

		// start the loading animation once the dialog window is shown
		int iv_loading_view_id = Util.getIdByReflection(context, "id",
				"iv_loading_view");
		ImageView imageView = (ImageView) this
				.findViewById(iv_loading_view_id);

		// The layout must give iv_loading_view an AnimationDrawable background for this cast to
		// succeed.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	
	}


	public CustomProgressDialog setTitile(String strTitle) {
		return customProgressDialog;
	}


	public CustomProgressDialog setContentMsg(String strMessage) {
		// The id is resolved from the context passed at construction, but the view is searched in
		// the shared dialog, not in this one.
		int tv_loading_msg_id=Util.getIdByReflection(context, "id", "tv_loading_msg");
		TextView tvMsg = (TextView) customProgressDialog
				.findViewById(tv_loading_msg_id);

		// If the layout has no view with that id, the message is silently left unset and the
		// shared dialog is still returned for chaining.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return customProgressDialog;
	}
}
