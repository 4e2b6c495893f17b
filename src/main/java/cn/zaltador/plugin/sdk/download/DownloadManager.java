/*
 * Starts each download on its own new thread and returns at once. The DownloadTask takes its queue
 * id when it is built, and the result comes back through the listener.
 */
package cn.zaltador.plugin.sdk.download;

import android.content.Context;

public class DownloadManager {
	/**开启一个下载线程*/
	public static void startDownload(Context context,String downUrl,String path,String fileName,boolean showNotify,boolean showToast,String downloadDescription,DownloadCompletedListener downcompleted){
		DownloadTask apkDown=new DownloadTask(context,downUrl, path, fileName,showNotify,showToast,downloadDescription,downcompleted);
		Thread task=new Thread(apkDown);
		task.start();
	}
}
