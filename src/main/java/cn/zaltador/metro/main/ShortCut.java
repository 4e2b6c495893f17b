/*
 * Offers once to put a launcher shortcut on the home screen. creatShortCut reads the installed
 * version name and a saved "shortCut" flag, then asks the launcher's favorites provider for an
 * entry titled with the app's short name. Only when neither source reports a shortcut does it send
 * an uninstall broadcast and show a yes/no dialog that cannot be cancelled. The dialog buttons
 * call back through ConfirmClickListener or CancelClickListener. Those listeners read the
 * package-visible comm and curAppVer fields, so creatShortCut must set curAppVer before a button
 * can run.
 */
package cn.zaltador.metro.main;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import cn.zaltador.metro.R;
import cn.zaltador.metro.comm.Common;

public class ShortCut {
    public Common comm;
    private Boolean isShortCut;
    /**
     * Version name of the installed package, or "0" if the lookup failed; set in creatShortCut and
     * stored in config by both dialog listeners.
     */
    String curAppVer;

    public ShortCut(Common comm) {
        this.comm = comm;
    }

    /**
     * Broadcasts the launcher install action with a name, an icon and an explicit MAIN/LAUNCHER
     * intent for StartActivity. No result comes back, so only the local isShortCut flag records
     * the request.
     */
    final void createShortCut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                comm.mainForm,
                R.drawable.st_ic_shortcut); // 获取快捷键的图标
        Intent shortcutIntent = new Intent(comm.mainForm, StartActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "示例出行");// 快捷名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);// 快捷图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);// 启动程序
        comm.mainForm.sendBroadcast(shortcut);
        isShortCut = true;
    }

    private static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    // 创建快捷方式
    public void creatShortCut() {
        try {
            curAppVer = comm.mainForm.getPackageManager().getPackageInfo(
                    comm.mainForm.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            // Any failure falls back to "0", so the version written to config is never null.
            curAppVer = "0";
        }
        // A missing entry defaults to "false". Any stored text other than "true"
        // (case-insensitive) also parses as false.
        isShortCut = Boolean.parseBoolean(comm.getConfigParams(
                "cn.zaltador.mainActivity", "shortCut", "false"));
        boolean hasa = hasShortCut(comm.mainForm);
        // Example: a saved flag of "false" and a query with no matching row lead to the prompt. A
        // saved "true", or any matching launcher row, skips it.
        if (!isShortCut && !hasa) {
            // Sends the uninstall broadcast before offering the new shortcut.
            delShortcut();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    comm.mainForm);
            alertDialog.setTitle("温馨提示");
            alertDialog.setIcon(android.R.drawable.ic_dialog_info);
            alertDialog.setMessage("是否在桌面创建快捷方式？");
            alertDialog.setPositiveButton("确定", new ConfirmClickListener(
                    this));
            alertDialog.setNegativeButton("取消", new CancelClickListener(this));
            // The back key cannot close the dialog, so the user must press one of the two buttons
            // and a config write always follows.
            alertDialog.setCancelable(false);
            alertDialog.show().show();
        }
    }

    public void delShortcut() {// 删除快捷方式
        Intent shortcut = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        String title = comm.mainForm.getString(R.string.app_name_cn_short);
        // 快捷方式的名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        String appClass = "cn.zaltador.main.SplashActivity";
        ComponentName comp = new ComponentName("cn.zaltador.main", appClass);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
                Intent.ACTION_MAIN).setComponent(comp));
        comm.mainForm.sendBroadcast(shortcut);
    }

    /**
     * Returns true only if the favorites provider returns at least one row whose title equals the
     * app's short name. A null cursor, as when the provider is absent, counts as no shortcut.
     */
    public boolean hasShortCut(Context context) {
        boolean isInstallShortcut = false;
        final String AUTHORITY;
        System.out.println(getSystemVersion());
        // API level 7 or lower queries the older launcher authority. Level 8 and above query
        // launcher2.
        if (getSystemVersion() < 8) {
            AUTHORITY = "content://com.android.launcher.settings/favorites?notify=true";
        } else {
            AUTHORITY = "content://com.android.launcher2.settings/favorites?notify=true";
        }
        final ContentResolver cr = context.getContentResolver();
        final Uri CONTENT_URI = Uri.parse(AUTHORITY);
        Cursor c = cr.query(CONTENT_URI, null, "title=?",
                new String[]{context.getString(R.string.app_name_cn_short)},
                null);
        if (c != null) {
            if (c.moveToFirst()) {
                isInstallShortcut = true;
            }
            c.close();
        }
        return isInstallShortcut;
    }
}
