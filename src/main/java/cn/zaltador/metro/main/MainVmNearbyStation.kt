/*
 * Sends true on the view model's nearby-station flow to request a lookup.
 */
package cn.zaltador.metro.main

internal suspend fun MainVm.emitNearbyStationFlag() {
    _findNearbyStationFlow.emit(true)
}
