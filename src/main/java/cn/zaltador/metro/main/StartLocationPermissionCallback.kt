/*
 * Handles a permission request result: when granted, it shows a loading message and then calls
 * location() on the activity's vm, while a denial just runs the default onDenied.
 */
package cn.zaltador.metro.main

import com.hjq.permissions.OnPermissionCallback

class StartLocationPermissionCallback(private val activity: MainActivity) :
    OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        activity.showLoading("正在帮你查找最近的地铁站...")
        activity.vm.location()
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        super.onDenied(permissions, doNotAskAgain)
    }
}
