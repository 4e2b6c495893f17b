/*
 * Plain holder for one leg of a route, filled and read through paired accessors that check
 * nothing, so any field stays null until its setter is called.
 */
package cn.telrinex.libs.metro.bean;

import cn.zaltador.metro.metroview.model.Line;

import java.util.List;

/**
 * One ride of a route: on line from startStation to endStation, heading for directionStation (the
 * terminus in the direction of travel), passing viaStationList.
 */
public class TransferPart {
    private LineStation startStation;
    private LineStation endStation;
    private Line line;
    /**
     * Only this station tells which way along line the leg runs. The same start and end stations
     * alone do not fix a direction.
     */
    private LineStation directionStation;
    private List<LineStation> viaStationList;

    public LineStation getStartStation() {
        return startStation;
    }

    public void setStartStation(LineStation startStation) {
        this.startStation = startStation;
    }

    public LineStation getEndStation() {
        return endStation;
    }

    public void setEndStation(LineStation endStation) {
        this.endStation = endStation;
    }

    public Line getLine() {
        return line;
    }

    public void setLine(Line line) {
        this.line = line;
    }

    public LineStation getDirectionStation() {
        return directionStation;
    }

    public void setDirectionStation(LineStation directionStation) {
        this.directionStation = directionStation;
    }

    public List<LineStation> getViaStationList() {
        return viaStationList;
    }

    public void setViaStationList(List<LineStation> viaStationList) {
        // Stores the given list itself, not a copy, and the getter hands that same list back, so
        // changes made through either reach this leg.
        this.viaStationList = viaStationList;
    }
}
