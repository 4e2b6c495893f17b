/*
 * Module configuration for the weibo module: weiboActivity is its only activity and its default,
 * it stays out of the main view, and it returns zero or null for sync, sync cycle, sync
 * notification and settings view.
 */
package cn.zaltador.metro.weibo;

import android.view.View;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.moduleConfig;
import cn.zaltador.metro.comm.syncNotifyInfo;

import java.util.ArrayList;
import java.util.List;

public class Config extends moduleConfig {
	public Config(Common common)
	{
		super(common);
	}
	@Override
	public List<Class<?>> activityList() {
		List<Class<?>> mActivitys = new ArrayList<Class<?>>();
		mActivitys.add(weiboActivity.class);
		return mActivitys;
	}
	@Override
	public Class<?> defaultActivity() {
		return (Class<?>)weiboActivity.class;
	}
	public boolean inMainView() {
		return false;
	}
	public int sync() {
		return 0;
	}
	public int sync_cycle() {
		return 0;
	}
	public syncNotifyInfo sync_notify() {
		return null;
	}
	public View get_setting_view() {
		return null;
	}
}
