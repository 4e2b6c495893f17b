package com.zaltador.oauth.service;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 解析抽象类 
 * 	1.getListFromJson(String jsonStr)
 *  2.getObjectFromJson(String jsonStr)
 */
public abstract class JsonParser<T extends Serializable> {
	/**
	 * 以对象数组的形式返回返回调用json解析后的对象列表
	 * @param newsJson json格式字符串
	 * @return 对象集合
	 */
	abstract List<T> getListFromJson(String newsJson);
	/**
	 * 以对象的形式返回调用json解析后的对象
	 * @param jsonStr json格式字符串
	 * @return 解析失败时为null
	 */	
	public T getObjectFromJson(String jsonStr){
		// Any exception, including one thrown by a subclass's getObjectFromJson, yields null
		// instead of propagating.
		T obj = null;
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			obj=getObjectFromJson(jobj);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * 以对象的形式返回调用json解析后的对象
	 * @param jobj JSONObject对象
	 * @return
	 */
	abstract T getObjectFromJson(JSONObject jobj);
	/**
	 * 根据名称返回json中对象的值
	 * @param jobj JSONObject对象
	 * @param propName 属性名
	 * @return 属性值
	 * @throws JSONException
	 */
	protected String getValueByName(JSONObject jobj,String propName) throws JSONException{
		// A missing key gives null. A key whose value is JSON null gives the string "null",
		// because getString converts the value to text.
		if(jobj.has(propName)){
			return jobj.getString(propName);
		}else{
			return null;
		}
	}
}
