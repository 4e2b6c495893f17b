/*
 * Serializable record of three lists: a mixed line set, the transfer stations and the lines
 * transferred to. Each list starts empty rather than null, so a getter returns a usable list until
 * a setter replaces it. The getters hand out the live lists, so a caller's changes alter the
 * record.
 */
package cn.zaltador.metro.train.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TempPlanRecord implements Serializable {
	private static final long serialVersionUID = 8576127525990369303L;
	private ArrayList<TrainLine> mixLinesSet = new ArrayList<TrainLine>();
	private ArrayList<TrainStation> transferStations = new ArrayList<TrainStation>();// 换乘站集合
	private ArrayList<TrainLine> transferLines = new ArrayList<TrainLine>();// 换乘的地铁线路

	public ArrayList<TrainLine> getMixLinesSet() {
		return mixLinesSet;
	}

	public ArrayList<TrainLine> getTransferLines() {
		return transferLines;
	}

	public ArrayList<TrainStation> getTransferStations() {
		return transferStations;
	}

	public void setMixLinesSet(ArrayList<TrainLine> mixLinesSet) {
		this.mixLinesSet = mixLinesSet;
	}

	public void setTransferLines(ArrayList<TrainLine> transferLines) {
		this.transferLines = transferLines;
	}

	public void setTransferStations(ArrayList<TrainStation> transferStations) {
		this.transferStations = transferStations;
	}

}
