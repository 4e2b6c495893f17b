package cn.zaltador.metro.metroview.db

import cn.zaltador.metro.metroview.model.Station

/**
 * Orders Station items by opened descending: the higher opened value sorts first.
 */
private object QueryStationComparator : (Station, Station) -> Int {
    override fun invoke(o1: Station, o2: Station): Int {
        return o2.opened - o1.opened
    }
}
