/*
 * Sets up the location prompt. The left button only dismisses the dialog. The right button
 * dismisses it and then runs the caller's allowBlock. The same dialog is returned for chaining.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.ui.dialog.AppAlertDialog

class MainActivityLocationDialog(private val allowBlock: () -> Unit) :
    (AppAlertDialog) -> AppAlertDialog {
    override fun invoke(dialog: AppAlertDialog): AppAlertDialog {

        dialog.content = "允许App获取您的位置信息，用于定位当前城市、搜索最近地铁站点"
        dialog.setBtnLeft("取消", MainActivityLocationDialogCancel(dialog))
        dialog.setBtnRight("允许", MainActivityLocationDialogAllow(dialog, allowBlock))
        return dialog
    }
}
