/*
 * Holds one saved start-to-end route search as flat fields: one block for the start station and a
 * matching block for the end station, so the record can be stored and read back field by field.
 * getStartStation and getEndStation each rebuild a Station from their own block by copying the
 * line, name, id, the three pairs of screen coordinates and the geographic position. Each call
 * creates a new Station, so changing the returned object does not change this record. The other
 * members are plain accessors with no checks, so any field left unset keeps its Java default of 0,
 * 0.0 or null.
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.metroview.model.Station;

/**
 * 常用搜索路线实体
 *
 * 地图版本仅为标识
 */
public class SearchRouteHistory {
    /**
     * Only stored and returned; nothing in this class compares records or orders them by this
     * value.
     */
    private long updateTime;// 更新时间
    private String city;// 所在城市
    /**
     * Fields with an s prefix describe the start station, and fields with an e prefix (from
     * eStationId on) describe the end station; each station builder reads only its own prefix.
     */
    private int sStationId;// 起点站ID
    private String sStationName; // 起点站名
    private String sStationPName; // 起点站英文名
    private int sLineId; // 起点站路线ID
    private String sLineName; // 起点站路线名
    /**
     * The colour text is passed to the Station unchanged; nothing here parses or checks its
     * format.
     */
    private String sLineColor; // 起点线路站路网标识色值 例如 #007ece
    /**
     * Screen-space values are float and geographic ones are double; both are copied as they are,
     * and no conversion between the two coordinate systems happens here.
     */
    private float sbeginX; // 屏幕坐标系：路网起始坐标X
    private float sbeginY; // 屏幕坐标系：路网起始坐标Y
    private float sendX; // 屏幕坐标系：路网结束坐标X
    private float sendY; // 屏幕坐标系：路网结束坐标Y
    private float smX; // 屏幕坐标系：站点坐标X
    private float smY; // 屏幕坐标系：站点坐标Y
    private double slon; // 地理坐标系：起点站经度
    private double slat; // 地理坐标系：起点站纬度
    private int eStationId;// 终点站ID
    private String eStationName; // 终点站名
    private String eStationPName; // 终点站英文名
    private int eLineId; // 终点站路线ID
    private String eLineName; // 终点站路线名
    private String eLineColor; // 终点线路站路网标识色值 例如 #007ece
    private float ebeginX; // 屏幕坐标系：路网起始坐标X
    private float ebeginY; // 屏幕坐标系：路网起始坐标Y
    private float eendX; // 屏幕坐标系：路网结束坐标X
    private float eendY; // 屏幕坐标系：路网结束坐标Y
    private float emX; // 屏幕坐标系：站点坐标X
    private float emY; // 屏幕坐标系：站点坐标Y
    private double elon; // 地理坐标系：终点站经度
    private double elat; // 地理坐标系：终点站纬度
    /**
     * Neither station builder copies this into the Station, so a caller that must match a record
     * against the current map data has to read getVersion itself.
     */
    private int version; // 路网数据地图版本

    /**
     * Builds a fresh Station from the s-prefixed fields only: sLineName goes into the Station's
     * short line name, and city, updateTime and version are not carried over.
     */
    public Station getStartStation() {
        Station station = new Station();
        station.setLineShortName(sLineName);
        station.setLineId(sLineId);
        station.setLineColor(sLineColor);
        station.setcName(sStationName);
        station.setpName(sStationPName);
        station.setId(sStationId);
        station.setBeginX(sbeginX);
        station.setBeginY(sbeginY);
        station.setEndX(sendX);
        station.setEndY(sendY);
        station.setmX(smX);
        station.setmY(smY);
        station.setLat(slat);
        station.setLon(slon);
        station.setpName(sStationPName);

        return station;
    }
    /**
     * Does the same as getStartStation over the e-prefixed fields; the setters run in a different
     * order but receive the same kinds of values, so both ends come back in one consistent form.
     */
    public Station getEndStation() {
        Station station = new Station();
        station.setLineShortName(eLineName);
        station.setpName(eStationPName);
        station.setLineId(eLineId);
        station.setLineColor(eLineColor);
        station.setcName(eStationName);
        station.setId(eStationId);
        station.setBeginX(ebeginX);
        station.setBeginY(ebeginY);
        station.setEndX(eendX);
        station.setEndY(eendY);
        station.setmX(emX);
        station.setmY(emY);
        station.setLat(elat);
        station.setLon(elon);
        station.setpName(eStationPName);

        return station;
    }

