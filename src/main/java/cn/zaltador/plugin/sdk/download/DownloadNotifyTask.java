/*
 * Keeps a status-bar progress notification for one DownloadTask and runs on its own thread. It
 * draws once, then redraws every second while that task is the current one in the queue. It
 * removes the notification once the task sets its stop flag, which every return path of the
 * download sets.
 */
package cn.zaltador.plugin.sdk.download;

import android.content.Context;
import android.widget.RemoteViews;

import cn.zaltador.plugin.sdk.utility.MyNotificationManager;
import cn.zaltador.plugin.sdk.utility.Tools;

public class DownloadNotifyTask implements Runnable {
	private Context context;
	private DownloadTask downloadTask;
	private int mDownId;
	
	public DownloadNotifyTask(Context context,DownloadTask downloadTask){
		this.context = context;
		this.downloadTask=downloadTask;
	}
	
	private void RefreshUI(){
		int percent=0;
		// Percent is bytes read over the declared length, e.g. 2048 of 8192 gives 25.
		percent=(int)((float)(downloadTask.downSize)/downloadTask.fileSize*100);
		RemoteViews remoteViews = new RemoteViews(Tools.getLocalPackageName(context), Tools.getResId(context,"layout","plugin_notification_download"));         
		remoteViews.setProgressBar(Tools.getResId(context,"id","pluginNotificationProgressBar"), downloadTask.fileSize, downloadTask.downSize, false);
		remoteViews.setTextViewText(Tools.getResId(context,"id","pluginNotificationTitle"), downloadTask.downloadDescription);
		remoteViews.setTextViewText(Tools.getResId(context,"id","pluginNotificationPercent"), percent+"%");
		MyNotificationManager.showNotify(context,mDownId,Tools.getResId(context,"drawable","plugin_notification_icon"),"下载中...","","",remoteViews,null,false);
	}
	
	private void clearNotify(){
		MyNotificationManager.clearNotify(context, mDownId);
	}
	
	@Override
	public void run(){
		// Read once at start, so show and clear use the same notification id, and each task gets
		// its own notification.
		mDownId=downloadTask.downId;
		RefreshUI();
    	while(!downloadTask.stop){
    		try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				Tools.myLog("DownloadNotifyTask Thread InterruptedException.");
			}
    		if(downloadTask.downId==DownloadTask.curdownId){
    			RefreshUI();
    		}
    	}
    	clearNotify();
	}
}
