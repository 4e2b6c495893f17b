/*
 * Describes the news module to the module framework: unlike the more and square configs it is not
 * shown in the main view, NewsActivity is its only and default activity, and it has no setting
 * view, no sync notification and sync values of 0.
 */
package cn.zaltador.metro.news;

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
		return false;
	}

	@Override
	public List<Class<?>> activityList() {
		List<Class<?>> a = new ArrayList<Class<?>>();
		a.add(NewsActivity.class);
		return a;
	}

	@Override
	public Class<?> defaultActivity() {
		return NewsActivity.class;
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
