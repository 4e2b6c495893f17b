/*
 * Runs one download and reports its result. Each task takes a rising id at construction, and the
 * static current id lets only the lowest pending task stream its body. run advances the current id
 * by one after each task so the next may start. The body is streamed into a temp file under a
 * downtmp folder, then moved to the target name. The stop flag, set on each return path, ends the
 * optional notification thread.
 */
package cn.zaltador.plugin.sdk.download;

import android.content.Context;

import cn.zaltador.plugin.sdk.http.MyHttpClient;
import cn.zaltador.plugin.sdk.utility.Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class DownloadTask implements Runnable {
	//下载状态常量
	public static final int TASK_RESULT_SUCCESS = 0;//成功
	public static final int TASK_RESULT_FAIL= 1;//失败
	public static final int TASK_RESULT_EXIST = 2;//文件已经存在
	//下载队列计数
	public static int curdownId=0;//当前正在下载的
	/**
	 * Ids start above this seed, so the first task gets 3651.
	 */
	public static int LastdownId=3650;//总共下载计数
	//下载完成回调
	public DownloadCompletedListener downloadCompletedListener;
	//下载相关参数
	private Context context;
	private String url;
	private String toPath;
	private String fileName;
	public  String downloadDescription;
	public boolean stop;//线程是否停止
	public int downId;//下载队列中第几个启动的
	public boolean showNotify;//是否在状态栏显示通知
	public boolean showToast;//是否显示toast
	public int fileSize;//总共字节长度
	public int downSize;//已经下载字节数
	
	public DownloadTask(Context context,String downUrl,String path,String fileName,boolean show_notify,boolean showToast,String downloadDescription,DownloadCompletedListener downcompleted){
		this.context = context;
		this.url = downUrl;
		this.toPath = path;
		this.fileName = fileName;
		this.showNotify=show_notify;
		this.showToast=showToast;
		this.downloadDescription=downloadDescription;
		this.downloadCompletedListener= downcompleted;
		this.downSize=0;
		this.fileSize=0;
		// Taken at construction, so ids follow creation order rather than the order threads start.
		downId=++LastdownId;//当前下载计数器
		this.stop=false;//下载线程停止标志
	}
	
	/** 获取网络输入流的方法 */
	private InputStream getInputStreamFromURL(String url) {
		InputStream content=null;
		try {
			HttpResponse httpResponse=MyHttpClient.getHttpClient(context).execute(new HttpGet(url));
			if(httpResponse!=null&&httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Cast of the declared content length; it feeds the notification's percent.
				fileSize=(int)httpResponse.getEntity().getContentLength();
				content=httpResponse.getEntity().getContent();
			}
		} catch (Exception e){
			content=null;
		}
		return content;
	}
	
	/**具体开启下载任务的方法*/
	private int startDownload(String url, String toPath, String fileName) {
		// 判断是否可以下载,正在下载的是队列中最先的一个
		synchronized (DownloadTask.class) {
			// Claims the current slot when none is set or this id is lower. For example, if 3652
			// starts before 3651, 3651 still takes the slot when it arrives.
			if(curdownId==0 || downId<curdownId){
				curdownId = downId;
			}
		}
		// Adds a trailing slash so the path joins directly with file names.
		if(!toPath.endsWith("/")){
			toPath+="/";
		}
		InputStream downStream=null;
		File resultFile=null;
		int result = TASK_RESULT_FAIL;
		String tmpFileName=Tools.getIDMaker();
		try {
			DownloadFileUtils fileUtils = new DownloadFileUtils(this);
			// An existing target skips the network entirely and is returned as EXIST.
			if(Tools.isFileExist(toPath + fileName)){//如果结果文件已经存在,返回已存在
				stop=true;
				if(showToast){
					Tools.showToast(context, downloadDescription+"下载成功");
				}
				return TASK_RESULT_EXIST;
			}
	        //创建临时文件夹
			Tools.createSDCardDir(toPath+"downtmp");
	        downStream = getInputStreamFromURL(url);
	        resultFile = fileUtils.write2SDFromInput(toPath+"downtmp/", tmpFileName, downStream);
			downStream.close();
			if(resultFile==null){
				stop=true;
				if(showToast){
					Tools.showToast(context, downloadDescription+"下载失败,请重试");
				}
				return TASK_RESULT_FAIL;
			}
		} catch (Exception e) {
			Tools.myLog("DownloadTask Download Exception.");
			result = TASK_RESULT_FAIL;
			if(downStream != null) {
				try {
					downStream.close();
				} catch (IOException e1) {
		        	Tools.myLog("DownloadTask Download Close Exception.");
				}
			}
			stop=true;
			if(showToast){
				Tools.showToast(context, downloadDescription+"下载失败,请重试");
			}
			return result;
		}
		stop=true;
		if(showToast){
			Tools.showToast(context, downloadDescription+"下载成功");
		}
		//把临时文件重命名成下载结果文件
		Tools.moveSDCardFile(toPath+"downtmp/"+tmpFileName, toPath + fileName);
		return TASK_RESULT_SUCCESS;
	}
	
	@Override
	public void run() {
		if(showNotify){
			Thread task=new Thread(new DownloadNotifyTask(context,DownloadTask.this));
			task.start();
		}
		// Blocks for the whole download; the listener is then called on this thread, before the
		// current id moves on.
		int result = startDownload(url, toPath, fileName);
		if(downloadCompletedListener!=null){
			downloadCompletedListener.onDownloadCompleted(result);
		}
		synchronized (DownloadTask.class) {
			// Advances after every task, whatever its result, letting the next id stream.
			curdownId++;//当前正在下载的
		}
    }
}
