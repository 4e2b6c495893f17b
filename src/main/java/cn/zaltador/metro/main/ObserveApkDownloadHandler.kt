/*
 * Reacts to APK download state by showing a downloading dialog when the download starts and
 * ignoring every other state.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData
import cn.zaltador.metro.main.ui.dialog.DownloadingDialog
import com.blankj.utilcode.util.ActivityUtils
import java.io.File

class ObserveApkDownloadHandler(private val activity: MainActivity) {

    suspend operator fun invoke(
        data: UIUpdateData<File>
    ) {
        if (data.state == UIUpdate.State.START) {
            // The dialog appears only while MainActivity is the top activity, so nothing is shown
            // over another screen.
            if (ActivityUtils.getTopActivity() == activity) {
                DownloadingDialog.newInstance {
                    this
                }.show(activity.supportFragmentManager, "")
            }
        }
    }
}
