/*
 * Loads a bitmap for a relative path. It tries an optional in-memory cache first, then a file
 * under getCachePath, then an HTTP download from getDownloadUrl, and saves downloads back to that
 * file cache. Progress and results go to an optional listener that the two-argument smartLoading
 * stores and keeps for later calls. Subclasses define the cache directory, URL building and how a
 * view gets its image. Memory caching stays off until enableMemoryCache is called.
 */
package com.zaltador.oauth.activity.editUserinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zaltador.oauth.App;
import com.zaltador.oauth.util.ImageUtil;
import com.zaltador.oauth.util.NetAccessUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public abstract class ImageLoading {
	public static final String TAG = "ImageLoading";
	public final boolean DEBUG = false;
	public final String RequestMethod = "GET";
	public final int TimeOut = 5000;// 5秒回应超时
	/**
	 * The HTTP proxy used when NetAccessUtil reports a cmwap network; other networks connect
	 * directly.
	 */
	public final String  CmwapNet_IP="10.0.0.172";
	public final int CmwapNet_Port = 80;
	private ImageLoadListener listener;
	protected Context ctx;
	private ImgMenmoryCache mmCache;
	private boolean createFileCache = true;
	private boolean useMemCache = false;

	public ImageLoading(Context ctx) {
		super();
		this.ctx = ctx;
	}

	private void Log(String msg) {
		if (DEBUG) {
			App.debugLog(TAG, msg);
		}
	}
	
	private HttpURLConnection getConnection(String urlpath) throws IOException
	{
		HttpURLConnection httpurlconnection = null;
		URL url = null;
		if(NetAccessUtil.getInstance(ctx).isCmwapNet())
		{
			InetSocketAddress ca = new InetSocketAddress(CmwapNet_IP, CmwapNet_Port); //这里是代理服务器的ip及端口  
			Proxy p = new Proxy(Proxy.Type.HTTP,ca);	 
			url = new URL(urlpath);
			httpurlconnection = (HttpURLConnection) url
			.openConnection(p);
		}else
		{
			url = new URL(urlpath);
			httpurlconnection = (HttpURLConnection) url
			.openConnection();
		}
		
		return httpurlconnection;
	}

	/**
	 * Needs enableMemoryCache to have run first, since mmCache is null otherwise. A hit is
	 * reported to the listener here.
	 */
	private Bitmap loadFromMemCache(String fullFilePath) {
		Bitmap bitmap = mmCache.get(fullFilePath);
		if (bitmap != null && listener != null) {
			listener.onFinish(bitmap);
		}
		return bitmap;
	}

	/**
	 * Both the file-cache branch of smartLoading and startDownlaod end here, so memory caching and
	 * the onFinish callback happen in one place.
	 */
	private void onFinishLoad(String fullFilePath, Bitmap bitmap) {
		if (useMemCache) {
			mmCache.insert(fullFilePath, bitmap);
		}
		if (listener != null) {
			listener.onFinish(bitmap);
		}
	}

	public void disableCreateFileCache() {
		createFileCache = false;
	}

	/**
	 * Unlike notUseMemoryCache, this also clears the shared singleton cache, which affects every
	 * loader that uses it.
	 */
	public void disableMemoryCache() {
		useMemCache = false;
		if (mmCache != null) {
			mmCache.removeAll();
		}
		mmCache = null;
	}

	/**
	 * Returns null when any exception is thrown or the status is not 200. The stream is closed in
	 * finally in either case.
	 */
	protected Bitmap downloadBitmap(String downpath) {
		Bitmap bitmap = null;
		HttpURLConnection httpurlconnection = null;
		InputStream inputStream = null;
		try {
			
			
			httpurlconnection = getConnection(downpath);
			// 设置关联数据
			httpurlconnection.setDoInput(true);
			// 设置超时时间
			httpurlconnection.setConnectTimeout(TimeOut);
			// 设置以什么方式交互数据
			httpurlconnection.setRequestMethod(RequestMethod);
			// 以gzip方式交互
			httpurlconnection.addRequestProperty("Accept-Encoding", "gzip");
			// 连接
			httpurlconnection.connect();
			// 输入流
			inputStream = httpurlconnection.getInputStream();
			// 如果请求成功
			if (httpurlconnection.getResponseCode() == 200) {
				// The stream is decompressed only when the server reports gzip encoding, which the
				// request offered.
				if ("gzip".equals(httpurlconnection.getContentEncoding())) {
					App.debugLog(TAG, "it gzip input!!!");
					GZIPInputStream gis = new GZIPInputStream(inputStream);
					inputStream = gis;
				}
				Log("http download succ");
				bitmap = BitmapFactory.decodeStream(inputStream);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 启用图片缓存功能
	 */
	public void enableMemoryCache() {
		useMemCache = true;
		mmCache = ImgMenmoryCache.getInstance();
	}

	public abstract String getCachePath();

	public abstract String getDownloadUrl(String fullFilePath);

	/**
	 * 不使用图片高速缓存
	 */
	public void notUseMemoryCache() {
		// Only the flag changes; mmCache and its entries stay in place.
		useMemCache = false;
	}

	public abstract void setViewImage(ImageView imageView, String fullFilePath,
			int defaultImgResId);

	/**
	 * 返回下载指定指定路径的Bitmap
	 * 
	 * @param fullFilePath
	 *            图片路径
	 */
	public Bitmap smartLoading(String fullFilePath) {

		if (useMemCache) {
			// 先从内存缓存中查找图片，加快程序加载速度
			Bitmap bitmap = loadFromMemCache(fullFilePath);
			if (bitmap != null) {
				return bitmap;
			}
		}

		// 显示本地的之前缓存过的图片
		String localPath = getCachePath() + fullFilePath;
		File f = new File(localPath);
		Log("file path:" + localPath);
		// With the file cache disabled, an existing file is ignored and every call downloads.
		if (!createFileCache || !f.exists()) {
			Log("file not exit start download!");
			if (listener != null) {
				listener.onDownloading();
			}
			// 图片还没下载好，下载图片

			return startDownlaod(fullFilePath);
		} else {
			Log("file exited!");
			// Decodes as RGB_565, two bytes per pixel with no alpha, scaled to the screen density.
			Bitmap.Config config = Bitmap.Config.RGB_565;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = config;

			int targetDensity = ctx.getResources().getDisplayMetrics().densityDpi;
			options.inTargetDensity = targetDensity;
			options.inScaled = true;
			Bitmap bitmap = BitmapFactory.decodeFile(localPath,
					options);
			onFinishLoad(fullFilePath, bitmap);
			return bitmap;
		}
	}

	public void smartLoading(String fullFilePath,
			ImageLoadListener imageLoadListener) {

		// The listener stays in the field, so later one-argument smartLoading calls report to it
		// too.
		this.listener = imageLoadListener;
		this.smartLoading(fullFilePath);
	}

	/**
	 * 下载图片并保存到缓存
	 * 
	 * @param fullFilePath
	 */
	public Bitmap startDownlaod(String fullFilePath) {
		// 拼接完整的图片的URL路径

		String url = getDownloadUrl(fullFilePath);
		Log("download url:" + url);
		Bitmap bitmap = downloadBitmap(url);
		// The downloaded bitmap goes to createImageCache even when it is null.
		if (createFileCache) {

			// 在此处保存图片到存储卡路径
			ImageUtil.createImageCache(fullFilePath, getCachePath(), bitmap);
		}

		// onDownloadFail is called only when a listener exists; without one, a null bitmap goes on
		// to onFinishLoad.
		if (bitmap == null && listener != null) {
			Log("download bitmap is null");
			listener.onDownloadFail();
		} else {
			onFinishLoad(fullFilePath, bitmap);
		}
		return bitmap;
	}

	public interface ImageLoadListener {
		public void onDownloading();
		public void onFinish(Bitmap bitmap);
		public void onDownloadFail();
	}
}
