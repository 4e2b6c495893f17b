/*
 * Shares a text through the system share chooser as a plain-text ACTION_SEND titled 分享.
 */
package cn.zaltador.metro.share;

import android.app.Activity;
import android.content.Intent;

import cn.zaltador.metro.comm.Common;

/**
 * 分享：把文字交给系统的分享选择
 */
public class tools {
	private Common comm;

	public tools(Common comm) {
		this.comm = comm;
	}

	public void share2(String text, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser lets the user pick the receiving app each time, even when one is set as
		// default.
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
