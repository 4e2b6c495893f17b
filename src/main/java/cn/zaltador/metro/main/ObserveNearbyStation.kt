/*
 * Shows the nearby station's info once the lookup finishes, unless the start/end sheet is
 * expanded, in which case loading stays visible.
 */
package cn.zaltador.metro.main

import androidx.core.view.isVisible
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

suspend fun MainActivity.onNearbyStation(granted: Boolean) {
    if (selectStartAndEndBSB.state == BottomSheetBehavior.STATE_EXPANDED) {
        return
    }
    hideLoading()
    if (granted) {
        vm.nearlyStation?.let { showStationInfo(it) }
    } else {
        // The toast is skipped while the city prompt group is visible.
        if (mBinding.vgCurrentLocationCity.root.isVisible.not()) {
            ToastUtils.showShort("未找到附近地铁站点")
        }
    }
}
