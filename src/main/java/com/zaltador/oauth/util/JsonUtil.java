package com.zaltador.oauth.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to bean by field name (Gson).
 */
public class JsonUtil {

	/** The bean of the JSON text, or null when the text is no such JSON. */
	public static Object jsonToBean(String json, Class<?> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
