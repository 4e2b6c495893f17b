/*
 * Turns cursors from CityDbHelper into AreaInfo objects. Each instance opens its own helper, and
 * with it the database, when it is built. close must be called when done, to release that
 * database. Each method closes the cursors it opens. The list methods return null, not an empty
 * list, when no row matches.
 */
package com.zaltador.oauth.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.zaltador.oauth.db.CityDbHelper;
import com.zaltador.oauth.vo.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域数据表dao调用类
 */
public class CityDao {
	private Context ctx = null;
	private CityDbHelper dbHelper = null;
	/**
	 *  区域dao，进行初始化操作
	 * @param ctx 上下文对象
	 */
	public CityDao(Context ctx){
		this.ctx = ctx;
		dbHelper = new CityDbHelper(this.ctx);
	}
	/**
	 * 根据区域id获取省名
	 * @param reid 区域id
	 * @return
	 */
	private String getProvinceByReid(String reid){
		Cursor c = dbHelper.getCityNameById(reid);
		String pname = null;
		if(c.moveToFirst()){
			// The name is null when no row has this id.
			pname = c.getString(c.getColumnIndex("name"));
		}
		c.close();
		return pname;
	}
	/**
	 * 资源释放关闭数据库连接
	 */
	public void close(){
		dbHelper.close();
	}
	/**
	 * 获取所有区域只包含了省数据
	 * @return 所有省组成的列表
	 */
	public List<AreaInfo> getAllProvinces(){
		List<AreaInfo> plist = null;
		Cursor c = dbHelper.getAllProvinces();
		if(c.moveToFirst()){
			// 35 is only the starting capacity; the list still grows if more rows come back.
			plist = new ArrayList<AreaInfo>(35);
			do {
				int id = c.getInt(c.getColumnIndex("id"));
				String name = c.getString(c.getColumnIndex("name"));
				//构造AraeInfo 并放入链表
				AreaInfo ai = new AreaInfo();
				ai.setId(id);
				ai.setName(name);
				
				plist.add(ai);
			} while (c.moveToNext());
		}
		c.close();
		// This is null when the table has no rows with reid '0'.
		return plist;
	}
	/**
	 * 根据区域名称返回该区域的信息
	 * @param cid 区域名称（按前缀匹配）
	 * @return 该区域信息，未找到时为null
	 */
	public AreaInfo getCityInfoById(String cid){
		// Only the first row that the prefix match returns is used.
		Cursor c = dbHelper.getCityID(cid);
		AreaInfo ai = new AreaInfo();
		if(c.moveToFirst()){
			int id = c.getInt(c.getColumnIndex("id"));
			String reid = c.getString(c.getColumnIndex("reid"));
			String cityName=c.getString(c.getColumnIndex("name"));
			
			//如果是直辖市
			String pname=cityName;
			//如果不是直辖市
			if(!reid.equals("0")){
				pname=getProvinceByReid(reid);
			}
			
			ai.setId(id);
			ai.setName(cityName);
			ai.setProvinceName(pname);
			c.close();
		}else{
			c.close();
			// Returning null, not an empty AreaInfo, lets callers tell that no name matched.
			ai=null;
		}
		return ai;
	}
	/**
	 * 根据省id获取市级集合
	 * @param pid 省id編號
	 * @return 區域集合
	 */
	public List<AreaInfo> getCitysByProvinceId(String pid){
		List<AreaInfo> clist = null;
		Cursor c = dbHelper.getCitysByPId(pid);
		if(c.moveToFirst()){
			clist = new ArrayList<AreaInfo>();
			do {
				int cid = c.getInt(c.getColumnIndex("id"));
				String cname = c.getString(c.getColumnIndex("name"));
				
				AreaInfo ai = new AreaInfo();
				ai.setId(cid);
				ai.setName(cname);				
				
				clist.add(ai);
			}while (c.moveToNext());
		}
		c.close();
		// This is null when the province has no child rows.
		return clist;
	}
}
