package cn.zaltador.api.sina.net;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类是一个请求函数的组成部分
 */
public class WeiboParameters {

	/**
	 *  存贮键值对的bundle
	 */
	private Bundle mParameters = new Bundle();

	/**
	 * 为了记录bundle中的bundle中键值对的顺序，定义了mKeys变量
	 */
	private List<String> mKeys = new ArrayList<String>();

	/**
	 * 添加javabean的k-V变量值
	 * 
	 * @param k
	 * 		       链接网络时请求的keys
	 * @param v
	 * 		       请求的key所对应的value值
	 */
	public void add(String k, String v) {
		if (mKeys.contains(k)) {
			mParameters.putString(k, v);
		} else {
			mKeys.add(k);
			mParameters.putString(k, v);
		}
	}
	
	/**
	 * 通过WeiboParameters对象添加k-v对
	 * 
	 * @param params
	 *            添加参数的对象
	 */
	public void addAll(WeiboParameters params) {
		for (int i = 0; i < params.size(); i++) {
			add(params.getKey(i), params.getValue(i));
		}
	}


	/**
	 * 清空mParameters变量所对应的所有bundle参数，和mKeys数组的数据
	 */
	public void clear() {
		mKeys.clear();
		mParameters.clear();
	}

	/**
	 * 根据位置获取该处所存贮的Key
	 * 
	 * @param location
	 * 			 键弹的位置
	 * @return 返回mKeys数组中的第location个key值
	 */
	public String getKey(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return mKeys.get(location);
		}
		return "";
	}

	/**
	 * 通过string的key来获取Value参数
	 * 
	 * @param key
	 * 			字符串的键值
	 * @return key所对应的值value
	 */
	public String getValue(String key) {
		return mParameters.getString(key);
	}

	/**
	 * 通过数组的下标值来获取value值
	 * 
	 * @param location
	 * 			 待获取的value值在mKeys数组中的下标值
	 * @return 返回掉key所在位置的value变量的值
	 */
	public String getValue(int location) {
		String key = mKeys.get(location);
		return mParameters.getString(key);
	}

	/**
	 * 通过键值直接查询该键值在bundle中的index值
	 * 
	 * @param k
	 * 			 bundle中key的值
	 * @return k所在的下标值index
	 */
	public int getLocation(String k) {
		if (mKeys.contains(k))
			return mKeys.indexOf(k);
		else
			return -1;
	}

	/**
	 * 通过键值key来移除该索引mapping信息
	 * 
	 * @param key
	 * 			 参数mParameters变量中对应的键值信息
	 */
	public void remove(String key) {
		mKeys.remove(key);
		mParameters.remove(key);
	}

	/**
	 * 移除掉该下标所对应的bundle中key
	 * 
	 * @param location
	 * 			  移除的key在数组中的下标值index
	 */
	public void remove(int location) {
		String key = mKeys.get(location);
		mParameters.remove(key);
		mKeys.remove(key);
	}

	/**
	 * 获取存储参数的个数
	 * 
	 * @return size 返回的是存储键值对的个数
	 */
	public int size() {
		return mKeys.size();
	}
}
