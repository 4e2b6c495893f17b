/*
 * Fills an off-site facility dialog with the station and its facility info, which may be null. It
 * also sets showBg to false and returns the same dialog, so the setup can be chained before
 * showing it.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.main.ui.dialog.OffSiteFacilityDialog
import cn.zaltador.metro.metroview.model.Station

class MainActivityOffSiteFacility(val station: Station, val facilityInfo: FacilityInfo?) :
    (OffSiteFacilityDialog) -> OffSiteFacilityDialog {
    override fun invoke(dialog: OffSiteFacilityDialog): OffSiteFacilityDialog {
        dialog.station = station
        dialog.facilityInfo = facilityInfo
        dialog.showBg = false
        return dialog
    }
}
