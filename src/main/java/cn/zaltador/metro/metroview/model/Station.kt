/*
 * Describes a metro station: its names, map and location coordinates, drawing positions, line
 * details and display flags. Identity rests on cName alone, because equals and hashCode both use
 * only that field. So copies of one station on different lines count as a single entry in sets and
 * maps.
 */
package cn.zaltador.metro.metroview.model

import com.baidu.mapapi.model.LatLng

import java.io.Serializable

class Station : Serializable {
    var id: Int = 0
    var lineId: Int = 0
    var code: String? = null
    /**
     * JvmName keeps the Java accessors as getcName and setcName instead of the default names;
     * aName, mX, mY and pName follow the same pattern.
     */
    @get:JvmName("getcName") @set:JvmName("setcName")
    var cName: String? = null
    @get:JvmName("getaName") @set:JvmName("setaName")
    var aName: String? = null
    var lon: Double = 0.0
    var lat: Double = 0.0
    var locationLon: Double = 0.0
    var locationLat: Double = 0.0
    var index: Int = 0
    @get:JvmName("getmX") @set:JvmName("setmX")
    var mX: Float = 0.toFloat()
    @get:JvmName("getmY") @set:JvmName("setmY")
    var mY: Float = 0.toFloat()
    var beginX: Float = 0.toFloat()
    var beginY: Float = 0.toFloat()
    var endX: Float = 0.toFloat()
    var endY: Float = 0.toFloat()
    var weight: Int = 0
    var isOpenedInLine: Boolean = false
    var isNearest: Boolean = false
    var lineOpened: Int = 0
    var opened: Int = 0
    @get:JvmName("getpName") @set:JvmName("setpName")
    var pName: String? = null
    var lineShortName: String? = null
    var lineName: String? = null
    var lineColor: String? = null
    var isCollect: Boolean = false
    var isHead: Boolean = false
    var loopLine: Int = 0
    var showStartEnd: Boolean = true
    var lineColorList: MutableList<String> = ArrayList()
    var preLineId: Int = 0
    var passLineList: MutableList<Line> = ArrayList()
    var facilityType: Int = 0
    var distance: Int = 0

    override fun toString(): String {
        return "$cName->"
    }

    override fun equals(obj: Any?): Boolean {
        return if (this === obj) {
            true
        } else if (obj is Station) {
            obj.cName == cName
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // A null name hashes to 0, and two stations with null names are equal, which keeps
        // hashCode consistent with equals.
        return cName?.hashCode() ?: 0
    }

    /**
     * Built from lat and lon, not from the location pair that hasLocation checks.
     */
    val latLng: LatLng
        get() = LatLng(lat, lon)

    /**
     * A coordinate of exactly 0.0 on either axis counts as having no location.
     */
    fun hasLocation(): Boolean {
        return locationLat != 0.0 && locationLon != 0.0
    }
}
