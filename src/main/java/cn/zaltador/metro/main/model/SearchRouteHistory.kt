package cn.zaltador.metro.main.model

import android.os.Parcel
import android.os.Parcelable
import cn.zaltador.metro.metroview.model.Station

/**
 * A saved route search: one start and one end station, flattened into s- and e-prefixed fields so
 * each can be rebuilt as a Station.
 */
class SearchRouteHistory : Parcelable {

    var city: String? = null

    var version: Int = 0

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
     * Set when the object is created, not when a station is set.
     */
    var updateTime: Long = System.currentTimeMillis()

    /**
     * Keep in step with startStation: every field copied here is restored there, so a new Station
     * field must be added to both.
     */
    fun setStart(station: Station) {
        // The name is non-null here, so a missing name is stored as an empty string.
        sStationName = station.getCName() ?: ""
        sStationId = station.getId()
        sLineName = station.getLineShortName()
        sLineId = station.getLineId()
        sLineColor = station.getLineColor()
        smX = station.getMX()
        smY = station.getMY()
        sbeginX = station.getBeginX()
        sbeginY = station.getBeginY()
        sendX = station.getEndX()
        sendY = station.getEndY()
        slon = station.getLon()
        slat = station.getLat()
        sStationPName = station.getPName()
    }

    /**
     * Mirror of setStart for the e-prefixed fields; keep it matched with endStation.
     */
    fun setEnd(station: Station) {
        eStationName = station.getCName() ?: ""
        eStationId = station.getId()
        eLineName = station.getLineShortName()
        eLineId = station.getLineId()
        eLineColor = station.getLineColor()
        emX = station.getMX()
        emY = station.getMY()
        ebeginX = station.getBeginX()
        ebeginY = station.getBeginY()
        eendX = station.getEndX()
        eendY = station.getEndY()
        elon = station.getLon()
        elat = station.getLat()
        eStationPName = station.getPName()
    }

    /**
     * Builds a new Station on every read, so changes to the result never reach this record.
     */
    val startStation: Station
        get() {
            val station = Station()
            station.setLineShortName(sLineName)
            station.setLineId(sLineId)
            station.setLineColor(sLineColor)
            station.setCName(sStationName)
            station.setPName(sStationPName)
            station.setId(sStationId)
            station.setBeginX(sbeginX)
            station.setBeginY(sbeginY)
            station.setEndX(sendX)
            station.setEndY(sendY)
            station.setMX(smX)
            station.setMY(smY)
            station.setLat(slat)
            station.setLon(slon)
            return station
        }

    /**
     * Also builds a fresh Station per read; the setters run in a different order from startStation
     * but cover the same fields.
     */
    val endStation: Station
        get() {
            val station = Station()
            station.setLineShortName(eLineName)
            station.setPName(eStationPName)
            station.setLineId(eLineId)
            station.setLineColor(eLineColor)
            station.setCName(eStationName)
            station.setId(eStationId)
            station.setBeginX(ebeginX)
            station.setBeginY(ebeginY)
            station.setEndX(eendX)
            station.setEndY(eendY)
            station.setMX(emX)
            station.setMY(emY)
            station.setLat(elat)
            station.setLon(elon)
            return station
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchRouteHistory> {
            override fun newArray(size: Int): Array<SearchRouteHistory?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): SearchRouteHistory {
                return SearchRouteHistory().apply {
                    source.readInt()
                }
            }
        }
    }
}
