/*
 * One ride on a single line, with start and end entries, a direction entry and the stations
 * passed.
 */
package cn.zaltador.metro.metroview.model

import java.io.Serializable

class TransferPart : Serializable {
    var startStation: LineStation? = null

    var endStation: LineStation? = null

    var line: Line? = null

    var directionStation: LineStation? = null

    var viaStationList: List<LineStation>? = null
}
