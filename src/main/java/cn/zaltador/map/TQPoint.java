/*
 * Holds one map point as a serializable bean: id, name, content, coordinates and distance. Only
 * name, latitude and longitude have getters, and those are what TQMap reads back. With no
 * serialVersionUID declared, adding or removing fields changes the default serial id, so older
 * serialized copies will not read back.
 */
package cn.zaltador.map;

import java.io.Serializable;

/**
 * 地图插件上的一个点
 */
public class TQPoint implements Serializable {
	private int id;
	private String name;
	private String content;
	private double latitude;
	private double longitude;
	private double distance;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
