/*
 * Fills the share dialog with the plan on the pager's current page and the start and end names,
 * using empty strings when a station is unset.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.ui.dialog.TransferShareDialog

class MainActivityTransferShare(private val activity: MainActivity) :
    (TransferShareDialog) -> TransferShareDialog {
    override fun invoke(dialog: TransferShareDialog): TransferShareDialog {
        // The pager's current index must lie within plans, or this lookup throws.
        dialog.transfer = activity.vm.plans[activity.mBinding.vp.currentItem]
        dialog.startName = activity.vm.startStation?.cName ?: ""
        dialog.endName = activity.vm.endStation?.cName ?: ""
        return dialog
    }
}
