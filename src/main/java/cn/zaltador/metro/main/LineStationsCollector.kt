/*
 * Receives each emitted list of lines and stations, passes it to the line/station and start/end
 * view models, hides loading, then runs startup work. That work checks for a database update,
 * loads transfer records and sets up ads on the UI thread. It then fetches notify messages, shows
 * a screen ad and copies the map's stations into the view model. Last, it opens a station named in
 * the intent extras, or else starts location if fine location is granted. On first open the sheet
 * slides up and the same work runs after 1500 ms, clearing the flag.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.model.LineStations
import com.blankj.utilcode.util.SPUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.flow.FlowCollector

class LineStationsCollector(private val activity: MainActivity) : FlowCollector<List<LineStations>> {
    override suspend fun emit(value: List<LineStations>) {
        activity.lineAndStationViewVm.setLineAndStationData(value)
        activity.selectStartOrEnViewVm.setLineAndStationData(value)
        activity.hideLoading()
        // A missing key reads as true, so a fresh install takes the first-open path.
        val openFirst = SPUtils.getInstance().getBoolean("FirstOpen", true)
        if (openFirst) {
            activity.slideUpAndPause()
            activity.mBinding.ivMore.postDelayed({
                // The flag is cleared only inside the delayed block, so it stays true until that
                // block runs.
                SPUtils.getInstance().put("FirstOpen", false)
                activity.checkDBUpdate(MetroMapPrefs.dbVersion)
                // 获取换乘记录
                activity.vm.loadTransferRecords()

                activity.runOnUiThread {
                    activity.initAd()
                }
                activity.messageVm.getNotifyMessage()
                AdUtil.showScreenAd(activity)
                // Both the map view and its station list must be non-null here, or the double-bang
                // assertions throw.
                activity.vm.allStationList.addAll(activity.metroMap.metroMapView!!.stationList!!)
                // Location starts only when no intended station was opened and fine location is
                // already granted; no permission request is made here.
                if (!activity.openIntendedStation(activity.intent?.extras)) {
                    if (XXPermissions.isGranted(activity, Permission.ACCESS_FINE_LOCATION)) {
                        activity.startLocation()
                    }
                }
            }, 1500)
        } else {
            activity.checkDBUpdate(MetroMapPrefs.dbVersion)
            activity.vm.loadTransferRecords()
            activity.runOnUiThread {
                activity.initAd()
            }
            activity.messageVm.getNotifyMessage()
            AdUtil.showScreenAd(activity)
            activity.vm.allStationList.addAll(activity.metroMap.metroMapView!!.stationList!!)
            if (!activity.openIntendedStation(activity.intent?.extras)) {
                if (XXPermissions.isGranted(activity, Permission.ACCESS_FINE_LOCATION)) {
                    activity.startLocation()
                }
            }
        }
    }
}
