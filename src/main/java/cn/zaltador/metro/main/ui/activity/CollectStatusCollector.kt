/*
 * Marks the station collected in the activity's view model on a true result, may show the collect
 * guide, then shows a short success or failure toast.
 */
package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.main.ui.dialog.StationCollectGuideDialog
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * Collects the result of collecting the station observed in observeData
 */
internal class CollectStatusCollector(private val activity: StationDetailsActivity) {
    suspend fun invoke(data: Boolean) {
        if (data) {
            activity.vm.updateCollectStatus(true)
            // The guide shows only while the "stationCollectGuide" preference reads false, which
            // is also its default when the key is unset.
            if (!SPUtils.getInstance().getBoolean("stationCollectGuide", false)) {
                StationCollectGuideDialog.newInstance(StationCollectGuideInitializer)
                    .show(activity.supportFragmentManager, "")
            }
        }
        ToastUtils.showShort(if (data) "收藏站点成功" else "收藏站点失败")
    }
}
