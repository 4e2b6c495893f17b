/*
 * Sets the activity's current station and the given facility info on an OffSiteFacilityDialog,
 * then returns the same dialog so this class can serve as a configuring function.
 */
package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.main.ui.dialog.OffSiteFacilityDialog

internal class OffSiteFacilityConfigurer(
    private val activity: StationDetailsActivity,
    private val info: FacilityInfo
) : (OffSiteFacilityDialog) -> OffSiteFacilityDialog {
    override fun invoke(dialog: OffSiteFacilityDialog) = dialog.apply {
        station = this@OffSiteFacilityConfigurer.activity.vm.currentStation
        facilityInfo = info
    }
}
