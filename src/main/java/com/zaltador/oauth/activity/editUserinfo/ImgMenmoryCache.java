/*
 * A process-wide bitmap cache keyed by path or URL, reached through a lazily created singleton.
 * Entries live in a WeakHashMap, so an entry can disappear once its key string is no longer
 * referenced elsewhere.
 */
package com.zaltador.oauth.activity.editUserinfo;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.WeakHashMap;

/**
 * 图片高速缓存管理器，有利于提升程序执行效率
 */
public class ImgMenmoryCache{
	public static final String TAG = "ImgMenmoryCache";
	private static final boolean DEBUG = false;
	public final int MaxObjectSize = 64;
	private  WeakHashMap<String, Bitmap> cache = new WeakHashMap<String, Bitmap>(MaxObjectSize);
	
	private static ImgMenmoryCache mmCache = null;
	
	private ImgMenmoryCache()
	{
		super();
	}
	
	public static ImgMenmoryCache getInstance()
	{
		if(mmCache==null)
		{
			mmCache = new ImgMenmoryCache();
		}
		return mmCache;
	}

	/**
	 * 判断缓存中是否存在此图片
	 * @param key 图片的唯一标识，全路径的URl
	 * @return 存在true
	 */
	public boolean exits(String key){
		return cache.containsKey(key);
	}
	
	/**
	 * 从缓存中获得图片
	 * @param key
	 * @return
	 */
	public Bitmap get(String key){
		if(DEBUG){
			Log.i(TAG, "get image from cache: " + key);
		}
		return cache.containsKey(key) ? cache.get(key) : null;
	}
	
	/**
	 * 图片插入缓存区
	 * @param key
	 * @param value
	 */
	public void insert(String key, Bitmap value){
		if(DEBUG){
			Log.i(TAG, "active WeakReference");
		}
		
		// An existing key keeps its bitmap; insert never replaces it.
		if(cache.containsKey(key)){
			if(DEBUG){
				Log.i(TAG, "already exited in cache");
			}
		}else{
			// Nothing is evicted one at a time. At 64 entries the whole map is cleared before the
			// new entry goes in, so the 65th distinct key leaves a map of one.
			if(cache.size() == MaxObjectSize){
				if(DEBUG)
					Log.i(TAG, "cache has been stored maxten object, clean now");
				this.removeAll();
			}
			
			if(DEBUG){
				Log.i(TAG, "object inserted into cache: " + key);
			}
			
			cache.put(key, value);
		}
	}
	
	/**
	 * 释放引用对象，建议在使用之后及时释放
	 */
	public void removeAll(){
		if(DEBUG){
			Log.i(TAG, "removeAll");
		}
		
		cache.clear();
	}
}
