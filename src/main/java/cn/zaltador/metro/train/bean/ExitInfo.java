/*
 * Serializable holder for one station exit, keeping a station name, the exit's name and its
 * address, which are set and read through plain accessors with no checks.
 */
package cn.zaltador.metro.train.bean;

import java.io.Serializable;

public class ExitInfo implements Serializable {
	private static final long serialVersionUID = -2014347306917612294L;
	private String cname;
	private String exitName;
	private String addr;

	public String getAddr() {
		return addr;
	}

	public String getCname() {
		return cname;
	}

	public String getExitName() {
		return exitName;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setExitName(String exitName) {
		this.exitName = exitName;
	}

}
