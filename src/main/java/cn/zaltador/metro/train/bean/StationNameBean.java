/*
 * Plain holder for a station's names and its exit information, all kept as strings; unlike the
 * other beans here it is not Serializable, so it can't travel as a Serializable extra.
 */
package cn.zaltador.metro.train.bean;

public class StationNameBean {
	private String cName;
	private String exitInfo;
	private String aName;
	private String pName;

	public String getExitInfo() {
		return exitInfo;
	}

	public String getaName() {
		return aName;
	}

	public String getcName() {
		return cName;
	}

	public String getpName() {
		return pName;
	}

	public void setExitInfo(String exitInfo) {
		this.exitInfo = exitInfo;
	}

	public void setaName(String aName) {
		this.aName = aName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

}
