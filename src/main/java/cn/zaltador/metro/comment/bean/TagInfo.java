/*
 * Tag data for one entry: a city tag id, a station or line tag id, a display name and a map of
 * line tag ids. It extends ResponseState, so it also carries an error code and message.
 */
package cn.zaltador.metro.comment.bean;

import java.util.HashMap;

public class TagInfo extends ResponseState {

	private static final long serialVersionUID = 7081740111491667841L;

	public static final String NODE_TAG_ID = "id";
	
	public static final String NODE_TAG_NAME = "tagname";
	
	private String cityTagId;

	private String stationOrLineTagId;

	private String name;

	/**
	 * The map is stored and returned by reference, so a caller that edits it changes this object.
	 */
	private HashMap<String, String> lineTagIds;
	
	public String getCityTagId() {
		return cityTagId;
	}

	public HashMap<String, String> getLineTagIds() {
		return lineTagIds;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public String getStationOrLineTagId() {
		return stationOrLineTagId;
	}

	public void setCityTagId(String cityTagId) {
		this.cityTagId = cityTagId;
	}

	public void setLineTagIds(HashMap<String, String> lineTagIds) {
		this.lineTagIds = lineTagIds;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The parameter name aside, this sets stationOrLineTagId.
	 */
	public void setStationOrLineTagId(String stationTagId) {
		this.stationOrLineTagId = stationTagId;
	}

}
