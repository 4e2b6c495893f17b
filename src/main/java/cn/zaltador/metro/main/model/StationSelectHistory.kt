/*
 * Holds a flattened copy of one selected station so it can be stored as a history entry and
 * rebuilt later. setStation copies the station's name, id, line, colour, coordinates and drawing
 * positions into the s-prefixed fields, and getStation builds a fresh Station from those same
 * fields. Neither method touches city or updateTime, so callers set those separately.
 */
package cn.zaltador.metro.main.model

import cn.zaltador.metro.metroview.model.Station

/**
 * updateTime defaults to the moment this object is constructed, not when setStation runs, so a
 * reused entry keeps its old time unless it is set again.
 */
data class StationSelectHistory(var updateTime:Long = System.currentTimeMillis(),//更新时间
                                var city:String? = null,//城市名
                                var sStationId:Int = 0,
                                var sStationName: String? = null,
                                var sStationPName: String? = null,
                                var sLineId:Int = 0,
                                var sLineName: String? = null,
                                var sLineColor: String? = null,
                                var slon:Double = 0.0,
                                var slat:Double = 0.0,
                                var sbeginX: Float = 0f,
                                var sbeginY: Float = 0f,
                                var sendX: Float = 0f,
                                var sendY: Float = 0f,
                                var smX: Float = 0f,
                                var smY: Float = 0f){
    fun setStation(station: Station){
        sStationName = station.cName
        sStationId = station.id
        sLineName = station.lineShortName
        sLineId = station.lineId
        sLineColor = station.lineColor
        smY = station.mY
        smX = station.mX
        sbeginX = station.beginX
        sbeginY = station.beginY
        sendX = station.endX
        sendY = station.endY
        slon = station.lon
        slat = station.lat
        sStationPName = station.pName
    }

    /**
     * Returns a new Station on each call. Any Station property not assigned here keeps the value
     * Station() gives it.
     */
    fun getStation():Station{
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

}
