/*
 * Sets a CommonListDialog's title, two report-type options and a ReportTypeListener, then returns
 * the same dialog.
 */
package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.main.ui.dialog.CommonListDialog

internal class ReportTypeDialogConfigurer(private val activity: StationDetailsActivity) : (CommonListDialog) -> CommonListDialog {
    override fun invoke(dialog: CommonListDialog): CommonListDialog {
        dialog.mTitle = "请选择报错信息类型"
        // Clearing first keeps exactly two entries if the dialog is reused.
        dialog.mList.clear()
        dialog.mList.addAll(mutableListOf("站内设施不全或信息有误", "出口信息不全或信息有误"))
        dialog.mListener = ReportTypeListener(activity)
        return dialog
    }
}
