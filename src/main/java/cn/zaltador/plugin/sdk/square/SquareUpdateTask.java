/*
 * Checks the update service for a newer square plugin, but only when SquareKey.PACKAGE_NAME is
 * installed, and sends that installed version. In immediate mode, an available update is fetched
 * to the plugin path and installed on download result 0 or 2, and problems show as toasts.
 * Otherwise nothing is downloaded, and the listener hears 1 for an available update or 2 for none,
 * posted through Tools.handler.
 */
package cn.zaltador.plugin.sdk.square;

import android.content.Context;

import cn.zaltador.plugin.sdk.PluginUpdateListener;
import cn.zaltador.plugin.sdk.download.DownloadCompletedListener;
import cn.zaltador.plugin.sdk.download.DownloadManager;
import cn.zaltador.plugin.sdk.http.HttpManager;
import cn.zaltador.plugin.sdk.utility.JsonHelper;
import cn.zaltador.plugin.sdk.utility.Tools;

import org.json.JSONObject;

//插件更新线程
public class SquareUpdateTask implements Runnable {
	Context context;
	/**
	 * Decides whether an available update is downloaded now or only reported, and is passed to
	 * httpUpdateSquare.
	 */
	private boolean isImmediate;
	/**
	 * Optional; a null listener simply skips the posted callbacks.
	 */
	PluginUpdateListener listener;

	public SquareUpdateTask(Context context, boolean isImmediate,
			PluginUpdateListener listener) {
		this.context = context;
		this.isImmediate = isImmediate;
		this.listener = listener;
	}

	@Override
	public void run() {
		// 插件是否已安装
		if (Tools.isAppInstalled2(context, SquareKey.PACKAGE_NAME)) {
			// The version string is read from the installed package, so the server compares
			// against what is actually on the device.
			String Params = "appver="
					+ Tools.getAppVer(context, SquareKey.PACKAGE_NAME);
			JSONObject jsonRoot = HttpManager.httpUpdateSquare(context, Params,
					isImmediate);
			// With a null response, nothing further happens: no toast, no listener call.
			if (jsonRoot != null) {
				// 是否有更新
				if (JsonHelper.getJsonBoolean(jsonRoot,
						"update")) {
					String url = JsonHelper.getJsonStr(jsonRoot,
							"url");
					// An empty url means there is nothing to download; only immediate mode shows a
					// toast, and the listener stays silent.
					if ("".equals(url)) {
						// 下载连接不存在
						if (isImmediate) {
							Tools.showToast(context, "下载失败,请重试");
						}
					} else {
						if (isImmediate) {
							// 强制更新
							Tools.deleteSDCardFile(Tools.getPluginPath(context)
									+ SquareKey.APK_NAME);
							// The old apk is removed first, so the install step below works on the
							// freshly downloaded file; the listener is not called on this path.
							DownloadManager.startDownload(
									context,
									url,
									Tools.getPluginPath(context),
									SquareKey.APK_NAME,
									true,
									true,
									SquareKey.PLUGIN_NAME,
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
																+ SquareKey.APK_NAME);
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
						// The "no update" listener call below still happens in immediate mode,
						// after this toast.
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
