package cn.zaltador.metro.main.ui.activity

import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.Station

/**
 * Collects the line and its stations observed in observeData
 */
internal class LineStationCollector(private val activity: StationDetailsActivity) {
    /**
     * Adds data.first, the line, with data.second, its stations, to the map.
     */
    suspend fun invoke(data: Pair<Line, List<Station>>) {
        activity.addLineToMap(data.first, data.second)
    }
}
