/*
 * Collects three lists for a route: mixLine and transferLineList hold Line objects, and
 * transferStationList holds Station objects. Each list starts empty rather than null, so callers
 * can add to it at once. The getters return the lists themselves, so additions made through them
 * change this record. The setters replace a list outright and accept null.
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.Station;

import java.io.Serializable;
import java.util.ArrayList;

public class TransferRecord implements Serializable {
    private ArrayList<Line> mixLine = new ArrayList<>();
    private ArrayList<Line> transferLineList = new ArrayList<>();
    private ArrayList<Station> transferStationList = new ArrayList<>();

    public ArrayList<Line> getMixLine() {
        return mixLine;
    }

    public void setMixLine(ArrayList<Line> mixLine) {
        this.mixLine = mixLine;
    }

    public ArrayList<Line> getTransferLineList() {
        return transferLineList;
    }

    public void setTransferLineList(ArrayList<Line> transferLineList) {
        this.transferLineList = transferLineList;
    }

    public ArrayList<Station> getTransferStationList() {
        return transferStationList;
    }

    public void setTransferStationList(ArrayList<Station> transferStationList) {
        this.transferStationList = transferStationList;
    }
}
