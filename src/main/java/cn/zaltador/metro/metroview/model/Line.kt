/*
 * Serializable metro line model that orders lines by name length and derives a display colour, a
 * status suffix and a name without ring markers.
 */
package cn.zaltador.metro.metroview.model

import android.graphics.Color

import java.io.Serializable

class Line : Serializable, Comparable<Line> {
    var id = 0
    var name: String? = null
    var info: String? = null
    var kind = 0
    var opened = 0
    var lineType = 0
    var lineColor: String? = null
        get() = try {
            Color.parseColor(field)
            if (lineType == 2) "#525252" else field
        } catch (e: RuntimeException) {
            e.printStackTrace()
            "#525252"
        }
    var shortName: String? = null
    var stationNotOpenedTotal = 0
    val realName : String
        get() = name!!.replace("内环", "")
            .replace("外环", "")
            .replace("内圈", "")
            .replace("外圈", "")

    fun getLineStatus() : String {
        return if (opened == 1) "" else "(未开通)"
    }

    /**
     * Shorter names sort first, equal lengths compare equal, and a null name on either side
     * throws.
     */
    override fun compareTo(o: Line): Int {
        return name!!.length - o.name!!.length
    }
}
