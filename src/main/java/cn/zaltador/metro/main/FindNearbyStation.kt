/*
 * Picks the stations within a radius of the current position and hands them to the view model to
 * get walking distances, emitting false when there is no position or no station matches.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.metroview.model.Station

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FindNearbyStation(
    private val currentLatLng: LatLng?,
    private val vm: MainVm,
    private val radius: Int
) {
    suspend fun load() {
        val latLng = currentLatLng ?: run {
            vm._findNearbyStationFlow.emit(false)
            return
        }
        withContext(Dispatchers.IO) {
            val endArr = mutableListOf<Station>()
            for (station in vm.allStationList) {
                // A station counts only if opened is 1 and its DistanceUtil distance is below
                // radius, and each match is stamped with the current coordinates.
                if (station.opened == 1 && DistanceUtil.getDistance(latLng, station.latLng) < radius) {
                    station.locationLat = latLng.latitude
                    station.locationLon = latLng.longitude
                    endArr.add(station)
                }
            }
            if (endArr.isEmpty()) {
                vm._findNearbyStationFlow.emit(false)
                return@withContext
            }
            vm.getNearbyStationWalkDistance(endArr, latLng)
        }
    }
}
