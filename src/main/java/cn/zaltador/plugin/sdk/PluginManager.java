/*
 * Static entry points for two companion apps, the map and the bus bell, both addressed by package
 * name. For each app there are methods to check installation and version code, to uninstall, and
 * to run download or update tasks on a new thread. The launch methods return without effect when
 * the app is absent; otherwise they pack arguments into a Bundle and start a fixed activity in it.
 * The dialog methods pass straight through to Tools, and no state is kept between calls.
 */
package cn.zaltador.plugin.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.zaltador.map.bean.PointBean;
import cn.zaltador.plugin.sdk.busbell.BusBellDownloadTask;
import cn.zaltador.plugin.sdk.busbell.BusBellKey;
import cn.zaltador.plugin.sdk.busbell.BusBellUpdateTask;
import cn.zaltador.plugin.sdk.map.MapDownloadTask;
import cn.zaltador.plugin.sdk.map.MapUpdateTask;
import cn.zaltador.plugin.sdk.utility.CustomDialog;
import cn.zaltador.plugin.sdk.utility.Tools;

import java.util.ArrayList;

public class PluginManager {

	/**
	 * Each task gets its own new thread and no handle is kept, so callers cannot cancel or join
	 * it.
	 */
	private static void executeTask(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * 判断地图是否安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isMapInstalled(Context context) {
		return Tools.isAppInstalled2(context, "cn.zaltador.map");
	}

	/**
	 * 判断地图是否是新版
	 * 
	 * @param context
	 * @param requestVer
	 * @return
	 */
	public static boolean isNewVerMap(Context context, int requestVer) {
		// Counts as new when the installed version code is equal to or above requestVer, e.g. 12
		// against a request of 12 gives true and 11 gives false.
		return Tools.getAppVerCode(context, "cn.zaltador.map") >= requestVer;
	}

	/**
	 * 卸载地图
	 * 
	 * @param context
	 */
	public static void uninstallMap(Context context) {
		Tools.uninstallPlugin(context, "cn.zaltador.map");
	}

	/**
	 * 下载地图
	 * 
	 * @param context
	 */
	public static void downloadMap(Context context) {
		// Returns at once; the download request and its result happen on the background thread.
		executeTask(new MapDownloadTask(context));
	}

	/**
	 * 更新地图
	 * 
	 * @param context
	 * @param isImmediate
	 * @param updateListener
	 */
	public static void updateMap(Context context, boolean isImmediate, PluginUpdateListener updateListener) {
		// Returns at once; isImmediate and updateListener go to MapUpdateTask unchanged.
		executeTask(new MapUpdateTask(context, isImmediate, updateListener));
	}

	/**
	 * Opens the map activity with SearchType 1, the given zoom, search range, mark type, click
	 * flags and action strings; the key strings must match what the map reads, including the
	 * spelling "ActionSetStaion".
	 */
	public static void launchNearbyMap(Context context, int intDefZoom, int intDefSearchRange, int intMarkType,
			boolean isLongPressAble, String actionCalculateStation, boolean isOverlayClickAble, int intPointType,
			String actionSetStation, String config_filter) {
		if (!isMapInstalled(context)) {
			return;
		}
		Bundle args = new Bundle();
		args.putInt("SearchType", 1);
		args.putInt("MapLevel", intDefZoom);
		args.putInt("DefSearchRange", intDefSearchRange);
		args.putInt("MarkType", intMarkType);
		args.putBoolean("IsLongPressAble", isLongPressAble);
		args.putString("ActionCalculateStation", actionCalculateStation);

		args.putString("ActionSetStaion", actionSetStation);
		args.putString("ConfigFilter", config_filter);

		args.putBoolean("IsOverlayClickAble", isOverlayClickAble);
		args.putInt("PointType", intPointType);

		Tools.launchPlugin(context, "cn.zaltador.map", "cn.zaltador.map.ui.ZaltaDorMapUI", args);
	}

	/**
	 * Sends the points as a serializable list with SearchType 3; unlike launchNearbyMap, it passes
	 * no search range, long-press flag, calculate action or filter.
	 */
	public static void launchStationMap(Context context, ArrayList<PointBean> listPoints, int intDefZoom,
			int intMarkType, boolean isOverlayClickAble, int intPointType, String actionSetStation) {
		if (!isMapInstalled(context)) {
			return;
		}
		Bundle args = new Bundle();
		args.putSerializable("ShowPoints", listPoints);
		args.putInt("SearchType", 3);
		args.putInt("MapLevel", intDefZoom);
		args.putInt("MarkType", intMarkType);

		args.putString("ActionSetStaion", actionSetStation);

		args.putBoolean("IsOverlayClickAble", isOverlayClickAble);
		args.putInt("PointType", intPointType);
		Tools.launchPlugin(context, "cn.zaltador.map", "cn.zaltador.map.ui.ZaltaDorMapUI", args);
	}

	/**
	 * Same bundle as launchStationMap except SearchType 2.
	 */
	public static void launchLineMap(Context context, ArrayList<PointBean> listPoints, int intDefZoom, int intMarkType,
			boolean isOverlayClickAble, int intPointType, String actionSetStation) {
		if (!isMapInstalled(context)) {
			return;
		}
		Bundle args = new Bundle();
		args.putSerializable("ShowPoints", listPoints);
		args.putInt("SearchType", 2);
		args.putInt("MapLevel", intDefZoom);
		args.putInt("MarkType", intMarkType);

		args.putString("ActionSetStaion", actionSetStation);

		args.putBoolean("IsOverlayClickAble", isOverlayClickAble);
		args.putInt("PointType", intPointType);
		Tools.launchPlugin(context, "cn.zaltador.map", "cn.zaltador.map.ui.ZaltaDorMapUI", args);
	}

	/**
	 * 判断闹铃是否安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isBusBellInstalled(Context context) {
		return Tools.isAppInstalled2(context, BusBellKey.PACKAGE_NAME);
	}

	/**
	 * 判断闹铃是否是新版
	 * 
	 * @param context
	 * @param requestVer
	 * @return
	 */
	public static boolean isNewVerBusBell(Context context, int requestVer) {
		// Same rule as isNewVerMap: an equal version code counts as new.
		return Tools.getAppVerCode(context, BusBellKey.PACKAGE_NAME) >= requestVer;
	}

	/**
	 * 卸载闹铃
	 * 
	 * @param context
	 */
	public static void uninstallBusBell(Context context) {
		Tools.uninstallPlugin(context, BusBellKey.PACKAGE_NAME);
	}

	/**
	 * 下载闹铃
	 * 
	 * @param context
	 */
	public static void downloadBusBell(Context context) {
		// Returns at once; the download runs on its own thread.
		executeTask(new BusBellDownloadTask(context));
	}

	/**
	 * 更新闹铃
	 * 
	 * @param context
	 * @param isImmediate
	 * @param updateListener
	 */
	public static void updateBusBell(Context context, boolean isImmediate, PluginUpdateListener updateListener) {
		// Returns at once; results reach updateListener by a post to Tools.handler.
		executeTask(new BusBellUpdateTask(context, isImmediate, updateListener));
	}

	/**
	 * Passes the two city names and the bell list under the BusBellKey keys to the
	 * CLASS_NAME_LOGIN activity.
	 */
	public static void launchBusBell(Context context, String CityName, String CityNameCN, ArrayList<PointBean> Bells) {
		if (!isBusBellInstalled(context)) {
			return;
		}
		Bundle args = null;
		args = new Bundle();
		args.putString(BusBellKey.KEY_INTENT_CITY_NAME, CityName);
		args.putString(BusBellKey.KEY_INTENT_CITY_NAME_CN, CityNameCN);
		args.putSerializable(BusBellKey.KEY_INTENT_BELL_LIST, Bells);
		Tools.launchPlugin(context, BusBellKey.PACKAGE_NAME, BusBellKey.CLASS_NAME_LOGIN, args);
	}

	/**
	 * 显示系统对话框
	 * 
	 * @param context
	 * @param strTitle
	 * @param listener
	 * @param onClickListener
	 */
	public static void showDialog(Context context, String strTitle, DialogInterface.OnClickListener listener,
			DialogInterface.OnClickListener onClickListener) {
		Tools.showDialog(context, strTitle, listener, onClickListener);
	}

	/**
	 * 显示自定义对话框
	 * 
	 * @param context
	 * @param strTitle
	 * @param strMsg
	 * @param strPositive
	 * @param strNegative
	 * @param positiveListener
	 * @param strNeutral
	 * @param neutralListener
	 */
	public static void showCustomDialog(Context context, String strTitle, String strMsg, String strPositive,
			String strNegative, CustomDialog.CustomBtnListener positiveListener, String strNeutral,
			CustomDialog.CustomBtnListener neutralListener) {
		Tools.showCustomDialog(context, strTitle, strMsg, strPositive, strNegative, positiveListener, strNeutral,
				neutralListener);
	}

}
