/*
 * Shows a new-version dialog when an update check succeeds with data whose update flag is set, and
 * confirming the dialog starts the APK download through the activity's download view model.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.model.AppUpdate
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData
import cn.zaltador.metro.main.ui.dialog.NewVersionDialog

class ObserveAppUpdateHandler(private val activity: MainActivity) {

    suspend operator fun invoke(data: UIUpdateData<AppUpdate>) {
        when (data.state) {
            // Other states and a null payload fall through without showing anything.
            UIUpdate.State.SUCCESS -> data.data?.also { appUpdate ->
                if (appUpdate.update) {
                    NewVersionDialog.newInstance {
                        this.appUpdate = appUpdate
                        this.confirmListener = {
                            //下载最新版本
                            this@ObserveAppUpdateHandler.activity.mDownloadAppVm.downloadApk(appUpdate)
                        }
                        this
                    }.show(activity.supportFragmentManager, "")
                }
            }
            else -> {

            }
        }
    }
}
