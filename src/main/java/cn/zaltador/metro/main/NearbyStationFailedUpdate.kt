/*
 * Emits true if vm still holds a nearlyStation, otherwise false.
 */
package cn.zaltador.metro.main

internal class NearbyStationFailedUpdate(private val vm: MainVm) {
    suspend fun load() {
        vm._findNearbyStationFlow.emit(vm.nearlyStation != null)
    }
}
