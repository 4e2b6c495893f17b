/*
 * Orders stations by ascending distance, computed by subtraction, so nearer stations come first.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.metroview.model.Station

internal object NearbyStationDistanceOrder : Comparator<Station> {
    override fun compare(o1: Station, o2: Station): Int {
        return o1.distance - o2.distance
    }
}
