/*
 * Background task that asks the update server for the bus bell package URL, deletes any earlier
 * copy, downloads the APK into the plugin folder and installs it when the download ends with
 * status 0 or 2.
 */
package cn.zaltador.plugin.sdk.busbell;

import android.content.Context;

import cn.zaltador.plugin.sdk.download.DownloadCompletedListener;
import cn.zaltador.plugin.sdk.download.DownloadManager;
import cn.zaltador.plugin.sdk.http.HttpManager;
import cn.zaltador.plugin.sdk.utility.JsonHelper;
import cn.zaltador.plugin.sdk.utility.Tools;

import org.json.JSONObject;

public class BusBellDownloadTask implements Runnable {
	Context context;

	public BusBellDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// Version 0 is sent whatever copy may already be installed.
		String strSubUrl = "appver=0";
		// The third argument matches the isImmediate flag of the update task; a null reply ends
		// the task without any message.
		JSONObject json = HttpManager.httpUpdateBusBell(context, strSubUrl, true);
		if (json != null) {
			String strUrl = JsonHelper.getJsonStr(json, "url");
			// An empty url means nothing to fetch, so only a toast is shown.
			if ("".equals(strUrl)) {
				Tools.showToast(context, "下载失败,请重试");
			} else {
				// The earlier file at the same path is removed first, so the download writes a
				// fresh copy.
				Tools.deleteSDCardFile(Tools.getPluginPath(context) + BusBellKey.APK_NAME);
				DownloadManager.startDownload(context, strUrl, Tools.getPluginPath(context), BusBellKey.APK_NAME, true, true,
						BusBellKey.PLUGIN_NAME, new DownloadCompletedListener() {
							@Override
							public void onDownloadCompleted(int status) {
								// Only statuses 0 and 2 lead to installation; any other status
								// ends silently and leaves the file as it is.
								if ((0 == status) || (2 == status)) {
									Tools.installPlugin(context, Tools.getPluginPath(context) + BusBellKey.APK_NAME);
								}
							}

						});
			}
		}

	}
}
