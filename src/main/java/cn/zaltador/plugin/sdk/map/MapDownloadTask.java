/*
 * Asks the update service for the map plugin's download address. When an address comes back, it
 * deletes any earlier apk at the plugin path and downloads a fresh one there. It installs that apk
 * once the download reports result 0 or 2.
 */
package cn.zaltador.plugin.sdk.map;

import android.content.Context;

import cn.zaltador.plugin.sdk.download.DownloadCompletedListener;
import cn.zaltador.plugin.sdk.download.DownloadManager;
import cn.zaltador.plugin.sdk.http.HttpManager;
import cn.zaltador.plugin.sdk.utility.JsonHelper;
import cn.zaltador.plugin.sdk.utility.Tools;

import org.json.JSONObject;

public class MapDownloadTask implements Runnable {
	Context context;

	public MapDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// Version 0 is sent without checking for or reading any installed copy, unlike
		// MapUpdateTask.
		String Params = "appver=" + 0;
		JSONObject jsonRoot = HttpManager.httpUpdateMap(context, Params, true);
		if (jsonRoot != null) {
			String url = JsonHelper.getJsonStr(jsonRoot, "url");
			if ("".equals(url)) {
				Tools.showToast(context, "下载失败,请重试");
			} else {
				Tools.deleteSDCardFile(Tools.getPluginPath(context) + "map.apk");
				//下载文件
				DownloadManager.startDownload(context, url, Tools.getPluginPath(context), "map.apk", true, true, "8684地图",
						new DownloadCompletedListener() {
							@Override
							public void onDownloadCompleted(int result) {
								// Any other result code leaves the downloaded file uninstalled.
								if (result == 0 || result == 2) {
									//下载完成，则安装插件
									Tools.installPlugin(context, Tools.getPluginPath(context) + "map.apk");

								}
							}
						});
			}
		}
	}

}
