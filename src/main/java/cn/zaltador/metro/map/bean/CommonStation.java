/*
 * Mutable bean holding a station's name and coordinates as strings, exposed only through plain
 * getters and setters.
 */
package cn.zaltador.metro.map.bean;

/**
 * 站点名称与经纬度
 */
public class CommonStation {
	private String name;
	/**
	 * Coordinates stay unparsed text; no range or format check, so null or any string is stored as
	 * given.
	 */
	private String lat;
	private String lon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}
}
