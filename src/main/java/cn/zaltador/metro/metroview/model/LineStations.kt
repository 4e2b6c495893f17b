/*
 * Binds a line to its station list; Java code sees the list getter as getStationArrayList.
 */
package cn.zaltador.metro.metroview.model

class LineStations(
    var line: Line,
    @get:JvmName("getStationArrayList")
    var stationList: List<Station>,
)
