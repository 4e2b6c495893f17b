/*
 * Copies a download stream into a file on storage for one DownloadTask. It waits until that task's
 * turn in the shared queue before reading. The running byte count is copied onto the task after
 * each chunk, so the notification thread can show progress.
 */
package cn.zaltador.plugin.sdk.download;

import cn.zaltador.plugin.sdk.utility.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadFileUtils {
	public int downSize;
	private DownloadTask downloadTask;
	private int FILESIZE=1024*4;
	
	public DownloadFileUtils(DownloadTask downloadTask){
		this.downloadTask=downloadTask;
		downSize=0;
	}

	/*从输入流流写入本地的方法*/
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			Tools.createSDCardDir(path);
			file = Tools.createSDCardFile(path + fileName);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[FILESIZE];
			// Polls once a second until the static current id reaches this task's downId, so only
			// one task reads from its stream at a time.
			while(DownloadTask.curdownId!=downloadTask.downId){
				Thread.sleep(1000);
			}
			while (true) {
	    		int temp = input.read(buffer);
	    		if (temp == -1) {
	    			break;
	    		}
	    		output.write(buffer, 0, temp);
	    		downSize+=temp;
	    		// Mirrored onto the task because DownloadNotifyTask reads the task's field, not
	    		// this one.
	    		downloadTask.downSize=downSize;
			}
			output.flush();
		} catch (Exception e) {
			Tools.myLog("DownloadFileUtils Write2SD IOException.");
			// Any failure, including an interrupted wait, returns null, which the caller treats as
			// a failed download.
			return null;
		} finally {
			if(output != null) {
				try {
					output.close();
		        } catch (IOException e) {
		        	Tools.myLog("DownloadFileUtils Write2SD close IOException.");
		        }
			}
		}
		return file;
	}
}
