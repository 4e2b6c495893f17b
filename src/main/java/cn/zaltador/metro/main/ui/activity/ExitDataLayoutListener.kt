package cn.zaltador.metro.main.ui.activity

import android.view.ViewTreeObserver
import cn.zaltador.metro.metroview.model.ExitInfo

/**
 * Sets the exit data once after the next layout pass, then removes itself
 */
internal class ExitDataLayoutListener(
    private val activity: StationDetailsActivity,
    private val exitInfoList: List<ExitInfo>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.setExitData(exitInfoList)
        // Removed on the first call, so the exit data is set once and not on every later layout
        // pass.
        activity.mBinding.nestedScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
