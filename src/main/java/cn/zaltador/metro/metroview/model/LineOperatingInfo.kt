package cn.zaltador.metro.metroview.model

/**
 * Operating information of one direction of a line: the station it starts from, the first and
 * last train, the line's note, whether the line is opened (1) and the direction kind.
 */
class LineOperatingInfo {
    var startStationName: String? = null
    var openTime: String? = null
    var closeTime: String? = null
    var note: String? = null
    var lineOpened: Int = 0
    var kind: String? = null
}
