/*
 * Keeps a key-to-string map of online configuration in the SaveObjectUtils cache under
 * OnlineConfig's simple class name, fills it from a MetroApi request and reads typed values from
 * it. checkOnlineConfig fetches the list, rebuilds the whole map, calls the callbacks waiting for
 * keys it contains, clears all waiting callbacks and then saves the map. getOnlineConfig returns
 * the cached value converted to the default value's type, or the default when the cache or key is
 * missing. It registers a callback only when no cache exists at all.
 */
package cn.telrinex.libs.metro.model;

import android.content.Context;
import android.text.TextUtils;

import cn.telrinex.libs.app.common.NetworkUtil;
import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.app.common.net.BaseApi;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.zaltador.metro.main.model.OnlineConfig;
import cn.telrinex.libs.metro.net.MetroApi;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线配置
 */
public class OnlineConfigModule {

	/**
	 * This field is static and shared. checkOnlineConfig sets it to the last fetch started.
	 */
	private static Task taskCheckOnlineConfig;
	/**
	 * Holds at most one waiting callback per key, so a second registration for the same key
	 * replaces the first. Callbacks for keys that the next fetch does not return are dropped
	 * without being called.
	 */
	private static Map<String, OnlineConifgCallback> callbackMap = new HashMap<String, OnlineConifgCallback>();

	/**
	 * @param defaultValue
	 *            默认值支持String、Integer、Long，不为空时结果类型跟默认值一致，为空时结果类型为String
	 */
	public static Object getOnlineConfig(Context context, String key, Object defaultValue) {
		return getOnlineConfig(context, key, defaultValue, null);
	}

	/**
	 * @param defaultValue
	 *            默认值支持String、Integer、Long，不为空时结果类型跟默认值一致，为空时结果类型为String
	 * @param callback
	 *            若缓存中没有在线配置数据，则会执行回调
	 */
	public static Object getOnlineConfig(Context context, String key, Object defaultValue, OnlineConifgCallback callback) {
		@SuppressWarnings("unchecked")
		Map<String, String> configMap = (Map<String, String>) SaveObjectUtils.getObjectFromCache(context, OnlineConfig.class
				.getSimpleName());
		if (configMap != null) {
			String configVal = configMap.get(key);
			try {
				// A key missing from an existing cache returns the default without registering the
				// callback, because callbacks are kept only while no cache exists.
				if (configVal == null) {
					return defaultValue;
				} else {
					Object result = configVal;
					// The result takes the default's type. With default 0, a stored "15" returns
					// Integer 15, with 0L it returns Long 15, and with any other or a null default
					// it returns the String "15".
					if (defaultValue != null) {
						if (defaultValue instanceof Integer) {
							result = Integer.valueOf(configVal);
						} else if (defaultValue instanceof Long) {
							result = Long.valueOf(configVal);
						}
					}
					return result;
				}
			} catch (Exception e) {
				// A value that does not parse, such as "abc" with an Integer default, falls back
				// to defaultValue.
				e.printStackTrace();
				return defaultValue;
			}
		} else {
			// The callback is called by the fetch that is in flight or the next one.
			if (callback != null) {
				callbackMap.put(key, callback);
			}
			return defaultValue;
		}
	}

	/**
	 * 是否存在在线配置数据
	 */
	public static boolean hasOnlineConfig(Context context) {
		@SuppressWarnings("unchecked")
		Map<String, String> configMap = (Map<String, String>) SaveObjectUtils.getObjectFromCache(context, OnlineConfig.class
				.getSimpleName());
		if (configMap != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查在线配置
	 */
	public void checkOnlineConfig(final Context context) {
		// Without a connection no request is made, and waiting callbacks stay registered for a
		// later fetch.
		if (NetworkUtil.isNetworkConnected(context)) {
			taskCheckOnlineConfig = MetroApi.getInstance().requestOnlineConfig(context, new SimpleApiCallback<String>() {

				@Override
				public void onSuccess(String res) {
					try {
						List<OnlineConfig> result = BaseApi.parse2List(res, OnlineConfig.class);
						Map<String, String> configMap = new HashMap<String, String>();
						// A null list still saves an empty map, so hasOnlineConfig becomes true
						// after any reply that parses.
						if (result != null) {
							for (OnlineConfig config : result) {
								configMap.put(config.getKey(), config.getValue());
								OnlineConifgCallback callback = callbackMap.get(config.getKey());
								if (callback != null) {
									// Callbacks run inside the loop, before the new map is saved,
									// so a getOnlineConfig call made from a callback still sees
									// the old cache or none.
									callback.onGetOnlineConfigSuccess(config.getValue());
								}
							}
						}
						callbackMap.clear();
						SaveObjectUtils.saveObjToCache(context, OnlineConfig.class.getSimpleName(), configMap);
					} catch (JSONException e) {
						// On a parse error neither the cache nor callbackMap is changed, so
						// waiting callbacks remain for the next fetch.
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static boolean isReddotAd(Context context, String name) {
		String result = (String) getOnlineConfig(context, "reddot", null);
		if (TextUtils.isEmpty(result)) {
			return false;
		} else {
			// The "reddot" value is a |-separated list, and name matches when it contains any item
			// as a substring. For example, "a|b" matches "xbx", and an empty item, as in "a||b",
			// matches every name.
			for (String url : result.split("\\|")) {
				if (name.contains(url)) {
					return true;
				}
			}
			return false;
		}

	}

	public static interface OnlineConifgCallback {

		/**
		 * Receives the raw string value, not converted to the type of the default given with the
		 * registration.
		 */
		public void onGetOnlineConfigSuccess(String value);
	}
}
