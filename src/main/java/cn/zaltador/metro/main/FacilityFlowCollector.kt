/*
 * Collects facility search updates and shows them on MainActivity: a loading indicator while the
 * query starts, then a toast, a layout change and map data once it succeeds, or an error toast if
 * it fails. The station names come from the view model's mFacilityList, not from the emitted
 * value, so that list must be filled before SUCCESS is emitted.
 */
package cn.zaltador.metro.main

import android.view.View
import androidx.core.view.isVisible
import cn.zaltador.metro.main.model.UIUpdate
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class FacilityFlowCollector<T>(private val activity: MainActivity) : FlowCollector<UIUpdate> {
    override suspend fun emit(value: UIUpdate) {
        when (value.state) {
            UIUpdate.State.START -> {
                activity.showLoading("数据查询中...")
            }
            UIUpdate.State.SUCCESS -> {
                activity.hideLoading()
                // Each facility adds its zhan value, with null turned into an empty string, so
                // temp.size always equals the list size.
                val temp = ArrayList<String>()
                val vm = activity.vm
                vm.mFacilityList.forEach {
                    temp.add(it.zhan ?: "")
                }
                if (temp.isNotEmpty()) {
                    ToastUtils.showShort("已为您找到${temp.size}个结果")
                    with(activity.mBinding) {
                        // If the transfer panel is hidden, the activity switches to facility mode;
                        // otherwise only the panel's two facility controls swap visibility.
                        if (!vgTransfer.isVisible) {
                            activity.facilityPattern()
                        } else {
                            ivTransferFacilityPattern.visibility = View.GONE
                            tvTransferRemoveFacility.visibility = View.VISIBLE
                        }
                    }
                } else {
                    ToastUtils.showShort("暂无可用设施")
                }
                // This runs for an empty result too, so the map always gets the latest list.
                activity.metroMap.setFacilityData(temp)
            }
            UIUpdate.State.ERROR -> {
                activity.hideLoading()
                // Error code 2 shows the same no-facilities message as an empty success, and any
                // other code asks the user to retry.
                if (value.code == 2) {
                    ToastUtils.showShort("暂无可用设施")
                } else {
                    ToastUtils.showShort("查询失败，请重试")
                }
            }
            else -> {
            }
        }
    }
}
