/*
 * One leg of a route: the station where it starts, the line ridden, the station where it ends, the
 * stations passed between them and a direction text. TransferBaseAdapter renders each leg as a
 * row, shows its stop count as the via stations plus one, and lists those stations when expanded.
 */
package cn.zaltador.metro.train.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubPlan implements Serializable {
	private static final long serialVersionUID = -1092458605080755086L;
	private TrainStation startStation;
	private TrainLine line;
	private TrainStation endStation;
	private ArrayList<TrainStation> viaStations;
	/**
	 * Shown between 往 and 方向 in a ride row, so a direction X reads 往X方向.
	 */
	private String direction;

	public String getDirection() {
		return direction;
	}

	public TrainStation getEndStation() {
		return endStation;
	}

	public TrainLine getLine() {
		return line;
	}

	public TrainStation getStartStation() {
		return startStation;
	}

	public ArrayList<TrainStation> getViaStations() {
		return viaStations;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setEndStation(TrainStation endStation) {
		this.endStation = endStation;
	}

	public void setLine(TrainLine line) {
		this.line = line;
	}

	public void setStartStation(TrainStation startStation) {
		this.startStation = startStation;
	}

	public void setViaStations(ArrayList<TrainStation> viaStations) {
		this.viaStations = viaStations;
	}

}
