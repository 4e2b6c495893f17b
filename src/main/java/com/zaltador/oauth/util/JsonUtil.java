package com.zaltador.oauth.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 转对象
 */
public class JsonUtil {
	public static Object jsonToBean(String json, Class<?> cls) {
		return JSON.parseObject(json, cls);
	}
}
