/*
 * Runs a plan image lookup: a start shows loading, success hides it and opens ImageActivity with
 * the returned string, and an error hides it and shows the message as a toast.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData
import cn.zaltador.metro.main.ui.activity.ImageActivity
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import com.blankj.utilcode.util.ToastUtils

class ObserveDataStringHandler(private val activity: MainActivity) {

    suspend operator fun invoke(data: UIUpdateData<String>) {
        when (data.state) {
            UIUpdate.State.START -> {
                activity.showLoading("数据查询中...")
            }
            UIUpdate.State.SUCCESS -> {
                activity.run {
                    hideLoading()
                    // A null payload is passed as an empty string, and the title is
                    // MetroMapPrefs.cCity followed by a fixed suffix.
                    ImageActivity.start(
                        this,
                        MetroMapPrefs.cCity + "规划图", data.data ?: "", true
                    )
                }
            }
            UIUpdate.State.ERROR -> {
                activity.run {
                    hideLoading()
                    ToastUtils.showShort(data.message)
                }
            }
            else -> {
            }
        }
    }
}
