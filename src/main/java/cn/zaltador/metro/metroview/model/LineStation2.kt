/*
 * Pairs a line with a station; both start null and nothing checks them.
 */
package cn.zaltador.metro.metroview.model

class LineStation2 {
    var line: Line? = null

    var station: Station? = null
}
