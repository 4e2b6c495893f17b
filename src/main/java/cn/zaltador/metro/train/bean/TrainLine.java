/*
 * Serializable description of a metro line by id, info text and name. TransferBaseAdapter shows
 * the name as the line to ride and treats a name beginning with 步行线 as a walking leg.
 */
package cn.zaltador.metro.train.bean;

import java.io.Serializable;

public class TrainLine implements Serializable {
	private static final long serialVersionUID = -2014347306917612294L;
	private String lineId;
	private String lineInfo;
	private String lineName;

	public String getLineId() {
		return lineId;
	}

	public String getLineInfo() {
		return lineInfo;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setLineInfo(String lineInfo) {
		this.lineInfo = lineInfo;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

}
