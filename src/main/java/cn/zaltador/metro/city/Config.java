/*
 * Configures the city-choice module: MetroCityActivity is both its default activity and its only
 * listed activity, it is kept out of the main view, and it provides no settings view, no sync
 * notification and no sync work, since sync_cycle and sync both return 0.
 */
package cn.zaltador.metro.city;

import android.view.View;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.moduleConfig;
import cn.zaltador.metro.comm.syncNotifyInfo;

import java.util.ArrayList;
import java.util.List;

public class Config extends moduleConfig {

	public Config(Common the_common) {
		super(the_common);
	}

	/*
	 * 是否在主view中.
	 */
	public boolean inMainView()
	{
		return false;
	}
	
	/*
	 * 该模块没有设置view.
	 */
	public View get_setting_view()
	{
		return null;
	}

	/*
	 * 得到该模块的默认activity.
	 */
	public Class<?> defaultActivity()
	{
		return MetroCityActivity.class;
	}

	public syncNotifyInfo sync_notify()
	{
		return null;
	}
	
	/*
	 * 返回0.
	 */
	public int sync_cycle()
	{
		return 0;
	}

	public int sync()
	{
		return 0;
	}

	/*
	 * 得到该模块的activity列表.
	 */
	public List<Class<?>> activityList()
	{
		// A fresh list is built on every call, holding just the single city activity.
		List<Class<?>> l = new ArrayList<Class<?>>();
		l.add(MetroCityActivity.class);

		return l;
	}

}
