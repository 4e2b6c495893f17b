/*
 * Handles a permission request result: when the user denies and chooses not to be asked again, a
 * flag is saved in shared preferences, and a grant does nothing.
 */
package cn.zaltador.metro.main

import com.blankj.utilcode.util.SPUtils
import com.hjq.permissions.OnPermissionCallback

class CheckDataPermissionCallback : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
        if (doNotAskAgain) {
            SPUtils.getInstance().put("notificationsNotAskAgain", true)
        }
    }
}
