/*
 * Holds one station's place on one line, with travel time, kind, position and first and last train
 * times. Equality is keyed on the line, kind, position and station.
 */
package cn.zaltador.metro.metroview.model

import java.io.Serializable
import java.util.Objects

class LineStation(): Serializable {
    var lineId: Int = 0
    var station: Station? = null
    var time: Int = 0
    var kind: Int = 0
    var sTime: String? = null
        get() {
            if ("--" == field || "—" == field) {
                return "- : -"
            }
            return field
        }
    var eTime: String? = null
        get() {
            if ("--" == field || "—" == field) {
                return "- : -";
            }
            return field
        }
    var pm: Int = 0
    var maxPm: Int = 0
    var isTransfer: Boolean = false




    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false
        // sTime, eTime, time, maxPm and isTransfer are ignored here, so entries that differ only
        // in those count as equal. station compares by name alone.
        return !(lineId != (other as LineStation).lineId || kind != other.kind || pm != other.pm || station != other.station)
    }

    override fun hashCode(): Int {
        return Objects.hash(lineId, station, kind, pm)
    }
}
