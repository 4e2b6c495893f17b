/*
 * Process-wide in-memory bitmap cache keyed by name, created lazily by getInstance. It is backed
 * by a WeakHashMap, so an entry can disappear once its key string is no longer strongly referenced
 * elsewhere.
 */
package com.zaltador.oauth.util;

import android.graphics.Bitmap;

import java.util.WeakHashMap;

public class ImgMenmoryCache {
	public static final String TAG = "ImgMenmoryCache";
	private static final boolean DEBUG = false;
	private static ImgMenmoryCache mmCache;
	public final int MaxObjectSize = 64;
	private WeakHashMap<String, Bitmap> cache;

	public static ImgMenmoryCache getInstance() {
		if (mmCache == null) {
			mmCache = new ImgMenmoryCache();
		}
		return mmCache;
	}

	private ImgMenmoryCache() {
		cache = new WeakHashMap<String, Bitmap>(MaxObjectSize);
	}

	public boolean exits(String imgName) {
		return cache.containsKey(imgName);
	}

	public Bitmap get(String imgName) {
		if (cache.containsKey(imgName)) {
			return cache.get(imgName);
		} else {
			return null;
		}
	}

	public void insert(String imgName, Bitmap btp) {
		if (!cache.containsKey(imgName)) {
			// At 64 entries the whole cache is cleared rather than evicting one; an existing name
			// is never replaced by a new bitmap.
			if (cache.size() == MaxObjectSize) {
				this.removeAll();
			}
			cache.put(imgName, btp);

		}
	}

	public void removeAll() {
		cache.clear();
	}

}
