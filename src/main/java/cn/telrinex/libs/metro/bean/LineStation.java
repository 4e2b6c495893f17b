/*
 * Row model for a line screen: a Station plus its line id, pm, maxPm, time, kind, transfer flag
 * and start and end times. Equality and hashing both use lineId, kind, pm and the station, so the
 * same station on two lines counts as two entries. The time getters turn a dash placeholder into
 * "- : -".
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.metroview.model.Station;

import android.support.annotation.RequiresApi;

import java.util.Objects;

/**
 * 线路界面显示线路/站点/时间等信息
 */

public class LineStation {
    //线路id
    private int lineId;
    private int pm;
    private int maxPm;
    private int time;
    //线路始发时间
    private String sTime;
    //线路终点时间
    private String eTime;
    //是否换乘站
    private boolean isTransfer;
    private int kind;
    //站点信息
    private Station station;

    public int getMaxPm() {
        return maxPm;
    }

    public void setMaxPm(int maxPm) {
        this.maxPm = maxPm;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public Station getStation() {
        return station;
    }

    public void setStation(Station station) {
        this.station = station;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    public boolean isTransfer() {
        return isTransfer;
    }

    public void setTransfer(boolean transfer) {
        isTransfer = transfer;
    }

    public String getsTime() {
        // Either dash form is replaced and written back to the field, so "—" becomes "- : -" and
        // later calls return that directly; any other value is returned unchanged.
        if (sTime.equals("--")||sTime.equals("—")){
            sTime="- : -";
        }
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String geteTime() {
        if (eTime.equals("--")||eTime.equals("—")){
            eTime="- : -";
        }
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LineStation that = (LineStation) o;

        if (lineId != that.lineId) return false;
        if (kind != that.kind) return false;
        if (pm != that.pm) return false;
        // Station equality decides the result, after the cheaper int fields have been checked.
        return station.equals(that.station);
    }

    /**
     * Needed because java.util.Objects exists only from API 19; the four hashed fields are the
     * ones equals compares.
     */
    @RequiresApi(api = 19)
    @Override
    public int hashCode() {
        return Objects.hash(lineId, station, kind,pm);
    }
}
