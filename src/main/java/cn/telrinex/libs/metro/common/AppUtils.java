package cn.telrinex.libs.metro.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.telrinex.libs.app.common.NetworkUtil;

import com.blankj.utilcode.util.BarUtils;

import java.util.List;

/**
 * App-level helpers of the metro library.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return BarUtils.getStatusBarHeight();
    }

    /**
     * The app's versionCode.
     */
    public static int getLocalVersion(Context context) {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode(context.getPackageName());
    }

    /**
     * True for a whole number or a decimal with digits on both sides of the point, e.g. "3" or
     * "3.5"; false for "3.", ".5", "-3" or "".
     */
    public static boolean checkFloatingPointAndInteger(String text) {
        return text != null && text.matches("[0-9]+(\\.[0-9]+)?");
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Whether two routes (their station names) overlap, as the Kotlin MetroDB judges it: the names
     * of list2 found in list1 (each repeat counted) make at least 80 percent of both sizes, or list1
     * holds every name of list2.
     */
    public static boolean repetitive(List<String> list1, List<String> list2) {
        float shared = 0;
        for (String name : list2) {
            if (list1.contains(name)) {
                shared += 1;
            }
        }
        float ofList2 = shared / list2.size() * 100f;
        float ofList1 = shared / list1.size() * 100f;
        return ofList2 >= 80f && ofList1 >= 80f || list1.containsAll(list2);
    }
}