    /**
     * The accessors below store and return values without validation; the String fields stay null
     * until they are set.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getsStationId() {
        return sStationId;
    }

    public void setsStationId(int sStationId) {
        this.sStationId = sStationId;
    }

    public String getsStationName() {
        return sStationName;
    }

    public void setsStationName(String sStationName) {
        this.sStationName = sStationName;
    }

    public int getsLineId() {
        return sLineId;
    }

    public void setsLineId(int sLineId) {
        this.sLineId = sLineId;
    }

    public String getsLineName() {
        return sLineName;
    }

    public void setsLineName(String sLineName) {
        this.sLineName = sLineName;
    }

    public String getsLineColor() {
        return sLineColor;
    }

    public void setsLineColor(String sLineColor) {
        this.sLineColor = sLineColor;
    }

    public int geteStationId() {
        return eStationId;
    }

    public void seteStationId(int eStationId) {
        this.eStationId = eStationId;
    }

    public String geteStationName() {
        return eStationName;
    }

    public void seteStationName(String eStationName) {
        this.eStationName = eStationName;
    }

    public int geteLineId() {
        return eLineId;
    }

    public void seteLineId(int eLineId) {
        this.eLineId = eLineId;
    }

    public String geteLineName() {
        return eLineName;
    }

    public void seteLineName(String eLineName) {
        this.eLineName = eLineName;
    }

    public String geteLineColor() {
        return eLineColor;
    }

    public void seteLineColor(String eLineColor) {
        this.eLineColor = eLineColor;
    }

    public double getSlon() {
        return slon;
    }

    public void setSlon(double slon) {
        this.slon = slon;
    }

    public double getSlat() {
        return slat;
    }

    public void setSlat(double slat) {
        this.slat = slat;
    }

    public float getSbeginX() {
        return sbeginX;
    }

    public void setSbeginX(float sbeginX) {
        this.sbeginX = sbeginX;
    }

    public float getSbeginY() {
        return sbeginY;
    }

    public void setSbeginY(float sbeginY) {
        this.sbeginY = sbeginY;
    }

    public float getSendX() {
        return sendX;
    }

    public void setSendX(float sendX) {
        this.sendX = sendX;
    }

    public float getSendY() {
        return sendY;
    }

    public void setSendY(float sendY) {
        this.sendY = sendY;
    }

    public float getSmX() {
        return smX;
    }

    public void setSmX(float smX) {
        this.smX = smX;
    }

    public float getSmY() {
        return smY;
    }

    public void setSmY(float smY) {
        this.smY = smY;
    }

    public double getElon() {
        return elon;
    }

    public void setElon(double elon) {
        this.elon = elon;
    }

    public double getElat() {
        return elat;
    }

    public void setElat(double elat) {
        this.elat = elat;
    }

    public float getEbeginX() {
        return ebeginX;
    }

    public void setEbeginX(float ebeginX) {
        this.ebeginX = ebeginX;
    }

    public float getEbeginY() {
        return ebeginY;
    }

    public void setEbeginY(float ebeginY) {
        this.ebeginY = ebeginY;
    }

    public float getEendX() {
        return eendX;
    }

    public void setEendX(float eendX) {
        this.eendX = eendX;
    }

    public float getEendY() {
        return eendY;
    }

    public void setEendY(float eendY) {
        this.eendY = eendY;
    }

    public float getEmX() {
        return emX;
    }

    public void setEmX(float emX) {
        this.emX = emX;
    }

    public float getEmY() {
        return emY;
    }

    public void setEmY(float emY) {
        this.emY = emY;
    }

    public String getsStationPName() {
        return sStationPName;
    }

    public void setsStationPName(String sStationPName) {
        this.sStationPName = sStationPName;
    }

    public String geteStationPName() {
        return eStationPName;
    }

    public void seteStationPName(String eStationPName) {
        this.eStationPName = eStationPName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
