package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.metroview.model.ExitInfo

/**
 * Collects the exit info list observed in observeData
 */
internal class ExitInfoCollector(private val activity: StationDetailsActivity) {
    suspend fun invoke(data: List<ExitInfo>) {
        // The exit data is applied on the next layout of nestedScrollView, not immediately.
        activity.mBinding.nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(
            ExitDataLayoutListener(activity, data)
        )
    }
}
