/*
 * Describes the online module to the host through moduleConfig. It opens OnlineActivity as both
 * its default and its only listed activity, reports zero for sync and sync cycle, and offers no
 * sync notice, settings view or main-view entry.
 */
package cn.zaltador.metro.online;

import android.view.View;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.moduleConfig;
import cn.zaltador.metro.comm.syncNotifyInfo;

import java.util.ArrayList;
import java.util.List;

public class Config extends moduleConfig {

	public Config(Common common){
		super(common);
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

	public Class<?> defaultActivity() {		
		return OnlineActivity.class;
	}

	public List<Class<?>> activityList() {
		List<Class<?>> l=new ArrayList<Class<?>>();
		l.add(OnlineActivity.class);
		return l;
	}

	public View get_setting_view() {
		return null;
	}

	public boolean inMainView() {
		return false;
	}
}
