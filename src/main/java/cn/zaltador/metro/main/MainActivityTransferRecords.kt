/*
 * Connects the transfer-records dialog to the activity. Delete goes to the view model's record
 * deletion, and an item click re-runs that saved route search. The dialog is returned for
 * chaining.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.ui.dialog.TransferRecordsDialog

class MainActivityTransferRecords(private val activity: MainActivity) :
    (TransferRecordsDialog) -> TransferRecordsDialog {
    override fun invoke(dialog: TransferRecordsDialog): TransferRecordsDialog {
        dialog.deleteBlock = MainActivityTransferRecordsDelete(activity)
        dialog.itemClickBlock = MainActivityTransferRecordsItemClick(activity)
        return dialog
    }
}
