/*
 * Registers helpActivity as this module's only activity and its default. The module is kept out of
 * the main view, gives no settings view or sync notice, and does no syncing, returning 0 from both
 * sync methods.
 */
package cn.zaltador.metro.help;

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
	public List<Class<?>> activityList() {
		List<Class<?>> list = new ArrayList<Class<?>>();
		list.add(helpActivity.class);
		return list;
	}

	@Override
	public Class<?> defaultActivity() {
		return helpActivity.class;
	}

	@Override
	public View get_setting_view() {
		return null;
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
	@Override
	public boolean inMainView()
	{
		return false;
	}
}
