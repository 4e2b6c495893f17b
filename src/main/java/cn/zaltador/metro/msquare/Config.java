/*
 * Describes the square module to the module framework: it appears in the main view,
 * WebSquareActivity is its only and default activity, and it has no setting view, no sync
 * notification and sync values of 0.
 */
package cn.zaltador.metro.msquare;

import android.view.View;

import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.moduleConfig;
import cn.zaltador.metro.comm.syncNotifyInfo;

import java.util.ArrayList;
import java.util.List;

public class Config extends moduleConfig {
	private static Config instance = null;
	
	private Config(Common comm) {
		super(comm);
	}
	
	/**
	 * Creates one shared instance lazily; later calls return that first instance whatever Common
	 * they pass.
	 */
	public static Config getInstance(Common comm) {
		if (instance == null) {
			instance = new Config(comm);
		}
		return instance;
	}
	
	@Override
	public boolean inMainView() {
		return true;
	}

	@Override
	public List<Class<?>> activityList() {
		List<Class<?>> a = new ArrayList<Class<?>>();
		a.add(WebSquareActivity.class);
		return a;
	}

	@Override
	public Class<?> defaultActivity() {
		return WebSquareActivity.class;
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
