package com.zaltador.oauth.vo;

import java.io.Serializable;

/**
 * 地区信息
 */
public class AreaInfo implements Serializable{
	/**
	 * Instances serialized earlier only read back while this value stays the same.
	 */
	private static final long serialVersionUID = -3769227774663531923L;
	/**
	 * Node names for the fields. This key reads "disorder" while the field and its accessors read
	 * "disordr", so matching the key string against the property name finds nothing.
	 */
	public static final String  N_Disorder = "disorder";
	public static final	String	N_ID = "id";
	public static final	String	N_Name = "name";
	public static final	String	N_Reid = "reid";
	
	private	int id;
	private	int reid;
	private	String name;
	private	int disordr;
	private	String provinceName;
	
	
	/**
	 * 获取disordr Disordr
	 * @return disordr Disordr
	 */
	public int getDisordr() {
		return disordr;
	}
	/**
	 * 获取id Id
	 * @return id Id
	 */
	public int getId() {
		return id;
	}
	/**
	 * 获取name Name
	 * @return name Name
	 */
	public String getName() {
		return name;
	}
	/**
	 * 获取provinceName ProvinceName
	 * @return provinceName ProvinceName
	 */
	public String getProvinceName() {
		return provinceName;
	}
	/**
	 * 获取reid Reid
	 * @return reid Reid
	 */
	public int getReid() {
		return reid;
	}
	/**
	 * 设置disordr Disordr
	 * @param disordr Disordr
	 */
	public void setDisordr(int disordr) {
		this.disordr = disordr;
	}
	/**
	 * 设置id Id
	 * @param id Id
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 设置name Name
	 * @param name Name
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 设置provinceName ProvinceName
	 * @param provinceName ProvinceName
	 */
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	/**
	 * 设置reid Reid
	 * @param reid Reid
	 */
	public void setReid(int reid) {
		this.reid = reid;
	}
	
	
}
