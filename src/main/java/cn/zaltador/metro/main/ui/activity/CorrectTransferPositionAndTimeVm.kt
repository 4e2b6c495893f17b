/*
 * Holds the state of a screen that corrects a transfer between two stations and submits the
 * correction. The screen reads and writes the public fields directly, while commit launches a
 * coroutine that calls the correction API and reports through commitFlow: START first, then
 * SUCCESS or the response's exception.
 */
package cn.zaltador.metro.main.ui.activity

import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.model.Station
import cn.zaltador.metro.metroview.model.TransferData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class CorrectTransferPositionAndTimeVm : BaseViewModel() {
    /**
     * Starts at -1; as an ObservableInt, data-bound views update whenever it is set.
     */
    val position = ObservableInt(-1)
    var startStation: Station? = null
    var endStation: Station? = null
    var transferData: TransferData? = null
    var originTime: Int = 0
    var originGetOn: String = ""
    var getOn: String = ""
    private val _commitFlow = MutableSharedFlow<UIUpdate>()
    /**
     * No replay is configured, so an update emitted while nothing collects is lost; start
     * collecting before calling commit.
     */
    val commitFlow = _commitFlow as SharedFlow<UIUpdate>

    fun commit(transferData: TransferData, contact: String) {
        viewModelScope.launch {
            _commitFlow.emit(UIUpdate(state = UIUpdate.State.START))
            val response = ApiModule.get().correctionTransfer(transferData, contact)
            when {
                response.isSuccess -> {
                    response.value
                    withContext(Dispatchers.Main) { _commitFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS)) }
                }
                response.isFailure -> {
                    val exception = response.exception()
                    withContext(Dispatchers.Main) { _commitFlow.emit(UIUpdate(exception)) }
                }
                else -> {
                    val exception = response.exception()
                    withContext(Dispatchers.Main) { _commitFlow.emit(UIUpdate(exception)) }
                }
            }
        }
    }
}
