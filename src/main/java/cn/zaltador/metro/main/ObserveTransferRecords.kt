/*
 * Resets the map margin by whether the route history is non-empty, then shows the history or hides
 * the transfer-record group.
 */
package cn.zaltador.metro.main

import android.view.View
import cn.zaltador.metro.main.model.SearchRouteHistory

suspend fun MainActivity.onTransferRecords(history: List<SearchRouteHistory>) {
    val con = history.isNotEmpty()
    // 根据是否有换乘记录重设地图边距
    resetMapMargin(con)
    if (con) {
        showHistory(history)
    } else {
        mBinding.vgTransferRecord.visibility = View.GONE
    }
}
