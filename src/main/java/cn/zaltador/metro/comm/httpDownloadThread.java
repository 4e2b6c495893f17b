/*
 * Downloads a URL to a file on whatever thread runs it, then reports a result code to the
 * listener. An existing file is kept unless cover is set. Otherwise the body is streamed into the
 * file after its parent folders are created, and a partly written file is deleted when the copy
 * fails.
 */
package cn.zaltador.metro.comm;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载线程（Common.Download）：把 url 下载到 path/filename，完成后回调 onFinish
 * （0 下载完成，1 失败，2 文件已存在且不覆盖）
 */
public class httpDownloadThread implements Runnable {
	private String url;
	private String path;
	private String filename;
	private boolean cover;
	private Common comm;
	private httpDownloadFinishListener onFinish;

	public httpDownloadThread(String url, String path, String filename,
			boolean cover, boolean unzip, Common comm, String message,
			httpDownloadFinishListener onFinish) {
		this.url = url;
		this.path = path;
		this.filename = filename;
		this.cover = cover;
		this.comm = comm;
		this.onFinish = onFinish;
	}

	public void run() {
		// Starts as failure, so every path that does not finish the copy reports 1.
		int result = 1;
		File file = new File(path, filename);
		// For example, an existing file with cover false reports 2 without any network request.
		if (file.exists() && !cover) {
			result = 2;
		} else {
			try {
				HttpResponse response = comm.getHttpClient().execute(new HttpGet(url));
				// A non-200 status leaves result at 1 and writes nothing.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					file.getParentFile().mkdirs();
					InputStream in = response.getEntity().getContent();
					OutputStream out = null;
					try {
						out = new FileOutputStream(file);
						byte[] buf = new byte[8192];
						int n;
						// Copies in 8 KB chunks until read returns no more bytes.
						while ((n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
						}
						out.close();
						result = 0;
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (Exception ignored) {
							}
							// The partly written file is deleted only when the copy did not
							// complete.
							if (result != 0) {
								file.delete();
							}
						}
						in.close();
					}
				}
			} catch (Exception e) {
				result = 1;
			}
		}
		if (onFinish != null) {
			// Called on the running thread, once per run, including after exceptions.
			onFinish.onFinish(result);
		}
	}
}
