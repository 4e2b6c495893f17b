/*
 * Left-button handler that only dismisses the given dialog and runs no other action.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.ui.dialog.AppAlertDialog

class MainActivityLocationDialogCancel(private val dialog: AppAlertDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
