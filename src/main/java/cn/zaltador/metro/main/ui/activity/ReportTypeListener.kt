/*
 * Turns a report-type choice into a correction screen fed with a list from the view model and the
 * current station; cancelling does nothing.
 */
package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.ui.dialog.CommonListDialog

/**
 * Opens the correction page for the chosen report type
 */
internal class ReportTypeListener(private val activity: StationDetailsActivity) : CommonListDialog.DialogListener {
    override fun onClick(position: Int) {
        // Position 0 opens facility correction; every other position opens exit correction and
        // first records the "clickv118" event.
        if (position == 0) {
            FacilityCorrectionActivity.start(
                activity,
                activity.vm.facilityList,
                activity.vm.currentStation
            )
        } else {
            activity.onTalkingDataEvent("clickv118")
            ExitCorrectionActivity.start(
                activity,
                activity.vm.exitInfoList,
                activity.vm.currentStation
            )
        }
    }

    override fun onCancel() {}
}
