/*
 * Click handler that closes the given dialog through dismissAllowingStateLoss when invoked.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.ui.dialog.AppAlertDialog

class MainActivityBackPressedCancel(private val dialog: AppAlertDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
