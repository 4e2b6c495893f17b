/*
 * Sends a ticket correction (start and end station names, ticket, contact) through ApiModule and
 * reports progress on a shared flow: a START update first, then either SUCCESS or an update built
 * from the result's exception.
 */
package cn.zaltador.metro.main.ui.dialog

import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.model.UIUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class CorrectTicketVm : BaseViewModel() {

    /**
     * Created with no replay or extra buffer, so updates emitted while nothing collects are
     * dropped; observers must subscribe before correctTicket is called.
     */
    private val _correctTicketFlow = MutableSharedFlow<UIUpdate>()
    val correctTicketFlow: SharedFlow<UIUpdate> = _correctTicketFlow

    fun correctTicket(
        startStationName: String,
        endStationName: String,
        ticket: String,
        contact: String,
    ) {
        viewModelScope.launch {
            _correctTicketFlow.emit(UIUpdate(state = UIUpdate.State.START))
            val res = ApiModule.get().correctTicket(
                startStationName,
                endStationName,
                ticket,
                contact,
            )
            // Exactly one terminal update follows START: success emits SUCCESS, while the failure
            // branch and the remaining case both emit an update carrying res.exception().
            if (res.isSuccess) {
                res.value
                withContext(Dispatchers.Main) {
                    _correctTicketFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS))
                }
            } else if (res.isFailure) {
                val ex = res.exception()
                withContext(Dispatchers.Main) {
                    _correctTicketFlow.emit(UIUpdate(ex))
                }
            } else {
                val ex = res.exception()
                withContext(Dispatchers.Main) {
                    _correctTicketFlow.emit(UIUpdate(ex))
                }
            }
        }
    }
}
