/*
 * Wraps CityDBHelper queries into MetroCity objects and plain strings for the rest of the app. A
 * single instance, built by getInstance on its first call, keeps one helper and so one shared
 * connection; later calls return it and ignore their arguments. Each method walks its cursor,
 * copies the city, ecity and kind columns into new objects, and closes the cursor before
 * returning. getAllCity and getAllCityInRegion also set hasDB when a file in the app database
 * folder is named after the city's ecity.
 */
package cn.zaltador.metro.city.db;

import android.content.Context;
import android.database.Cursor;

import cn.zaltador.metro.city.bean.MetroCity;
import cn.zaltador.metro.comm.Common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理
 */
public class CityDBManager {

	private static CityDBManager mCityDBManager;

	private CityDBHelper mCityDBHelper;

	private Common comm;

	private CityDBManager(Context context, Common comm) {
		this.comm = comm;
		this.mCityDBHelper = new CityDBHelper(context);
	}

	/**
	 * 获得实例化对象，数据库操作类，只有一条数据库连接
	 * 
	 * @param context
	 * @param comm
	 * @return
	 */
	public synchronized static CityDBManager getInstance(Context context,
			Common comm) {
		// Synchronized on the class, so two threads cannot both build an instance; the first
		// caller's context and comm are kept for good.
		if (mCityDBManager == null) {
			mCityDBManager = new CityDBManager(context, comm);
		}
		return mCityDBManager;
	}

	// 关闭数据库
	public void closeDataBase() {
		// Closes the shared connection; queries then need openDataBase before they can run again.
		if (mCityDBHelper != null)
			mCityDBHelper.closeDB();
	}

	public void deleteDB() {
		mCityDBHelper.deleteDB();
	}

	/**
	 * 获取所有城市
	 * 
	 * @return
	 */
	public List<MetroCity> getAllCity() {
		File file = new File(comm.getAppDBPath());
		// Names of the files in the app database folder, compared below with each city's ecity.
		String[] dbNames = file.list();
		List<MetroCity> mCity = new ArrayList<MetroCity>();
		Cursor mCursor = mCityDBHelper.getAllCity();
		while (mCursor.moveToNext()) {
			MetroCity city = new MetroCity();
			city.setCity(mCursor.getString(mCursor.getColumnIndex("city")));
			city.seteCity(mCursor.getString(mCursor.getColumnIndex("ecity")));
			city.setKind(mCursor.getString(mCursor.getColumnIndex("kind")));
			// Each mismatch sets false, and a match sets true and stops, so the flag ends true
			// only if some file name equals ecity. For example, files [a, beijing] for ecity
			// beijing give false, then true. With no files, the flag keeps its default of false.
			for (String dbName : dbNames) {
				if (dbName.equals(city.geteCity())) {
					city.setHasDB(true);
					break;
				}
				city.setHasDB(false);
			}
			mCity.add(city);
		}
		mCursor.close();
		return mCity;
	}

	/**
	 * Same query as getAllCityInRegion but without the file scan, so hasDB stays false on every
	 * result.
	 */
	public List<MetroCity> getAllCityByProvince(String province) {
		List<MetroCity> mCity = new ArrayList<MetroCity>();
		Cursor mCursor = mCityDBHelper.getAllCityInRegion(province);
		while (mCursor.moveToNext()) {
			MetroCity city = new MetroCity();
			city.setCity(mCursor.getString(mCursor.getColumnIndex("city")));
			city.seteCity(mCursor.getString(mCursor.getColumnIndex("ecity")));
			city.setKind(mCursor.getString(mCursor.getColumnIndex("kind")));
			mCity.add(city);
		}
		mCursor.close();
		return mCity;
	}

	/**
	 * 获取某省的所有城市
	 * 
	 * @return
	 */
	public List<MetroCity> getAllCityInRegion(String region) {
		File file = new File(comm.getAppDBPath());
		String[] dbNames = file.list();
		List<MetroCity> mCity = new ArrayList<MetroCity>();
		Cursor mCursor = mCityDBHelper.getAllCityInRegion(region);
		while (mCursor.moveToNext()) {
			MetroCity city = new MetroCity();
			city.setCity(mCursor.getString(mCursor.getColumnIndex("city")));
			city.seteCity(mCursor.getString(mCursor.getColumnIndex("ecity")));
			city.setKind(mCursor.getString(mCursor.getColumnIndex("kind")));
			for (String dbName : dbNames) {
				if (dbName.equals(city.geteCity())) {
					city.setHasDB(true);
					break;
				}
				city.setHasDB(false);
			}
			mCity.add(city);
		}
		mCursor.close();
		return mCity;
	}

