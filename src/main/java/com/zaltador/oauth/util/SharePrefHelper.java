/*
 * Gives process-wide access to one SharedPreferences file at a time. A single instance and a
 * static sharePref are shared by every caller, so choosing a file through getInstance(context,
 * name) changes which file all later reads and writes use.
 */
package com.zaltador.oauth.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharePrefHelper extends PrefConst{
	
	private static SharePrefHelper instance = null;
	
	private static HashMap<String, SharedPreferences>  instanceMap = new HashMap<String, SharedPreferences>();
	
	private static SharedPreferences sharePref = null;
	
	private static String Prefname = PREFERENCE_NAME;
	
	private Context ctx = null;
	
	private SharePrefHelper(Context ctx){
		this.ctx = ctx;
		sharePref = this.ctx.getSharedPreferences(Prefname, Context.MODE_PRIVATE);
	}
	
	private SharePrefHelper(Context ctx, String name){
		this.ctx = ctx;
		initSharePref(ctx, name);
	}
	
	public static SharePrefHelper getInstance(Context context){
		if(instance==null){
			instance = new SharePrefHelper(context);
		}
		return instance;
	}
	
	/**
	 * The first call opens name. Later calls switch the shared sharePref: they take the entry for
	 * name from instanceMap when that map has entries, and otherwise open name directly.
	 */
	public static SharePrefHelper getInstance(Context context, String name){
		if(instance==null){
			instance = new SharePrefHelper(context, name);
		}else{
			if(instanceMap.size()>0){
				sharePref = instanceMap.get(name);
			}else{
				Prefname = name;
				sharePref = context.getSharedPreferences(Prefname, Context.MODE_PRIVATE);
			}
		}
		return instance;
	}
	
	/**
	 * 获取存储的共享参数
	 * @param name 入参数的名称
	 */
	private void initSharePref(Context ctx, String name){
		Prefname = name;
		sharePref = this.ctx.getSharedPreferences(Prefname, Context.MODE_PRIVATE);
	}
	
	/**
	 * Removes every key from the file currently selected, not only from the default one.
	 */
	public void clear(){
		sharePref.edit().clear().commit();
	}
	
	/**
	 * 读取共享参数
	 * @param key 共享参数的key
	 * @param defVal 默认的取值
	 * @return
	 */
	public String readData(String key,String defVal){
		// Returns defVal when the key is absent; a key stored with another type makes the typed
		// getter throw ClassCastException.
		return sharePref.contains(key)?sharePref.getString(key, defVal):defVal;
	}
	
	public int readData(String key,int defVal){
		return sharePref.contains(key)?sharePref.getInt(key, defVal):defVal;
	}
	
	public boolean readData(String key,boolean defVal){
		return sharePref.contains(key)?sharePref.getBoolean(key, defVal):defVal;
	}
	
	/**
	 * commit writes synchronously and returns whether the write succeeded.
	 */
	public boolean writeData(String key,String val){
		return sharePref.edit().putString(key, val).commit();
	}
	
	public boolean writeData(String key,int val){
		return sharePref.edit().putInt(key, val).commit();
	}
	
	public boolean writeData(String key,boolean val){
		return sharePref.edit().putBoolean(key, val).commit();
	}
	
}
