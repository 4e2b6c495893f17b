/*
 * Groups the database's line-station rows into one station list per line, skipping lines whose
 * type is 2, then publishes the lists through the view model's flow, sorted by each line's opened
 * value from largest to smallest.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.metroview.db.MetroDB
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.LineStations
import cn.zaltador.metro.metroview.model.Station

internal class AllLineStationLoader(private val vm: MainVm) {
    suspend fun load() {
        vm.mNearbyStationList.clear()
        val lineStationList = mutableListOf<LineStations>()
        val list = MetroDB.sInstance.queryAllLineStation()
        var arrayList: ArrayList<Station>? = null
        var line: Line? = null
        for (i in list) {
            if (i.line != null && i.line!!.lineType == 2) continue
            // A new group starts whenever a row's line id differs from the previous row's, so rows
            // for one line must be adjacent to end up in a single group.
            if (line == null || i.line == null || line.id != i.line!!.id) {
                arrayList = ArrayList()
                line = i.line!!
                lineStationList.add(LineStations(line, arrayList))
            }
            if (arrayList!!.size <= 0 || i.station == null || i.station!!.id != arrayList[0].id) {
                arrayList.add(i.station!!)
            }
        }
        lineStationList.sortWith { o1, o2 -> o2.line.opened - o1.line.opened }
        vm._lineStationsFlow.emit(lineStationList)
    }
}
