package cn.zaltador.metro.main.ui.activity

import com.blankj.utilcode.util.ToastUtils

/**
 * Collects the result of uncollecting the station observed in observeData
 */
internal class UncollectStatusCollector(private val activity: StationDetailsActivity) {
    suspend fun invoke(data: Boolean) {
        // The collect status is cleared only on success; a toast shows either way.
        if (data) activity.vm.updateCollectStatus(false)
        ToastUtils.showShort(if (data) "取消收藏" else "取消收藏失败")
    }
}
