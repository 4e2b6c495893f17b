/*
 * Describes the more module to the shared module framework: it appears in the main view,
 * moreActivity is its only and default activity, and it offers no setting view, no sync
 * notification and sync values of 0.
 */
package cn.zaltador.metro.more;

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
	public boolean inMainView() {
		return true;
	}

	@Override
	public List<Class<?>> activityList() {
		List<Class<?>> a = new ArrayList<Class<?>>();
		a.add(moreActivity.class);
		return a;
	}

	@Override
	public Class<?> defaultActivity() {
		return moreActivity.class;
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
	public int sync() {
		return 0;
	}

	@Override
	public int sync_cycle() {
		return 0;
	}

}
