/*
 * Sends user feedback as one pipe-separated string, along with the Android ID, through ApiModule's
 * feedback call. The string holds the data version, content, contact, the fixed "6.4.0", the OS
 * release and the device model. Progress goes to the UI as UIUpdate values on feedbackFlow: ERROR
 * if offline, otherwise START, then SUCCESS when the server returns "1" and ERROR for any other
 * result. getDataDBVersion picks the highest numeric suffix among the city's data directories.
 */
package cn.zaltador.metro.main.ui.activity

import android.os.Build
import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackVm : BaseViewModel() {

    /**
     * With no replay and no buffer, an update emitted while nobody collects is dropped.
     */
    private val _feedbackFlow = MutableSharedFlow<UIUpdate>()
    val feedbackFlow: SharedFlow<UIUpdate> = _feedbackFlow

    fun feedback(content: String, contact: String) {
        // The version has no separator before content. If the version is null, "null" is appended.
        // For example, version 42, content "slow", contact "me", release 13 and model X1 give
        // "42slow|me|6.4.0|13|X1".
        val sb: StringBuffer = StringBuffer()
            .append(getDataDBVersion())
            .append(content).append("|")
            .append(contact)
            .append("|6.4.0|")
            .append(Build.VERSION.RELEASE).append("|")
            .append(Build.MODEL)
        val deviceId = DeviceUtils.getAndroidID()
        viewModelScope.launch {
            // The network check comes before START, so when offline only the ERROR update is
            // emitted.
            if (!NetworkUtils.isConnected()) {
                _feedbackFlow.emit(
                    UIUpdate(message = "网络异常,请检查网络", state = UIUpdate.State.ERROR)
                )
                return@launch
            }
            _feedbackFlow.emit(UIUpdate(state = UIUpdate.State.START))
            // The blocking request runs on the IO dispatcher, and emission returns to Main.
            withContext(Dispatchers.IO) {
                val result = ApiModule.get().feedback(sb.toString(), deviceId)
                withContext(Dispatchers.Main) {
                    _feedbackFlow.emit(
                        if (result == "1") {
                            UIUpdate(message = "", state = UIUpdate.State.SUCCESS)
                        } else {
                            UIUpdate(message = "提交失败，请重试", state = UIUpdate.State.ERROR)
                        })
                }
            }
        }
    }

    private fun getDataDBVersion(): String? {
        val dataPath = UtilCommon.appDataPath + "data"
        val file = File(dataPath)
        if (!file.exists()) {
            // A missing data directory yields null.
            return null
        }
        val files = ArrayList<File>()
        file.listFiles()?.forEach {
            // Splits the name on "_" and compares the first segment with eCity, so "sh_42" gives
            // "sh". A name without an underscore matches when it equals eCity.
            if (it.isDirectory && it.name.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0] == MetroMapPrefs.eCity) {
                files.add(it)
            }
        }
        if (files.isEmpty()) return null
        // The value starts at 0, so only suffixes above 0 replace it.
        var version = 0L
        files.forEach {
            val name = it.name
            val pos = name.indexOf("_")
            val v = if (pos == -1) {
                0L
            } else {
                // Parses everything after the first underscore, so "sh_42" gives 42. A suffix that
                // is not a number, such as "sh_1_2", makes toLong throw NumberFormatException.
                name.substring(pos + 1).toLong()
            }
            if (v > version) {
                version = v
            }
        }
        return version.toString()
    }
}
