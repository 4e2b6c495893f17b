/*
 * Stores one searched route as flat copies of its start and end station attributes, with a city, a
 * version and an update time. setStart and setEnd copy values out of a Station, and startStation
 * and endStation build new Station objects from those copies. writeToParcel and CREATOR move every
 * property through a Parcel in one shared order, so any field added, removed or reordered must
 * change both in step.
 */
package cn.zaltador.metro.main.model

import android.os.Parcel
import android.os.Parcelable
import cn.zaltador.metro.metroview.model.Station

class SearchRouteHistory : Parcelable {

    var city: String? = null

    var version: Int = 0

    /**
     * Non-null with an empty default; setStart and createFromParcel turn a null source into an
     * empty string, so this property never holds null.
     */
    var sStationName: String = ""//起点名称
    var sStationPName: String? = null
    var sStationId: Int = 0
    var sLineId: Int = 0//起点的lineId
    var sLineName: String? = null
    var sLineColor: String? = null
    var smY: Float = 0.toFloat()
    var smX: Float = 0.toFloat()
    var sbeginX: Float = 0.toFloat()
    var sbeginY: Float = 0.toFloat()
    var sendX: Float = 0.toFloat()
    var sendY: Float = 0.toFloat()
    var slon: Double = 0.toDouble()
    var slat: Double = 0.toDouble()

    /**
     * Kept non-null the same way as sStationName, through setEnd and createFromParcel.
     */
    var eStationName: String = ""//终点名称
    var eStationPName: String? = null
    var eStationId: Int = 0
    var eLineId: Int = 0//终点的lineId
    var eLineName: String? = null
    var eLineColor: String? = null
    var emY: Float = 0.toFloat()
    var emX: Float = 0.toFloat()
    var ebeginX: Float = 0.toFloat()
    var ebeginY: Float = 0.toFloat()
    var eendX: Float = 0.toFloat()
    var eendY: Float = 0.toFloat()
    var elon: Double = 0.toDouble()
    var elat: Double = 0.toDouble()

    /**
     * Defaults to the creation time in milliseconds; createFromParcel replaces it with the
     * parcelled value, so an unparcelled copy keeps the original time.
     */
    var updateTime: Long = System.currentTimeMillis()

    /**
     * Copies fourteen start attributes out of station and keeps no reference to it, so later edits
     * to that Station never reach this record; updateTime and the end fields are left unchanged.
     */
    fun setStart(station: Station) {
        sStationName = station.cName ?: ""
        sStationId = station.id
        sLineName = station.lineShortName
        sLineId = station.lineId
        sLineColor = station.lineColor
        smX = station.mX
        smY = station.mY
        sbeginX = station.beginX
        sbeginY = station.beginY
        sendX = station.endX
        sendY = station.endY
        slon = station.lon
        slat = station.lat
        sStationPName = station.pName
    }

    /**
     * Mirrors setStart for the e-prefixed fields; each end can be replaced without touching the
     * other.
     */
    fun setEnd(station: Station) {
        eStationName = station.cName ?: ""
        eStationId = station.id
        eLineName = station.lineShortName
        eLineId = station.lineId
        eLineColor = station.lineColor
        emX = station.mX
        emY = station.mY
        ebeginX = station.beginX
        ebeginY = station.beginY
        eendX = station.endX
        eendY = station.endY
        elon = station.lon
        elat = station.lat
        eStationPName = station.pName
    }

    /**
     * Builds a new Station on every read from the same fourteen fields that setStart fills, so
     * edits to the returned object don't change this record; any other Station property keeps its
     * Station() default. Example: after setStart(a) with a null a.cName, startStation.id equals
     * a.id and cName reads back as an empty string.
     */
    val startStation: Station
        get() {
            val station = Station()
            station.lineShortName = sLineName
            station.lineId = sLineId
            station.lineColor = sLineColor
            station.cName = sStationName
            station.pName = sStationPName
            station.id = sStationId
            station.beginX = sbeginX
            station.beginY = sbeginY
            station.endX = sendX
            station.endY = sendY
            station.mX = smX
            station.mY = smY
            station.lat = slat
            station.lon = slon
            return station
        }

    /**
     * Same as startStation for the end fields; if setEnd was never called, this yields a Station
     * with id 0 and an empty cName.
     */
    val endStation: Station
        get() {
            val station = Station()
            station.lineShortName = eLineName
            station.pName = eStationPName
            station.lineId = eLineId
            station.lineColor = eLineColor
            station.cName = eStationName
            station.id = eStationId
            station.beginX = ebeginX
            station.beginY = ebeginY
            station.endX = eendX
            station.endY = eendY
            station.mX = emX
            station.mY = emY
            station.lat = elat
            station.lon = elon
            return station
        }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * flag is ignored. Nullable strings are written as Parcel null markers, and readString turns
     * them back into null.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        // Every field, in declaration order; createFromParcel reads them back in the same order.
        dest.writeString(city)
        dest.writeInt(version)
        dest.writeString(sStationName)
        dest.writeString(sStationPName)
        dest.writeInt(sStationId)
        dest.writeInt(sLineId)
        dest.writeString(sLineName)
        dest.writeString(sLineColor)
        dest.writeFloat(smY)
        dest.writeFloat(smX)
        dest.writeFloat(sbeginX)
        dest.writeFloat(sbeginY)
        dest.writeFloat(sendX)
        dest.writeFloat(sendY)
        dest.writeDouble(slon)
        dest.writeDouble(slat)
        dest.writeString(eStationName)
        dest.writeString(eStationPName)
        dest.writeInt(eStationId)
        dest.writeInt(eLineId)
        dest.writeString(eLineName)
        dest.writeString(eLineColor)
        dest.writeFloat(emY)
        dest.writeFloat(emX)
        dest.writeFloat(ebeginX)
        dest.writeFloat(ebeginY)
        dest.writeFloat(eendX)
        dest.writeFloat(eendY)
        dest.writeDouble(elon)
        dest.writeDouble(elat)
        // Written last, so it must also be read last in createFromParcel.
        dest.writeLong(updateTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchRouteHistory> {
            // Returns an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<SearchRouteHistory?> {
                return arrayOfNulls(size)
            }

            // Starts from a default instance and overwrites every property in the order
            // writeToParcel used; a mismatched type or order would shift every later value.
            override fun createFromParcel(source: Parcel): SearchRouteHistory {
                return SearchRouteHistory().apply {
                    city = source.readString()
                    version = source.readInt()
                    // Falling back to an empty string keeps this non-null property valid if the
                    // parcel holds a null string.
                    sStationName = source.readString() ?: ""
                    sStationPName = source.readString()
                    sStationId = source.readInt()
                    sLineId = source.readInt()
                    sLineName = source.readString()
                    sLineColor = source.readString()
                    smY = source.readFloat()
                    smX = source.readFloat()
                    sbeginX = source.readFloat()
                    sbeginY = source.readFloat()
                    sendX = source.readFloat()
                    sendY = source.readFloat()
                    slon = source.readDouble()
                    slat = source.readDouble()
                    eStationName = source.readString() ?: ""
                    eStationPName = source.readString()
                    eStationId = source.readInt()
                    eLineId = source.readInt()
                    eLineName = source.readString()
                    eLineColor = source.readString()
                    emY = source.readFloat()
                    emX = source.readFloat()
                    ebeginX = source.readFloat()
                    ebeginY = source.readFloat()
                    eendX = source.readFloat()
                    eendY = source.readFloat()
                    elon = source.readDouble()
                    elat = source.readDouble()
                    updateTime = source.readLong()
                }
            }
        }
    }
}
