/*
 * Picks the search center for a nearby-station lookup within 1000, based on the permission result,
 * the start/end sheet state, the known location and its city. Only a known location whose city
 * contains the current city name passes a LatLng; every other case passes null. The city prompt
 * appears only when the sheet is not expanded.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.metroview.common.MetroMapPrefs
import com.baidu.mapapi.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

suspend fun MainActivity.onLocationState(granted: Boolean) {
    // 定位位置不在当前城市时，不按定位坐标查找附近站点
    val loc = selectStartAndEndBSB.state
    if (loc != BottomSheetBehavior.STATE_EXPANDED) {
        if (granted) {
            if (vm.currentLocation == null) {
                hideLoading()
                vm.findNearbyStation(1000, null)
            } else if (vm.currentLocation?.city?.contains(MetroMapPrefs.cCity) != true) {
                hideLoading()
                showCurrentCityPrompt()
                vm.findNearbyStation(1000, null)
            } else {
                vm.findNearbyStation(
                    1000,
                    LatLng(vm.currentLocation!!.latitude, vm.currentLocation!!.longitude)
                )
            }
        } else {
            hideLoading()
            vm.findNearbyStation(1000, null)
        }
    } else if (granted) {
        // With the sheet expanded, no city prompt is shown, and loading stays visible when the
        // location is unknown.
        if (vm.currentLocation != null) {
            if (vm.currentLocation?.city?.contains(MetroMapPrefs.cCity) != true) {
                hideLoading()
                vm.findNearbyStation(1000, null)
            } else {
                vm.findNearbyStation(
                    1000,
                    LatLng(vm.currentLocation!!.latitude, vm.currentLocation!!.longitude)
                )
            }
        } else {
            vm.findNearbyStation(1000, null)
        }
    } else {
        hideLoading()
        vm.findNearbyStation(1000, null)
    }
}
