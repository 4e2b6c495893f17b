/*
 * Callback receiving a download's result code on the download thread.
 */
package cn.zaltador.plugin.sdk.download;

public interface DownloadCompletedListener {
	/**异步回调通知的方法*/
	void onDownloadCompleted(int result);
}
