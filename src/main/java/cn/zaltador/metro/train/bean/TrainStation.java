/*
 * Serializable record of one station as it sits on a line: its line id, names, info and exit text,
 * neighbour times and lengths, a transfer value, a kind, and several coordinate sets. The class
 * only stores these values through getters and setters and computes or checks none of them. Of all
 * these fields, the adapters read only the cName display name.
 */
package cn.zaltador.metro.train.bean;

import java.io.Serializable;

public class TrainStation implements Serializable {
	private static final long serialVersionUID = -2099060149900702863L;
	private String lineId;
	private int pm;
	/**
	 * Display name shown in route rows, and passed as the StationName extra when a station title
	 * is tapped.
	 */
	private String cName;
	private String pName;
	private String stationInfo;
	private String exitInfo;
	private int preTime;
	private int nextTime;
	/**
	 * Held as strings, unlike the float coordinates below; no parsing happens in this class.
	 */
	private String x;
	private String y;
	
	private String lot; // 经度
	private String lat; // 纬度
	
	private int transfer;
	private float preLen; // 前驱
	private float nextLen; // 后继
	private int kind;
	/**
	 * The begin, end and m coordinate pairs are floats stored independently; nothing here keeps
	 * them consistent with x, y or with each other.
	 */
	private float begin_x;
	private float begin_y;
	private float end_x;
	private float end_y;
	private float m_x;
	private float m_y;

	public float getBegin_x() {
		return begin_x;
	}

	public float getBegin_y() {
		return begin_y;
	}

	public float getEnd_x() {
		return end_x;
	}

	public float getEnd_y() {
		return end_y;
	}

	public String getExitInfo() {
		return exitInfo;
	}

	public int getKind() {
		return kind;
	}

	public String getLat() {
		return lat;
	}

	public String getLineId() {
		return lineId;
	}

	public String getLot() {
		return lot;
	}

	public float getM_x() {
		return m_x;
	}

	public float getM_y() {
		return m_y;
	}

	public float getNextLen() {
		return nextLen;
	}

	public int getNextTime() {
		return nextTime;
	}

	public int getPm() {
		return pm;
	}

	public float getPreLen() {
		return preLen;
	}

	public int getPreTime() {
		return preTime;
	}

	public String getStationInfo() {
		return stationInfo;
	}

	public int getTransfer() {
		return transfer;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

	public String getcName() {
		return cName;
	}

	public String getpName() {
		return pName;
	}

	public void setBegin_x(float begin_x) {
		this.begin_x = begin_x;
	}

	public void setBegin_y(float begin_y) {
		this.begin_y = begin_y;
	}

	public void setEnd_x(float end_x) {
		this.end_x = end_x;
	}

	public void setEnd_y(float end_y) {
		this.end_y = end_y;
	}

	public void setExitInfo(String exitInfo) {
		this.exitInfo = exitInfo;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setLot(String lot) {
		this.lot = lot;
	}

	public void setM_x(float m_x) {
		this.m_x = m_x;
	}

	public void setM_y(float m_y) {
		this.m_y = m_y;
	}

	public void setNextLen(float nextLen) {
		this.nextLen = nextLen;
	}

	public void setNextTime(int nextTime) {
		this.nextTime = nextTime;
	}

	public void setPm(int pm) {
		this.pm = pm;
	}

	public void setPreLen(float preLen) {
		this.preLen = preLen;
	}

	public void setPreTime(int preTime) {
		this.preTime = preTime;
	}

	public void setStationInfo(String stationInfo) {
		this.stationInfo = stationInfo;
	}

	public void setTransfer(int transfer) {
		this.transfer = transfer;
	}

	public void setX(String x) {
		this.x = x;
	}

	public void setY(String y) {
		this.y = y;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	/**
	 * Lists every field by name for logging; a field added later must be added here by hand to
	 * appear.
	 */
	@Override
	public String toString() {
		return "TrainStation [lineId=" + lineId + ", pm=" + pm + ", cName=" + cName + ", pName=" + pName
				+ ", stationInfo=" + stationInfo + ", exitInfo=" + exitInfo + ", preTime=" + preTime + ", nextTime="
				+ nextTime + ", x=" + x + ", y=" + y + ", lot=" + lot + ", lat=" + lat + ", transfer=" + transfer
				+ ", preLen=" + preLen + ", nextLen=" + nextLen + ", kind=" + kind + ", begin_x=" + begin_x
				+ ", begin_y=" + begin_y + ", end_x=" + end_x + ", end_y=" + end_y + ", m_x=" + m_x + ", m_y=" + m_y
				+ "]";
	}

}
