/*
 * Shared constants for the bus bell plugin: the bundle keys its activity reads, broadcast action
 * names, the update query base, the APK file name inside the plugin folder, the package and
 * display name, and the activity that PluginManager.launchBusBell starts.
 */
package cn.zaltador.plugin.sdk.busbell;

public class BusBellKey {

	public static final String KEY_INTENT_CITY_NAME = "CityName";
	public static final String KEY_INTENT_CITY_NAME_CN = "CityNameCN";
	public static final String KEY_INTENT_BELL_LIST = "BellList";

	public static final String BUSBELL_INTENT_ACTION_EXIT_CALLBACK = "cn.zaltador.busbell.action.bus.Exit_Bell";
	public static final String BUSBELL_INTENT_ACTION_DESTORY = "cn.zaltador.busbell.action.bus.destory_bell";

	/**
	 * Ends in "?", ready for a query string to follow.
	 */
	public static final String URL_UPDATE = "http://update.example/checkupdate.php?";
	/**
	 * 插件下载到SD卡的文件名称
	 */
	public static final String APK_NAME = "a.apk";

	/**
	 * 插件里Activity使用Intent启动时的包名
	 */
	public static final String PACKAGE_NAME = "cn.zaltador.busbell";
	public static final String PLUGIN_NAME = "Acme闹铃";
	/**
	 * Built from PACKAGE_NAME, so a package rename carries over to the activity name.
	 */
	public static final String CLASS_NAME_LOGIN = PACKAGE_NAME + ".view.BellsMainActivity";
}