	// 获取所有省
	public List<String> getAllRegions() {
		List<String> regions = new ArrayList<String>();
		Cursor mCursor = this.mCityDBHelper.getAllRegions();
		while (mCursor.moveToNext()) {
			regions.add(mCursor.getString(mCursor
					.getColumnIndex("kind")));
		}
		mCursor.close();
		return regions;
	}

	public String getCity(String key) {
		Cursor mCursor = this.mCityDBHelper.getCity(key);
		// Returns null when no row has this ecity, unlike the id and province lookups below, which
		// return an empty string.
		String result = null;
		if (mCursor.moveToNext()) {
			result = mCursor.getString(0);
		}
		mCursor.close();
		return result;
	}

	/**
	 * The matching rules, including the exact "xian" case, come from
	 * CityDBHelper.getCityByFuzzyWord.
	 */
	public List<MetroCity> getCityByFuzzyWord(String str) {
		List<MetroCity> cityList = new ArrayList<MetroCity>();
		Cursor mCursor = mCityDBHelper.getCityByFuzzyWord(str);
		while (mCursor.moveToNext()) {
			MetroCity city = new MetroCity();
			city.setCity(mCursor.getString(mCursor.getColumnIndex("city")));
			city.seteCity(mCursor.getString(mCursor.getColumnIndex("ecity")));
			city.setKind(mCursor.getString(mCursor.getColumnIndex("kind")));
			cityList.add(city);
		}
		mCursor.close();
		return cityList;
	}

	/**
	 * 根据中文名称获取城市ID
	 * 
	 * @param key
	 * @return
	 */
	public String getCityID(String key) {
		Cursor mCursor = this.mCityDBHelper.getCityID(key);
		String result = "";
		if (mCursor.moveToNext()) {
			result = mCursor.getString(0);
		}
		mCursor.close();
		return result;
	}

	/**
	 * 根据英文名称获取城市ID
	 * 
	 * @param ecity
	 * @return
	 */
	public String getCityIDByEcity(String ecity) {
		Cursor mCursor = this.mCityDBHelper.getCityIDByEcity(ecity);
		String result = "";
		if (mCursor.moveToNext()) {
			result = mCursor.getString(0);
		}
		mCursor.close();
		return result;
	}

	public String getECity(String key) {
		Cursor mCursor = this.mCityDBHelper.getECity(key);
		// Expects the name to exist; only the first matching row is read.
		mCursor.moveToNext();
		String result = mCursor.getString(0);
		mCursor.close();
		return result;
	}

	/**
	 * 根据ID获取城市
	 * 
	 * @param cityID
	 * @return
	 */
	public MetroCity getMetroCity(String cityID) {
		return null;
	}

	public String getProvinceByCity(String key) {
		Cursor mCursor = this.mCityDBHelper.getProvinceByCity(key);
		String result = "";
		if (mCursor.moveToNext()) {
			result = mCursor.getString(0);
		}
		mCursor.close();
		return result;
	}

	public String getProvinceByEcity(String key) {
		Cursor mCursor = this.mCityDBHelper.getProvinceByEcity(key);
		String result = "";
		if (mCursor.moveToNext()) {
			result = mCursor.getString(0);
		}
		mCursor.close();
		return result;
	}

	/**
	 * 根据cityName获取MetroCity信息
	 * 
	 * @param cityList
	 * @return
	 */
	public List<MetroCity> getSomeCityByNameList(List<String> cityList) {
		List<MetroCity> someList = new ArrayList<MetroCity>();
		// Each name runs its own fuzzy search and all hits are appended in order, so a city
		// matched by two names appears twice.
		for (int i = 0; i < cityList.size(); i++) {
			Cursor mCursor = this.mCityDBHelper.getCityByFuzzyWord(cityList
					.get(i));
			while (mCursor.moveToNext()) {
				MetroCity city = new MetroCity();
				city.setCity(mCursor.getString(mCursor.getColumnIndex("city")));
				city.seteCity(mCursor.getString(mCursor.getColumnIndex("ecity")));
				city.setKind(mCursor.getString(mCursor.getColumnIndex("kind")));
				someList.add(city);
			}
			mCursor.close();
		}
		return someList;
	}

	public boolean openDataBase() {
		// Reopens the shared connection through the helper, returning false if the copy or the
		// open failed.
		return mCityDBHelper != null ? mCityDBHelper.openDatabase() : false;
	}
}
