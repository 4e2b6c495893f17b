/*
 * Fetches the facility list for the given station names through ApiModule and stores its info,
 * plus the entries whose is_select is 1, in the view model. It then emits an update on the main
 * dispatcher: SUCCESS when the call succeeds, otherwise an update built from the result's
 * exception.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.model.FacilityInfoList
import cn.zaltador.metro.main.model.UIUpdate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FacilityListLoader(private val stationNames: String, private val vm: MainVm) {
    suspend fun load() {
        val modules = ApiModule.get()
        val result = modules.getFacilityList("1", stationNames)
        if (result.isSuccess) {
            val bean = result.value as FacilityInfoList
            vm.mFacilityInfo = bean.info
            // Clearing before addAll replaces the previous entries instead of appending to them.
            vm.mFacilityList.clear()
            vm.mFacilityList.addAll(bean.zhan.filter { it.is_select == 1 })
            withContext(Dispatchers.Main) {
                vm._getFacilityListFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS))
            }
        } else if (result.isFailure) {
            val exception = result.exception()
            withContext(Dispatchers.Main) {
                vm._getFacilityListFlow.emit(UIUpdate(exception))
            }
        } else {
            val exception = result.exception()
            withContext(Dispatchers.Main) {
                vm._getFacilityListFlow.emit(UIUpdate(exception))
            }
        }
    }
}
