/*
 * Follows the city database download: a start shows the downloading dialog, and success makes
 * MainActivity run initData again so the downloaded data is loaded.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData
import cn.zaltador.metro.main.ui.dialog.DBDownloadingDialog

class ObserveDbDownloadHandler(
    private val activity: MainActivity
) {
    suspend operator fun invoke(
        data: UIUpdateData<City>
    ) {
        when (data.state) {
            UIUpdate.State.START -> {
                // Unlike the APK handler, this shows the dialog without checking which activity is
                // on top.
                DBDownloadingDialog.newInstance {
                    this
                }.show(activity.supportFragmentManager, "")
            }
            UIUpdate.State.SUCCESS -> {
                //数据下载完成，重新初始化
                activity.initData()
            }
            else -> {
            }
        }
    }
}
