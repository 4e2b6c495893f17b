package cn.zaltador.metro.main.model

import cn.zaltador.metro.metroview.model.Station

/**
 * Flat copy of one chosen station plus the city and time, so a history record holds no Station
 * object. updateTime defaults to the moment this instance is built.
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
    /**
     * Copies the fourteen station fields only; city and updateTime keep their values, so the
     * caller sets those.
     */
    fun setStation(station: Station){
        sStationName = station.getCName()
        sStationId = station.getId()
        sLineName = station.getLineShortName()
        sLineId = station.getLineId()
        sLineColor = station.getLineColor()
        smY = station.getMY()
        smX = station.getMX()
        sbeginX = station.getBeginX()
        sbeginY = station.getBeginY()
        sendX = station.getEndX()
        sendY = station.getEndY()
        slon = station.getLon()
        slat = station.getLat()
        sStationPName = station.getPName()
    }

    /**
     * Builds a new Station on every call from the stored fields, so edits to the result are not
     * written back here.
     */
    fun getStation():Station{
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

}
