/*
 * Configuration for the train module: it names trainActivity as the default activity and reports
 * that the module appears in the main view, while its activity list is empty, its settings view
 * and sync notification are null, and both sync values are zero.
 */
package cn.zaltador.metro.train;

import android.view.View;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.moduleConfig;
import cn.zaltador.metro.comm.syncNotifyInfo;

import java.util.ArrayList;
import java.util.List;

public class Config extends moduleConfig {
	
	public Config(Common comm) {
		super(comm);
	}
	
	@Override
	public Class<?> defaultActivity() {
		return trainActivity.class;
	}

	@Override
	public List<Class<?>> activityList() {
		List <Class<?>> list = new ArrayList< Class<?>>();
		
		return list;
	}


	@Override
	public boolean inMainView() {
		return true;
	}

	@Override
	public View get_setting_view() {
		return null;
	}

	@Override
	public int sync() {
		return 0;
	}

	@Override
	public int sync_cycle() {
		return 0;
	}

	@Override
	public syncNotifyInfo sync_notify() {
		return null;
	}

}
