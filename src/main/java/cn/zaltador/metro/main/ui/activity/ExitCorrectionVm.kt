/*
 * Holds one station's editable exit list, checks whether it can be submitted, and sends it as a
 * correction for that station. checkData sets canCommit from the list, and commit flattens the
 * list with listToStr and calls the API on the IO dispatcher. Progress reaches the UI through
 * commitFlow as START, then SUCCESS or ERROR. currentStation must be assigned before commit,
 * because its cName is sent with the request.
 */
package cn.zaltador.metro.main.ui.activity

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.model.ExitInfo
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExitCorrectionVm : BaseViewModel() {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var currentStation: Station
    val mExitList = mutableListOf<ExitInfo>()
    var mOriginData : String = ""
    var mIndex = 0
    val canCommit = ObservableBoolean(false)
    /**
     * No replay, so a collector that subscribes after an emit misses that update.
     */
    private val _commitFlow = MutableSharedFlow<UIUpdate>()
    val commitFlow: SharedFlow<UIUpdate> = _commitFlow


    fun listToJsonData(list: List<ExitInfo>): String {
        val s = GsonUtils.toJson(list)
        // Strips raw CR/LF and also the two-character escapes Gson writes for newlines inside
        // strings, so a landmark "a\nb" comes out as "ab".
        return s.replace("\r", "").replace("\n", "").replace("\\r", "").replace("\\n", "")
    }

    /**
     * 确认是否可以提交
     */
    fun checkData() {
        // An empty list can never be committed.
        if (mExitList.isEmpty()) {
            canCommit.set(false)
            return
        }
        var hasError = false
        val exitNames = mutableMapOf<String, ExitInfo>()
        // A missing or empty name marks an error, but checking goes on so the duplicate check
        // below still runs.
        mExitList.forEach {
            if (it.exitName.isNullOrEmpty()) {
                hasError = true
            }
        }
        mExitList.forEach {
            // Every repeat after the first occurrence shows a toast. Null names are stored under
            // the empty key.
            if (exitNames.containsKey(it.exitName)) {
                ToastUtils.showShort("出口名重复")
                hasError = true
            } else {
                exitNames[it.exitName ?: ""] = it
            }
        }
        canCommit.set(!hasError)
    }

    /**
     * 提交
     */
    fun commit(contact: String) {
        // Both flags are written before the request, whatever its outcome.
        SPUtils.getInstance().put("commitSystemInfo", true)
        SPUtils.getInstance().put("commitContactInfo", contact.isNotEmpty())
        viewModelScope.launch {
            _commitFlow.emit(UIUpdate(state = UIUpdate.State.START))
            // Built before switching to IO, so the list is read on the launching dispatcher.
            val commitData = listToStr()
            withContext(Dispatchers.IO) {
                val correctionStationInfo = ApiModule.get()
                        .correctionStationInfo(currentStation.cName ?: "", contact, commitData)
                if (correctionStationInfo.isSuccess) {
                    val body = correctionStationInfo.value
                    withContext(Dispatchers.Main) {
                        _commitFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS))
                    }
                } else if (correctionStationInfo.isFailure) {
                    val error = correctionStationInfo.exception()
                    withContext(Dispatchers.Main) {
                        _commitFlow.emit(
                                UIUpdate(
                                        error.code,
                                        error.msg,
                                        UIUpdate.State.ERROR
                                )
                        )
                    }
                } else {
                    // Any result that is neither success nor failure is reported as an error too.
                    val error = correctionStationInfo.exception()
                    withContext(Dispatchers.Main) {
                        _commitFlow.emit(
                                UIUpdate(
                                        error.code,
                                        error.msg,
                                        UIUpdate.State.ERROR
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * 将出口列表拼接为提交数据，各出口之间以 -wdy- 分隔
     */
    private fun listToStr(): String {
        // Example: exit "A", landmark "L", no bus, escalatorUp and stairs set, first of two, gives
        // "A=>L-rank-=>1,5-elevator-1-wdy-".
        val buffer = StringBuffer()
        mExitList.forEachIndexed { index, exitInfo ->
            buffer.append(exitInfo.exitName)
            buffer.append("=>")
            // A null name or landmark is appended as the text "null".
            buffer.append(exitInfo.landmarkStr)
            if (exitInfo.busStr != null && exitInfo.busStr!!.isNotEmpty()) {
                buffer.append("\n公交：\n")
                buffer.append(exitInfo.busStr)
            }
            buffer.append("-rank-")
            // Codes follow the order 1,2,4,3,5, so elevatorDisabled's 4 precedes elevator's 3.
            if (exitInfo.escalatorDown || exitInfo.escalatorUp || exitInfo.elevatorDisabled || exitInfo.elevator || exitInfo.stairs) {
                var facilityTypes = ""
                if (exitInfo.escalatorUp) {
                    facilityTypes += "1,"
                }
                if (exitInfo.escalatorDown) {
                    facilityTypes += "2,"
                }
                if (exitInfo.elevatorDisabled) {
                    facilityTypes += "4,"
                }
                if (exitInfo.elevator) {
                    facilityTypes += "3,"
                }
                if (exitInfo.stairs) {
                    facilityTypes += "5,"
                }
                // Always true inside the outer check. The substring drops only the trailing comma.
                if (facilityTypes.isNotEmpty()) {
                    buffer.append("=>")
                    buffer.append(facilityTypes.substring(0, facilityTypes.lastIndexOf(",")))
                    buffer.append("-elevator-")
                }
            }
            // One-based position of the exit.
            buffer.append(index + 1)
            // The separator goes only between entries, never after the last.
            if (index != mExitList.size - 1) {
                buffer.append("-wdy-")
            }
        }
        return buffer.toString()
    }
}
