package cn.telrinex.libs.app.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Text formats of amounts, durations, sizes and dates; the clipboard.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * At most two decimals, no trailing zeros: 4.0 gives "4", 4.5 gives "4.5".
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.##").format(money);
    }

    /**
     * Minutes as "X分钟", or "X小时Y分钟" from 60 on.
     */
    public static String formatTimeMinute(int minute) {
        if (minute < 60) {
            return minute + "分钟";
        }
        return minute / 60 + "小时" + minute % 60 + "分钟";
    }

    /**
     * Bytes as "123B", "1.5K" or "2.25M".
     */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "K";
        }
        return format.format(size / 1024.0 / 1024.0) + "M";
    }

    /**
     * Re-formats a date text, e.g. ("20200102030405", "yyyyMMddHHmmss", "yyyy-MM-dd") gives
     * "2020-01-02"; a text that does not parse is returned as it is.
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * True when the text holds at least one CJK ideograph.
     */
    public static boolean isChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts text on the clipboard as plain text.
     */
    public static void copy2Clipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
