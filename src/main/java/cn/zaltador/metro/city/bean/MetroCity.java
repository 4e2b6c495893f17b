/*
 * Plain holder for one city row: Chinese name, English id, kind and numeric id, plus the hasDB
 * flag that CityDBManager fills in.
 */
package cn.zaltador.metro.city.bean;

/**
 * 城市实体类
 */
public class MetroCity {

	/**
	 * 中文名称
	 */
	private String city;

	/**
	 * 英文ID
	 */
	private String eCity;

	/**
	 * 省
	 */
	private String kind;
	private int id;
	/**
	 * True when the app database folder holds a file named exactly like eCity; only getAllCity and
	 * getAllCityInRegion set it.
	 */
	private boolean hasDB;

	public String getCity() {
		return city;
	}

	public int getId() {
		return id;
	}

	public String getKind() {
		return kind;
	}

	public String geteCity() {
		return eCity;
	}

	public boolean isHasDB() {
		return hasDB;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setHasDB(boolean hasDB) {
		this.hasDB = hasDB;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void seteCity(String eCity) {
		this.eCity = eCity;
	}
}
