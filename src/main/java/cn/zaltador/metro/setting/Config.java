/*
 * Registers the settings module with the module framework: it is kept out of the main view and
 * offers no inline settings view. SettingActivity is both its only activity and its default
 * activity. It takes no part in syncing, returning no notify info, a zero cycle and a zero sync
 * result.
 */
package cn.zaltador.metro.setting;

import android.view.View;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.moduleConfig;
import cn.zaltador.metro.comm.syncNotifyInfo;

import java.util.ArrayList;
import java.util.List;

public class Config extends moduleConfig {

	public Config(Common ccomm) {
		super(ccomm);
	}

	@Override
	public boolean inMainView() {
		return false;
	}

	@Override
	public View get_setting_view() {
		return null;
	}

	@Override
	public List<Class<?>> activityList() {
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(SettingActivity.class);
		return list;
	}

	@Override
	public Class<?> defaultActivity() {
		return SettingActivity.class;
	}

	@Override
	public syncNotifyInfo sync_notify() {
		return null;
	}

	@Override
	public int sync_cycle() {
		return 0;
	}

	@Override
	public int sync() {
		return 0;
	}

}
