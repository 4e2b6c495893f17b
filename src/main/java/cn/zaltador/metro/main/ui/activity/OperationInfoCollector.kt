/*
 * Hands operation info to the activity, then after 300 ms may switch to the activity's saved tab
 * and scroll the page.
 */
package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStation
import cn.zaltador.metro.metroview.model.Station

/**
 * Collects the operation info data observed in observeData
 */
internal class OperationInfoCollector(private val activity: StationDetailsActivity) {
    suspend fun invoke(data: Map<Line, List<Triple<LineStation?, Station?, Station?>>>) {
        activity.setOperationInfoData(data)
        activity.mBinding.vgTab.postDelayed({
            // When currentTab is 0 nothing changes; otherwise that tab is selected and the scroll
            // view moves down to the bottom edge of vgOperatingInfo.
            if (activity.currentTab != 0) {
                activity.mBinding.vgTab.currentTab = activity.currentTab
                activity.mBinding.nestedScrollView.scrollTo(
                    0,
                    activity.mBinding.vgOperatingInfo.bottom
                )
            }
        }, 300)
    }
}
