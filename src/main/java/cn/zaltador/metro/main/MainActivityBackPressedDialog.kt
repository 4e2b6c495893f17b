/*
 * Sets up the exit prompt: sets its message, makes the right button finish the activity and the
 * left button dismiss the dialog, then returns the dialog for chaining.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.ui.dialog.AppAlertDialog

class MainActivityBackPressedDialog(val activity: MainActivity) :
    (AppAlertDialog) -> AppAlertDialog {
    override fun invoke(dialog: AppAlertDialog): AppAlertDialog {
        dialog.content = "退出应用？"
        dialog.setBtnRight("退出", MainActivityBackPressedExit(activity))
        dialog.setBtnLeft("取消", MainActivityBackPressedCancel(dialog))
        return dialog
    }
}
