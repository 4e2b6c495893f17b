/*
 * Static helpers for the Android UI layer: formatting the current time or a millisecond timestamp
 * as readable text, showing and hiding the soft keyboard, checking an email pattern and showing a
 * short toast. The methods share only the two second-count constants and keep no other state.
 */
package com.zaltador.oauth.util;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

	public static final long hourTimeSeconds = 60 * 60;
	/**
	 * 86,400 seconds; handleAddTime compares elapsed seconds against four of these.
	 */
	public static final long dayTimeSeconds = 24 * hourTimeSeconds;

	public static String getCurrentTime(String style) {
		SimpleDateFormat df = new SimpleDateFormat(style);
		String date = df.format(new Date());
		if (date == null) {
			date = "无法获取系统时间";
		}
		return date;
	}

	/**
	 * Takes epoch milliseconds as a decimal string; a non-numeric string makes parseLong throw
	 * NumberFormatException.
	 */
	public static String handleAddTime(String str) {
		// str 为长整型字符串
		long timestamp = Long.parseLong(str);
		// Elapsed whole seconds; a future timestamp gives a negative value, which falls into the
		// under-three-minutes branch.
		long differTime = (new Date().getTime() - timestamp) / 1000;

		if (differTime < dayTimeSeconds * 4) {
			int minDiffer = (int) (differTime / 60);
			if (minDiffer < 3) {
				return "刚刚";
			} else if (minDiffer < 60) {
				return minDiffer + "分钟前";
			} else {
				// Example: a timestamp 7,200,000 ms old gives 7200 s and 120 minutes, so this
				// yields 2 with the hours suffix.
				int hourDiffer = (int) (differTime / hourTimeSeconds);
				if (hourDiffer < 24) {
					return hourDiffer + "小时前";
				} else {
					int dayDiffer = (int) (differTime / dayTimeSeconds);
					return dayDiffer + "天前";
				}

			}
		} else {
			// Four days or older shows month, day and time without the year.
			Date date = new Date(timestamp);
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
			return dateFormat.format(date);
		}
	}

	public static void popupInputWindow(Context ctx) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Toggles rather than forces display, so calling it while the keyboard is already shown
		// can hide it.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void hideInputWindow(Window window) {
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public static boolean isEmailAddress(String emailaddress) {
		String regex = "(\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*)";
		Pattern pattern = Pattern.compile(regex);
		Matcher mc = pattern.matcher(emailaddress);

		// matches() requires the whole string to fit the pattern, not just a substring of it.
		return mc.matches();
	}

	public static void showToast(Context ctx, String str) {
		Toast.makeText(ctx, str, Toast.LENGTH_SHORT).show();
	}
}
