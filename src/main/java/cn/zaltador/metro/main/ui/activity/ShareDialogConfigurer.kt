/*
 * Builds a share dialog's title from the saved city and the activity's current station, and
 * attaches a share listener bound to that activity.
 */
package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.main.ui.dialog.CommonShareDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs

internal class ShareDialogConfigurer(private val activity: StationDetailsActivity) : (CommonShareDialog) -> CommonShareDialog {
    override fun invoke(dialog: CommonShareDialog): CommonShareDialog {
        // A null station name adds nothing, so the title then holds only the city.
        dialog.mTitle = "分享“" + MetroMapPrefs.cCity + (activity.vm.currentStation.cName ?: "") + "地铁站”至"
        dialog.mListener = ShareMediaListener(activity)
        return dialog
    }
}
