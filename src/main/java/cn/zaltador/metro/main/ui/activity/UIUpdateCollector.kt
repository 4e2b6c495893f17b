/*
 * Maps a UIUpdate state onto the activity's loading indicator and failure view; any other state is
 * ignored.
 */
package cn.zaltador.metro.main.ui.activity

import android.view.View
import cn.zaltador.metro.main.model.UIUpdate

/**
 * Collects the UI update state observed in observeData
 */
internal class UIUpdateCollector(private val activity: StationDetailsActivity) {
    suspend fun invoke(update: UIUpdate) {
        when(update.state) {
            UIUpdate.State.START -> {
                activity.showLoading("加载中...")
            }
            // Success hides both the loading indicator and the failure view, so an earlier error
            // display is cleared.
            UIUpdate.State.SUCCESS -> {
                activity.hideLoading()
                activity.mBinding.vgFailure.visibility = View.GONE
            }
            UIUpdate.State.ERROR -> {
                activity.mBinding.vgFailure.visibility = View.VISIBLE
                activity.hideLoading()
            }
            else -> {}
        }
    }
}
