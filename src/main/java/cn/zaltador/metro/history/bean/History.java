/*
 * Holds one saved search record: a pair of cities, a kind string matching one of three constants,
 * fields specific to that kind, a date string and the database row id. Which fields matter depends
 * on the kind, and getDetail builds the one-line description from them. The hasUpdate flag has no
 * matching column in the history table, so it exists only in memory. The class implements
 * Serializable with a fixed serialVersionUID.
 */
package cn.zaltador.metro.history.bean;

import java.io.Serializable;

public class History implements Serializable {
    private static final long serialVersionUID = 748133482943790912L;
    
    //历史记录类型
    public static final String HISTORY_LINE = "LINE";
    /**
     * Kind values, like LINE above, are stored as they stand in the kind column and are compared
     * exactly, case-sensitively, by getDetail and the database manager.
     */
    public static final String HISTORY_STATION = "STATION";
    public static final String HISTORY_TRANSFER = "TRANSFER";
    
    /**
     * Row id assigned by SQLite on insert; a freshly constructed record keeps 0 until it is set
     * from a query.
     */
    private int _id;
    private String mCity;
    private String eCity;
    private String kind;
    private String busLine;
    private String startStation;
    private String endStation;
    private String busStation;
    private String historydate;
    /**
     * Not persisted; records read from the database always get false.
     */
    private boolean hasUpdate;

    public History() {
    }

    /**
     * Leaves _id at 0 and hasUpdate at false.
     */
    public History(String mCity, String eCity, String kind, String busLine,
            String startStation, String endStation, String busStation,
            String historydate) {
        super();
        this.mCity = mCity;
        this.eCity = eCity;
        this.kind = kind;
        this.busLine = busLine;
        this.startStation = startStation;
        this.endStation = endStation;
        this.busStation = busStation;
        this.historydate = historydate;
    }

    
    public String getBusLine() {
        return busLine;
    }

    public String getBusStation() {
        return busStation;
    }

    /**
     * Maps the kind to one text: LINE gives busLine, TRANSFER joins the two stations (start "A"
     * and end "B" give "A 到 B"), STATION gives busStation. Any other kind, including null, gives
     * null. A null station in TRANSFER becomes the text "null" through string concatenation.
     */
    public String getDetail(){
        String detail = null;
       if(HISTORY_LINE.equals(kind)){
           detail = busLine;
       }else if(HISTORY_TRANSFER.equals(kind)){
           detail = startStation+" 到 "+endStation;
       }else if(HISTORY_STATION.equals(kind)){
           detail = busStation;
       }
       return detail;
    }
    public String getEndStation() {
        return endStation;
    }

    public String getHistorydate() {
        return historydate;
    }

    
    public String getKind() {
        return kind;
    }
    
    public String getStartStation() {
        return startStation;
    }


    public int get_id() {
        return _id;
    }

    public String geteCity() {
        return eCity;
    }

    public String getmCity() {
        return mCity;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setBusLine(String busLine) {
        this.busLine = busLine;
    }
    public void setBusStation(String busStation) {
        this.busStation = busStation;
    }
    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }
    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
    public void setHistorydate(String historydate) {
        this.historydate = historydate;
    }
    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public void seteCity(String eCity) {
        this.eCity = eCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }



}
