/*
 * Right-button handler that requests dismissal first and then runs allowBlock, so the caller's
 * action follows the prompt closing.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.ui.dialog.AppAlertDialog

class MainActivityLocationDialogAllow(
    private val dialog: AppAlertDialog,
    private val allowBlock: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
        allowBlock.invoke()
    }

}
