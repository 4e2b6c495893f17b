package cn.zaltador.metro.metroview.db

import cn.zaltador.metro.metroview.model.LineStation

/**
 * Orders LineStation items by pm ascending, using the difference of the two values.
 */
private object LineStationPmComparator : (LineStation, LineStation) -> Int {
    override fun invoke(o1: LineStation, o2: LineStation): Int {
        return o1.pm - o2.pm
    }
}
