/*
 * Background task that checks whether the installed bus bell has a newer version. It sends the
 * installed version to the server. With isImmediate set, it downloads and installs at once and
 * reports through toasts; otherwise it only tells the listener STATUS_NEED_UPDATE. A "no update"
 * reply shows a toast only when immediate and notifies any listener in both modes. Listener calls
 * are posted to Tools.handler instead of being made on this worker thread.
 */
package cn.zaltador.plugin.sdk.busbell;

import android.content.Context;

import cn.zaltador.plugin.sdk.PluginUpdateListener;
import cn.zaltador.plugin.sdk.download.DownloadCompletedListener;
import cn.zaltador.plugin.sdk.download.DownloadManager;
import cn.zaltador.plugin.sdk.http.HttpManager;
import cn.zaltador.plugin.sdk.utility.JsonHelper;
import cn.zaltador.plugin.sdk.utility.Tools;

import org.json.JSONObject;

public class BusBellUpdateTask implements Runnable {
	Context context;
	private boolean isImmediate;
	PluginUpdateListener listener;

	public BusBellUpdateTask(Context context, boolean isImmediate, PluginUpdateListener listener) {
		this.context = context;
		this.isImmediate = isImmediate;
		this.listener = listener;
	}

	@Override
	public void run() {
		// When the bell is absent, the task ends without any callback; a null server reply further
		// down ends it the same way.
		if (!Tools.isAppInstalled2(context, BusBellKey.PACKAGE_NAME)) {
			return;
		}

		String strSubUrl = "appver=" + Tools.getAppVer(context, BusBellKey.PACKAGE_NAME);
		JSONObject json = HttpManager.httpUpdateBusBell(context, strSubUrl, isImmediate);
		if (json != null) {
			boolean isUpdate = JsonHelper.getJsonBoolean(json, "update");
			if (isUpdate) {
				String strUrl = JsonHelper.getJsonStr(json, "url");
				// An empty url shows a toast only when immediate; in the background case the
				// listener is not called either.
				if ("".equals(strUrl)) {
					if (isImmediate) {
						Tools.showToast(context, "下载失败,请重试");
					}
				} else {
					// The immediate path never calls the listener; the outcome is the download and
					// install, with the same 0 or 2 status rule as the download task.
					if (isImmediate) {
						Tools.deleteSDCardFile(Tools.getPluginPath(context) + BusBellKey.APK_NAME);
						DownloadManager.startDownload(context, strUrl, Tools.getPluginPath(context), BusBellKey.APK_NAME,
								true, true, BusBellKey.PLUGIN_NAME, new DownloadCompletedListener() {
									@Override
									public void onDownloadCompleted(int status) {
										if ((0 == status) || (2 == status)) {
											Tools.installPlugin(context, Tools.getPluginPath(context) + BusBellKey.APK_NAME);
										}
									}

								});
					} else {
						if (listener != null) {
							// Posting moves the callback onto the handler's thread, so the
							// listener can touch the UI if that handler is bound to the main
							// looper.
							Tools.handler.post(new Runnable() {
								@Override
								public void run() {
									listener.onUpdateCompleted(PluginUpdateListener.STATUS_NEED_UPDATE);
								}

							});
						}
					}
				}
			} else {
				if (isImmediate) {
					Tools.showToast(context, "当前版本已是最新版本");
				}
				if (listener != null) {
					Tools.handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onUpdateCompleted(PluginUpdateListener.STATUS_NO_NEED_UPDATE);
						}

					});
				}
			}
		}

	}
}
