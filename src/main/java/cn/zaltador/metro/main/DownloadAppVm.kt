/*
 * Downloads an APK through ApiModule and reports progress on two shared flows: one carries START,
 * ERROR and SUCCESS (with the file), the other carries progress values. downloadingApk serves as
 * the busy flag. It is set before the job launches and cleared on error, on success or by
 * cancelDownload. On success, AppUtils.installApp receives the file in a separate coroutine.
 */
package cn.zaltador.metro.main

import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.model.AppUpdate
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData
import com.blankj.utilcode.util.AppUtils
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class DownloadAppVm : BaseViewModel() {

    /**
     * Non-null only while a download is in progress, and it is the only state isDownloading reads.
     */
    var downloadingApk: AppUpdate? = null
    private var downloadJob: Job? = null
    /**
     * With default settings this flow has no replay, so states emitted while nobody collects are
     * not kept.
     */
    private val _downloadApkFlow = MutableSharedFlow<UIUpdateData<File>>()
    val downloadApkFlow: SharedFlow<UIUpdateData<File>> = _downloadApkFlow
    private val _downloadApkProgressFlow = MutableSharedFlow<Int>()
    val downloadApkProgressFlow: SharedFlow<Int> = _downloadApkProgressFlow

    fun downloadApk(info: AppUpdate) {
        if (isDownloading()) {
            // A download is already running; only report the start again.
            viewModelScope.launch {
                _downloadApkFlow.emit(UIUpdateData(state = UIUpdate.State.START))
            }
            return
        }
        // Set before launching so that a second call during the download takes the early-return
        // branch.
        this.downloadingApk = info
        downloadJob = viewModelScope.launch {
            _downloadApkFlow.emit(UIUpdateData(state = UIUpdate.State.START))
            ApiModule.get().download(
                url = info.url!!,
                onError = {
                    _downloadApkFlow.emit(
                        UIUpdateData(state = UIUpdate.State.ERROR)
                    )
                    downloadingApk = null
                },
                onProcess = { _, _, progress ->
                    _downloadApkProgressFlow.emit(progress)
                },
                onSuccess = { file ->
                    _downloadApkFlow.emit(
                        UIUpdateData(state = UIUpdate.State.SUCCESS, data = file)
                    )
                    downloadingApk = null
                    viewModelScope.launch {
                        AppUtils.installApp(file)
                    }
                },
                false
            )

        }
    }

    fun cancelDownload() {
        downloadJob?.cancel()
        // Clears the busy flag so that the next downloadApk call starts a new job.
        downloadingApk = null
    }

    fun isDownloading(): Boolean {
        return downloadingApk != null
    }


}
