/*
 * Serializable route plan holding totals for time, price, station count and transfers, plus the
 * ordered list of legs. The totals are stored as given and are not derived from subPlanSet here.
 */
package cn.zaltador.metro.train.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainTransfer implements Serializable {
	private static final long serialVersionUID = 5570278390495250536L;
	private int totalTime;
	private float tPrice;
	private int totalStation;
	private int transferTimes;
	/**
	 * TransferBaseAdapter builds one row per leg in this order, plus a destination row; null
	 * yields an empty list.
	 */
	private ArrayList<SubPlan> subPlanSet;

	public ArrayList<SubPlan> getSubPlanSet() {
		return subPlanSet;
	}

	public int getTotalStation() {
		return totalStation;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public int getTransferTimes() {
		return transferTimes;
	}

	public float gettPrice() {
		return tPrice;
	}

	public void setSubPlanSet(ArrayList<SubPlan> subPlanSet) {
		this.subPlanSet = subPlanSet;
	}

	public void setTotalStation(int totalStation) {
		this.totalStation = totalStation;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public void setTransferTimes(int transferTimes) {
		this.transferTimes = transferTimes;
	}

	public void settPrice(float tPrice) {
		this.tPrice = tPrice;
	}

}
