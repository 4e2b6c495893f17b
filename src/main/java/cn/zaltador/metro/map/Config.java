/*
 * Module settings for the map feature. It opens NewMetroMapActivity by default and appears in the
 * main view. It opts out of syncing with a zero cycle and zero result, and it supplies no settings
 * view, no sync notification and an empty activity list.
 */
package cn.zaltador.metro.map;

import android.view.View;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.moduleConfig;
import cn.zaltador.metro.comm.syncNotifyInfo;

import java.util.ArrayList;
import java.util.List;

public class Config extends moduleConfig{

	public Config(Common comm) {
		super(comm);
	}

	@Override
	public Class<?> defaultActivity() {
		return NewMetroMapActivity.class;
	}

	@Override
	public boolean inMainView() {		
		return true;
	}

	@Override
	public int sync_cycle() {
		return 0;
	}

	@Override
	public int sync() {		
		return 0;
	}

	@Override
	public View get_setting_view() {		
		return null;
	}

	@Override
	public List<Class<?>> activityList() {
		List<Class<?>> c=new ArrayList<Class<?>>();
		return c;
	}

	@Override
	public syncNotifyInfo sync_notify() {		
		return null;
	}

}
