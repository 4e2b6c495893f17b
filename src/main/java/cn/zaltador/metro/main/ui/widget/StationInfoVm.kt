/*
 * Fetches a station's details off the main thread and publishes its facility list on a shared flow
 * for the UI to collect. getStationFacility runs the request in the view model's scope, so
 * clearing the view model also cancels it. stopWork cancels the request when asked. The two
 * methods share only the job reference.
 */
package cn.zaltador.metro.main.ui.widget

import androidx.lifecycle.viewModelScope

import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.common.net.getData
import cn.zaltador.metro.main.model.FacilityInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class StationInfoVm : BaseViewModel() {
    /**
     * No replay is set, so a collector that subscribes after an emit misses that list. Null is
     * emitted when the details or their facility list are null.
     */
    private val _getStationFacilityFlow = MutableSharedFlow<List<FacilityInfo>?>()
    val getStationFacilityFlow: SharedFlow<List<FacilityInfo>?> = _getStationFacilityFlow

    var job: Job? = null
    /**
     * Each call cancels the previous request before overwriting job, so only the latest request
     * runs and stopWork cancels it.
     */
    fun getStationFacility(stationName: String) {
        job?.cancel()
        job = this.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = ApiModule.get().getStationDetails(stationName)
                when {
                    result.isSuccess -> {
                        val details = result.getData()
                        // Facilities are published on the main thread
                        withContext(Dispatchers.Main) {
                            _getStationFacilityFlow.emit(details?.facility)
                        }
                    }
                    // A failed result emits nothing, so collectors get no signal that an error
                    // happened.
                    result.isFailure -> result.exception()
                    else -> result.exception()
                }
            }
        }
    }

    fun stopWork() {
        job?.let {
            // A completed job is left alone, because cancelling it would change nothing.
            if (!it.isCompleted) {
                it.cancel()
            }
        }
    }
}
