/*
 * Checks the update service for a newer map plugin, but only when the cn.zaltador.map package is
 * installed; otherwise run does nothing. With isImmediate set, a found update is downloaded and
 * installed at once, and the empty-url and up-to-date outcomes appear as toasts. Without it, the
 * outcome goes only to the listener, posted through Tools.handler: code 1 when an update is
 * available, 2 when there is none.
 */
package cn.zaltador.plugin.sdk.map;

import android.content.Context;

import cn.zaltador.plugin.sdk.PluginUpdateListener;
import cn.zaltador.plugin.sdk.download.DownloadCompletedListener;
import cn.zaltador.plugin.sdk.download.DownloadManager;
import cn.zaltador.plugin.sdk.http.HttpManager;
import cn.zaltador.plugin.sdk.utility.JsonHelper;
import cn.zaltador.plugin.sdk.utility.Tools;

import org.json.JSONObject;

//插件更新线程
public class MapUpdateTask implements Runnable {
	Context context;
	/**
	 * Chooses between forced download and listener-only reporting, and is also passed through to
	 * the HTTP call.
	 */
	private boolean isImmediate;
	/**
	 * May be null; each listener call is guarded.
	 */
	PluginUpdateListener listener;

	public MapUpdateTask(Context context, boolean isImmediate,
			PluginUpdateListener listener) {
		this.context = context;
		this.isImmediate = isImmediate;
		this.listener = listener;
	}

	@Override
	public void run() {
		// 插件是否已安装
		if (Tools.isAppInstalled2(context, "cn.zaltador.map")) {
			String Params = "appver="
					+ Tools.getAppVer(context, "cn.zaltador.map");
			JSONObject jsonRoot = HttpManager.httpUpdateMap(context, Params,
					isImmediate);
			// A null response ends the run silently in both modes, with no toast and no listener
			// call.
			if (jsonRoot != null) {
				// 是否有更新
				if (JsonHelper.getJsonBoolean(jsonRoot,
						"update")) {
					String url = JsonHelper.getJsonStr(jsonRoot,
							"url");
					// An update flagged with an empty url only toasts in immediate mode; the
					// listener is not told in either mode.
					if ("".equals(url)) {
						// 下载连接不存在
						if (isImmediate) {
							Tools.showToast(context, "下载失败,请重试");
						}
					} else {
						if (isImmediate) {
							// 强制更新
							Tools.deleteSDCardFile(Tools.getPluginPath(context)
									+ "map.apk");
							// No listener call follows this forced path; its only visible outcome
							// is the install on result 0 or 2.
							DownloadManager.startDownload(
									context,
									url,
									Tools.getPluginPath(context),
									"map.apk",
									true,
									true,
									"8684地图",
									new DownloadCompletedListener() {
										@Override
										public void onDownloadCompleted(
												int result) {
											if (result == 0
													|| result == 2) {
												// 下载完成，则安装插件
												Tools.installPlugin(
														context,
														Tools.getPluginPath(context)
																+ "map.apk");
											}
										}
									});

						} else {
							// 非强制更新
							if (null != listener) {
								Tools.handler.post(new Runnable() {
									@Override
									public void run() {
										listener.onUpdateCompleted(1);
									}
								});
							}
						}
					}
				} else {
					// 没有更新
					if (isImmediate) {
						Tools.showToast(context, "当前版本已是最新版本");
					}
					if (null != listener) {
						Tools.handler.post(new Runnable() {
							@Override
							public void run() {
								listener.onUpdateCompleted(2);
							}
						});
					}
				}
			}
		}
	}

}
