/*
 * Describes one module through abstract hooks: its activities and default activity, a background
 * sync and its cycle, an optional settings view, a post-sync notification and whether it appears
 * in the main view.
 */
package cn.zaltador.metro.comm;

import android.view.View;

import java.util.List;

/**
 * 模块配置：每个模块的 Config 继承它，说明模块的 activity、设置 view 和同步任务
 */
public abstract class moduleConfig {
	protected Common comm;

	public moduleConfig(Common comm) {
		this.comm = comm;
	}

	/* 得到该模块的activity列表. */
	public abstract List<Class<?>> activityList();

	/* 得到该模块的默认activity. */
	public abstract Class<?> defaultActivity();

	/* 后台同步，返回0. */
	public abstract int sync();

	/* 同步周期. */
	public abstract int sync_cycle();

	/* 模块的设置view，没有时为null. */
	public abstract View get_setting_view();

	public abstract syncNotifyInfo sync_notify();

	/* 是否在主view中. */
	public abstract boolean inMainView();
}
