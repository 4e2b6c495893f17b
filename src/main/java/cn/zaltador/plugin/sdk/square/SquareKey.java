/*
 * Holds the square plugin's fixed names: the apk file name, the display name given to the download
 * manager, the package name, an update request address, broadcast actions and a start activity
 * class.
 */
package cn.zaltador.plugin.sdk.square;

/**
 * PACKAGE_NAME drives SquareUpdateTask's install check and version lookup, and APK_NAME names the
 * file deleted, downloaded and installed.
 */
public class SquareKey {

	/*
	 * 插件apk名称
	 */
	public static final String APK_NAME = "g.apk";

	/*
	 * 服务器插件安装名称
	 */
	public static final String PLUGIN_NAME = "8684广场";

	/*
	 * 插件的package name
	 */
	public static final String PACKAGE_NAME = "com.zaltador.square";

	/*
	 * 请求地址
	 */
	public static final String URL_UPDATE = "http://updates.example/checkupdate.php?";

	/*
	 * 插件启动的intent action
	 */
	// 广播发送sessionkey的action
	public static final String SQUARE_INTENT_ACTION_SESSIONKEY = "com.zaltador.square.action.Session_Key";

	// 广播启动服务的action
	public static final String SQUARE_INTENT_ACTION_LAUNCH = "com.zaltador.square.action.Service_Launch";

	// 广播关闭后台服务的action
	public static final String SQUARE_INTENT_ACTION_DESTROY = "com.zaltador.square.action.Service_Close";

	// 广播数据传递的action
	public static final String SQUARE_INTENT_ACTION_SUOSUO = "com.zaltador.square.action.ShuoShuo";

	// 广场需要跳转的启动页
	public static final String CLASS_NAME_LOGIN = "com.zaltador.square.activity.tourist.SquareMsgListActivity";
}
