/*
 * Gathers the shared helpers that the main activity uses: files and folders in the
 * external-storage data tree, zip packing and unpacking, HTTP GET and POST through the Apache
 * client, notifications, dialogs, preferences and small conversions. Each instance is built with
 * the main activity, which it keeps in mainForm and from which it copies the handler and the
 * screen size. Most methods reach system services, preferences and the notification manager
 * through that activity. Database packages flow from installDatabase through Unzip and then
 * deleteFiledate, which sorts the extracted files into the html, picture and database folders;
 * recoverData reuses deleteFiledate on the update folder. The HTTP helpers report failure as an
 * empty string rather than by throwing.
 */
package cn.zaltador.metro.comm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RemoteViews;

import cn.zaltador.metro.ad.AdUtil;
import cn.zaltador.metro.banner.BannerManager;
import cn.zaltador.metro.city.db.CityDBHelper;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.mainActivity;
import cn.zaltador.metro.train.db.TrainDBManager;
import cn.zaltador.metro.train.trainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 公共方法表
 *
 */
public class Common  {

	/**
	 * getDistance uses this to turn degree differences into radians.
	 */
	private static final double PI = 3.14159265358979323;
	/**
	 * Sphere radius in metres for getDistance; with PI it makes one degree of latitude 6371229 ×
	 * 3.14159265 / 180, about 111,199 m.
	 */
	private static final double RI = 6371229;
	public  String SHARE_TEXT=null;//激活时分享到新浪微博自动生成的文字
	public  String QZONE_SHARE_TEXT=null;//激活时分享到qq空间自动生成的文字，跳转到bus客户端
	public  String SHARE_TEXT_URL=null;
	/**
	 * These download URL fields start null, and no method in this class reads or writes them.
	 */
	public  String BUS_DOWN_URL=null;
	public  String TRAIN_TICKET_DOWN_URL=null;
	public  String TAKEAWAY_DOWN_URL=null;
	/**
	 * Removes a file or a folder tree. A plain delete works for files and empty folders; otherwise
	 * it deletes each child, recursing into subfolders that refuse a direct delete, then retries
	 * the parent once. Anything left behind is not reported.
	 */
	private void deleteDir(String o) {
		File modf = new File(o);

		if (modf.exists()) {
			boolean isDelete = modf.delete(); // 删除文件夹
			if (!isDelete) {
				File[] file = modf.listFiles();
				for (int i = 0; i < file.length; i++) {
					if (file[i].isDirectory()) {
						boolean delChido = file[i].delete();
						if (!delChido) {
							this.deleteDir(file[i].getAbsolutePath());
						}
					} else {
						file[i].delete();
					}
				}
				modf.delete();
			}
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.33 is 13.3
		// + 0.5 = 13.8, stored as 13.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取手机屏幕信息
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		// Fills a fresh DisplayMetrics from the default display on each call, so the caller owns
		// the returned object.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * Creates the folder and any missing parents when absent. getLog calls it before writing
	 * log.txt, and a failed mkdirs is not reported.
	 */
	private void isHavePath(String path) {
		File mDir = new File(path);
		if (!mDir.exists()) {
			mDir.mkdirs();
		}
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px with the same half-up rounding: 15 px at density 1.5 gives 10 + 0.5 =
		// 10.5, truncated to 10.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Shared by the three public notify methods. The id is shifted by 1000 before posting, and
	 * clearNotify applies the same shift, so callers pass the same small id to both.
	 */
	private Notification showNotify(int id, int icon, String ticker,
			String title, String message, RemoteViews custmContentView,
			Intent intent, boolean isOngoing) {
		id = id + 1000;

		long when = System.currentTimeMillis(); // 通知产生的时间，会在通知信息里显示
		Notification notification = new Notification(icon, ticker, when);

		// Ongoing notifications stay until cancelled in code; the others clear themselves when
		// tapped.
		if (isOngoing) {
			notification.flags |= Notification.FLAG_ONGOING_EVENT; // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
		} else {
			notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击通知后自动清除此通知
		}

		// 用户点击通知时启动的Activity，未指定时启动mainForm
		PendingIntent contentIntent;
		// The request code is always 0 and FLAG_UPDATE_CURRENT is set, so a new notification whose
		// intent matches an earlier one replaces that earlier PendingIntent's extras.
		if (intent == null) {
			contentIntent = PendingIntent.getActivity(mainForm, 0, new Intent(
					mainForm, mainForm.getClass()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			contentIntent = PendingIntent.getActivity(mainForm, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

		// A custom RemoteViews replaces the standard layout, so title and message are written into
		// extras only when no custom view is given.
		if (custmContentView != null) {
			notification.contentView = custmContentView;
			notification.contentIntent = contentIntent;
		} else {
			notification.contentIntent = contentIntent; notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
					notification.extras.putCharSequence(Notification.EXTRA_TEXT, message);
		}

		// 把Notification传递给NotificationManager
		mainForm.notificationManager.notify(id, notification);
		return notification;
	}

	/**
	 * 压缩文件
	 * 
	 * @param zipFileName
	 *            压缩包完整路径名
	 * @param inputFileName
	 *            待压缩的文件名
	 * @param fileName
	 *            条目名
	 * @throws IOException
	 */
	public static void zipFile(String zipFileName, String inputFileName,
			String fileName) throws IOException {
		int flag;

		// Opening the FileOutputStream truncates any existing archive, so the result holds just
		// this one entry.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(
				zipFileName));
		ZipEntry entry = new ZipEntry(fileName);
		out.setComment("日志文件压缩");
		out.putNextEntry(entry);

		InputStream reader = new FileInputStream(inputFileName);

		// Bytes are copied one at a time through unbuffered streams, so each byte costs one read
		// call and one write call.
		while ((flag = reader.read()) != -1) {
			out.write(flag);
		}

		reader.close();
		out.close();
	}

	/**
	 * 再见对话框
	 * 
	 */
	public void Bye() {
		// Exit confirmation. Only the positive button, labelled with user_cacel, tears the app
		// down; the negative button has no listener and only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(mainForm);

		builder.setPositiveButton(mainForm.getText(R.string.user_cacel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 清空各面板资源
						if (trainActivity.tips != null) {
							// The tips view was added to the activity's window manager, so it is
							// removed there and the static is cleared before finish.
							mainForm.getWindowManager().removeView(
									trainActivity.tips);
							trainActivity.tips = null;
						}
						// 取消所有Notify
						if (mainForm.notificationManager != null) {
							mainForm.notificationManager.cancelAll();
						}
						// Clearing the flag and the static instance means any later check of
						// BannerManager.instance sees null.
						if (BannerManager.instance != null) {
							BannerManager.instance.flag = false;
							BannerManager.instance = null;
						}
						// The database is closed and the sync thread is told to stop through its
						// endThread flag before the activity finishes.
						mainForm.closeDatabase();
						mainForm.syncthread.endThread = true;
						AdUtil.isLoad = false;
						mainForm.finish();
					}

				});

		builder.setNegativeButton(mainForm.getText(R.string.user_submit), null);

		builder.setMessage(mainForm.getText(R.string.str_exit));
		builder.show();
	}

	/**
	 * Both are set once in the constructor from the default display: screen_weight holds the width
	 * in pixels and screen_height the height.
	 */
	public int screen_weight;
	public int screen_height;
	public int activeIndex;

	/**
	 * Switches the current city by its pinyin name mCity, and curCityInfo must be non-null. The
	 * Chinese name comes from CityDBHelper.getCity and the province from getProvinceByCity; any
	 * exception there is swallowed, which leaves both names empty.
	 */
	public void ChangeCity(String mCity) {
		curCityInfo.en_cityname=mCity;
		Log.e("切换数据库", curCityInfo.en_cityname);
		CityDBHelper cdh = new CityDBHelper(mainForm);
		curCityInfo.cityname="";
		curCityInfo.province_name="";
		try {
			Cursor c = cdh.getCity(mCity);
			curCityInfo.cityname="";
			if (c.moveToNext()) {
				curCityInfo.cityname = c.getString(c.getColumnIndex("city"));
			}
			c.close();
			Cursor p = cdh.getProvinceByCity(curCityInfo.cityname);
			curCityInfo.province_name="";
			if (p.moveToNext()) {
				curCityInfo.province_name = p.getString(p.getColumnIndex("kind"));
			}
			p.close();
		} catch (Exception e) {
		}
		// Fallback when the city table has no row: TrainDBManager opens the database named mCity,
		// and its getDBName becomes the city name. If that fails as well, cityname stays empty.
		if (curCityInfo.cityname.equals("")) {
			TrainDBManager dbMgr = TrainDBManager.getInstance(this);

			boolean ret = dbMgr.openDatabase(mCity);
			if (ret)
				curCityInfo.cityname = dbMgr.getDBName();

		}
		// The comm preferences are written only when a name was found. Otherwise they keep the
		// previous city, even though en_cityname has already changed above.
		if (!curCityInfo.cityname.equals("")) {
		  //存储当前城市的城市名
			setConfigParams("comm", "mCurrentCity",
					curCityInfo.cityname);
			//存储当前城市的拼音名
			setConfigParams("comm", "eCurrentCity",
					curCityInfo.en_cityname);
			//存储当前城市所在省份的名字
			setConfigParams("comm", "currentProvince", curCityInfo.province_name);
			
		}

	}

	public cityInfo curCityInfo;// 当前城市信息

	// 参数：URL地址；文件路径；文件名称；是否覆盖；是否解压；提示信息；下载完成回调
	public void Download(String url, String path, String filename,
			boolean cover, boolean unzip, String message,
			httpDownloadFinishListener onFinish) {
		// Starts the transfer on a new plain thread and returns at once; the outcome arrives only
		// through onFinish, as driven by httpDownloadThread.
		httpDownloadThread task = new httpDownloadThread(url, path, filename,
				cover, unzip, this, message, onFinish);

		Thread thread = new Thread(task);
		thread.start();
	}

	public String HttpGet(String url) {
		// Passes an empty parameter string, so no query part is appended to the url.
		return HttpGet(url, "");
	}
	
	//HttpGet方法
	public String HttpGet(String url, String params) {
		// Builds a query that starts with the dummy pair 1=1, so every real pair can be appended
		// with a leading &. Example: params "a=1&b=x y" gives url + "?1=1&a=1&b=x+y". Params with
		// neither '&' nor '=' add nothing to the url.
		StringBuilder paramStr = new StringBuilder();
		
		if (params.contains("&")) {
			paramStr.append("?1=1");
			String[] paramlst = params.split("&");
			String[] param;
			
			for (int i=0; i<paramlst.length; i++) {
				paramStr.append("&");
				// The -1 limit keeps an empty value, so "k=" yields ["k",""], and a bare key "k"
				// also gets an empty value. For "k=a=b" only "a" is kept as the value.
				param = paramlst[i].split("=", -1);
				if (param.length < 2) {
					param = new String[] { param[0], "" };
				}
				// Only values are encoded, using the one-argument URLEncoder.encode, which uses
				// the platform default charset; keys go in as given.
				param[1] = URLEncoder.encode(param[1]);
				paramStr.append(param[0]);
				paramStr.append("=");
				paramStr.append(param[1]);
			}
		}
		else if (params.contains("=")) {
			paramStr.append("?1=1");
			paramStr.append("&");
			String[] param = params.split("=", -1);
			param[1] = URLEncoder.encode(param[1]);
			paramStr.append(param[0]);
			paramStr.append("=");
			paramStr.append(param[1]);
		}
		
		HttpClient client = getHttpClient();
		HttpGet get = new HttpGet(url + paramStr.toString());
		
		String result = "";

		// The body is read whatever the status code. Protocol or IO errors leave result as the
		// empty string.
		try {
			HttpResponse respone = client.execute(get);
			result = EntityUtils.toString(respone.getEntity(), "UTF-8");
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		
		return result;
	}

	/**
	 * 通过Post请求返回服务器Response值，该方法仅适用于文本数据
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数，P1=V1&P2=V2
	 * @return response值
	 */
	//HttpPost方法
	public String HttpPost(String url, String params) {
		// Splits params on '&' and then on '='. A value is kept only when a pair splits into
		// exactly two parts, so both "k=" and "k=a=b" send k with an empty value.
		// UrlEncodedFormEntity encodes the pairs as a UTF-8 form body.
		HttpPost post;
		HttpClient client;
		HttpResponse response;
		List<NameValuePair> paramlst;
		paramlst = new ArrayList<NameValuePair>();

		try {
			post = new HttpPost(url);

			if (params.contains("&")) {
				String[] temp_params = params.split("&");
				String[] temp_child_params;
				for (int i = 0; i < temp_params.length; i++) {
					temp_child_params = temp_params[i].split("=");
					String temp_child_value = "";
					if (temp_child_params.length == 2) {
						temp_child_value = temp_child_params[1];
					}
					paramlst.add(new BasicNameValuePair(temp_child_params[0],
							temp_child_value));
				}
			} else if (params.contains("=")) {
				String[] temp_params = params.split("=");
				String temp_value = "";
				if (temp_params.length == 2) {
					temp_value = temp_params[1];
				}
				paramlst.add(new BasicNameValuePair(temp_params[0], temp_value));
			}

			try {
				post.setEntity(new UrlEncodedFormEntity(paramlst, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				return "";
			}
			
			try {
				client = getHttpClient();
				response = client.execute(post);
				// Only a 200 response returns its body; any other status, and every exception,
				// returns the empty string.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return EntityUtils.toString(response.getEntity(), "UTF-8");
				}
			} catch (ClientProtocolException e) {
				return "";
			} catch (IOException e) {
				return "";
			}

		} catch (Exception e) {
			return "";
		}

		return "";
	}

	// HttpPost带有文件的方法
	public String HttpPost(String url, String params, String paramsKey,
			String paramsValue) {
		String result = "";
		HttpPost post = null;
		HttpClient client = null;
		MultipartEntity mpEntity = null;
		File file = null;

		// Returns "" before any request is made when no file exists at paramsValue.
		file = new File(paramsValue);
		if (!file.exists()) {
			return "";
		}

		try {
			post = new HttpPost(url);
			mpEntity = new MultipartEntity();

			if (params.contains("&")) {
				String[] temp_params = params.split("&");
				String[] temp_child_params;
				for (int i = 0; i < temp_params.length; i++) {
					temp_child_params = temp_params[i].split("=");
					String temp_child_value = "";
					if (temp_child_params.length == 2) {
						temp_child_value = temp_child_params[1];
					}
					// Each value is URL-encoded in UTF-8 before it goes into a UTF-8 text part, so
					// the server receives "x y" as "x+y".
					mpEntity.addPart(
							temp_child_params[0],
							new StringBody(URLEncoder.encode(temp_child_value,
									"UTF-8"), Charset.forName("UTF-8")));
				}
			} else if (params.contains("=")) {
				String[] temp_params = params.split("=");
				String temp_value = "";
				if (temp_params.length == 2) {
					temp_value = temp_params[1];
				}
				mpEntity.addPart(
						temp_params[0],
						new StringBody(URLEncoder
								.encode(temp_value, "UTF-8"), Charset
								.forName("UTF-8")));
			}
			// The file is added last, as a part named paramsKey.
			mpEntity.addPart(paramsKey, new FileBody(file));

			client = getHttpClient();
			post.setEntity(mpEntity);
			// Unlike the form HttpPost, this returns the body whatever the status; any exception
			// gives "".
			HttpResponse respone = client.execute(post);
			result = EntityUtils.toString(respone.getEntity(), "UTF-8");
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * 由当前时间和随机数生成ID
	 */
	public String IDMaker() {
		// Joins the millisecond clock and a random number from 1 to 100000 without padding, so the
		// length varies: clock 12345 with random 42 gives "1234542".
		long nowTimeInMilli = System.currentTimeMillis();
		long randomCode = (int) (Math.random() * 100000) + 1;
		return String.valueOf(nowTimeInMilli) + String.valueOf(randomCode);
	}

	public void Log(String text) {
		// Writes at warning level under a fixed tag.
		android.util.Log.w("cn.zaltador", text);
	}

	public void Log(String domain, String text) {
	}

	public String SDPath() {
		// The result always ends with a separator, so the path getters below can append folder
		// names directly.
		return Environment.getExternalStorageDirectory() + File.separator;
	}

	// 解压ZIP文件
	public boolean Unzip(String zipFileString, String outPathString) {
		// Extracts every entry of zipFileString into outPathString, which must end with a
		// separator because entry names are appended directly. Returns true when the archive was
		// read to its end, even if single entries failed, and then deletes the archive. An outer
		// failure returns false and keeps the archive.
		boolean result = false;
		ZipInputStream inZip = null;
		try {
			inZip = new ZipInputStream(
					new BufferedInputStream(new FileInputStream(zipFileString),
							8192));
			while (true) {
				ZipEntry zipEntry = inZip.getNextEntry();
				if (zipEntry == null) {
					break;
				}
				try {
					Log("unzip: " + zipEntry);
					// 得到当前解压的文件名
					byte[] buffer = new byte[8192];
					String szName = zipEntry.getName();
					szName = outPathString + szName; // 直接存储到输出文件夹
					File file = new File(szName);
					// Canonical paths resolve '..' and links. With base "/a/out/", an entry "../x"
					// resolves to "/a/x" and is skipped. The trailing separator keeps a sibling
					// folder such as "/a/out2" from matching.
					String basePath = new File(outPathString).getCanonicalPath();
					if (!basePath.endsWith(File.separator)) {
						basePath = basePath + File.separator;
					}
					if (!file.getCanonicalPath().startsWith(basePath)) {
						continue;
					}
					// Parent folders are created on demand, because entry names may contain nested
					// paths.
					File parent = new File(file.getParent());
					if (!parent.exists()) {
						parent.mkdirs();
					}
					// 准备写入文件
					BufferedOutputStream out = new BufferedOutputStream(
							new FileOutputStream(file), 8192);
					int len;
					// read returns -1 at the end of the current entry, not at the end of the
					// archive.
					while ((len = inZip.read(buffer, 0, 8192)) != -1) {
						out.write(buffer, 0, len);
					}
					// 释放掉资源
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The stream is closed before the archive is deleted; the second close in finally is
			// allowed by the stream contract.
			inZip.close();
			File zip_file_del = new File(zipFileString);
			zip_file_del.delete();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inZip != null) {
				try {
					inZip.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	public int appHeight() {
		// Height of the area the window can show, which excludes system bars such as the status
		// bar.
		Rect frame = new Rect();
		mainForm.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.height();
	}

	/**
	 * 根据SD卡路径获取卡中的相关文件列表
	 */
	public List<String> browseSDcard(String strPath) {
		// Lists the plain files directly inside the app data folder, or inside its subfolder
		// strPath. Folders and any name containing '-' are left out, and a missing folder gives an
		// empty list.
		File filepath = null;

		if (strPath == null) {
			filepath = new File(getAppDataPath());
		} else {
			filepath = new File(getAppDataPath() + strPath + File.separator);
		}
		File[] files = filepath.listFiles();
		List<String> filesName = new ArrayList<String>();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (!file.isDirectory()) {
					if (file.isFile() && !file.getName().contains("-"))
						filesName.add(file.getName());
				}
			}
		}

		return filesName;
	}

	/**
	 * 返回值{1：移动,2:wifi,3:都连接,4:都没有连接}
	 * 
	 * @return
	 */
	public int checkNetwork() {
		ConnectivityManager cwjManager = (ConnectivityManager) mainForm
				.getSystemService(mainForm.CONNECTIVITY_SERVICE);

		State wifiState = null;
		State mobileState = null;

		// Network type 0 is mobile and type 1 is Wi-Fi. A failed lookup leaves that state null,
		// which counts as not connected: mobile CONNECTED with Wi-Fi null gives 1, and both
		// connected gives 3.
		try {
			mobileState = cwjManager.getNetworkInfo(0).getState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			wifiState = cwjManager.getNetworkInfo(1).getState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (wifiState != State.CONNECTED && mobileState == State.CONNECTED) {
			return 1;
		} else if (mobileState != State.CONNECTED && wifiState == State.CONNECTED) {
			return 2;
		} else if (mobileState == State.CONNECTED && wifiState == State.CONNECTED) {
			return 3;
		} else if (mobileState != State.CONNECTED
				&& wifiState != State.CONNECTED) {
			return 4;
		}
		return 0;
	}

	// 通过一个网页抓文本判断网络是否畅通
	public boolean checkNetwork2() {
		boolean result = false;
		// The check passes only when the body is exactly "hi". The empty string returned by a
		// failed HttpGet gives false.
		String responseStr = HttpGet(mainForm.getText(R.string.check_network)
				.toString());
		if (responseStr.equals("hi") == true) {
			result = true;
		}
		return result;
	}

	public void clearNotify(int id) {
		try {
			// Uses the same +1000 shift as showNotify, so the caller's own id cancels the
			// notification. Failures such as a null manager are ignored.
			id = id + 1000;
			mainForm.notificationManager.cancel(id);
		} catch (Exception e) {
		}

	}

	/**
	 * 关闭上一个打开的Activity
	 */
	public void closeOpenedActivity() {
		mainForm.closeOpenedActivity();
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dirName
	 */
	public File createSDDir(String dirName) {
		File dir = new File(dirName);
		// A plain file at this path is deleted so that a folder can take its place.
		if (dir.isFile()) {
			dir.delete();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// 在图片目录添下添加不需要索引的文件
		if (dirName.equals(getAppPicturePath())
				|| dirName.equals(getAppHtmlPath())) {
			File file = new File(dirName + ".nomedia");
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return dir;
	}

	public File createSDFile(String fileName) throws IOException {
		File file = new File(fileName);
		// createNewFile leaves an existing file untouched and throws if the parent folder is
		// missing.
		file.createNewFile();
		return file;
	}

	public String curAppVer() {
		// The result stays "0" if the package lookup throws.
		String ver = "0";

		try {
			PackageInfo pinfo = this.mainForm.getPackageManager()
					.getPackageInfo(this.mainForm.getPackageName(), 0);
			ver = pinfo.versionName;
			return ver;
		} catch (Exception e) {
		}

		return ver;
	}

	/**
	 * Moves, rather than deletes, the files extracted for database dbname out of path. For "sh":
	 * "m-sh.html" goes to the html folder, "sh.png" to picture/sh.png, "sh_1" to database/sh,
	 * "comm-x.html" to html, and "version2-sh.png" to picture. Empty files stay in place, except
	 * the icon, whose size is not checked.
	 */
	public void deleteFiledate(String path, String dbname) {
		String beginwith = "";
		File file = new File(path);
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			String filename = files[i].getName();

			beginwith = "m-" + dbname;
			if (filename.startsWith(beginwith) && files[i].length() > 0)// 如果是html
			{
				files[i].renameTo(new File(getAppHtmlPath() + filename));
			} else if (filename.startsWith(dbname) && files[i].length() > 0)// 数据文件
			{
				if (filename.endsWith(".png")) {
					files[i].renameTo(new File(getAppPicturePath() + dbname
							+ ".png"));
				} else if (filename.startsWith(dbname + "_")) {
					files[i].renameTo(new File(getAppDBPath() + dbname));
				}

			} else if (filename.startsWith("comm-") && files[i].length() > 0) {
				files[i].renameTo(new File(getAppHtmlPath() + filename));
			} else {
				String iconFileName = "version2-" + dbname + ".png";
				// 相加ICON
				if (filename.equals(iconFileName)) {
					files[i].renameTo(new File(getAppPicturePath() + filename));
				}
			}
		}

	}

	/**
	 * 删除目录中的文件
	 * 
	 * @param strdir
	 * @param regex
	 */
	public void deleteFiles(String strdir, String regex) {
		// regex is matched as a plain name prefix, not as a regular expression. Only direct
		// children are removed, and a subfolder goes only if it is empty.
		File file = new File(strdir);
		File[] files = file.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().startsWith(regex)) {
					files[i].delete();
				}
			}
		}
	}

	/**
	 * 删除SD卡上的目录
	 */
	public void deleteSDDir(String dirName) {
		deleteDir(dirName);
	}

	/**
	 * 删除SD卡上的文件
	 */
	public boolean deleteSDFile(String fileName) {
		// Returns true when the file was already absent, and false only when an existing file
		// could not be deleted.
		boolean result = true;

		File file = new File(fileName);
		if (file.exists()) {
			result = file.delete();
		}

		return result;
	}

	/**
	 * 获取SD卡上的应用程序数据库路径
	 */
	public String getAppDBPath() {
		// Every path getter ends with a separator so that callers can append names directly, and
		// all of them sit under getAppDataPath.
		return SDPath() + "telrinex/8684metro/database" + File.separator;
	}

	/**
	 * 获取SD卡上的应用程序数据路径
	 */
	public String getAppDataPath() {
		return SDPath() + "telrinex/8684metro" + File.separator;
	}

	/**
	 * 获取SD卡上的HTML文件路径
	 */
	public String getAppHtmlPath() {
		return SDPath() + "telrinex/8684metro/html" + File.separator;
	}

	/**
	 * 获取SD卡上的应用程序包路径
	 */
	public String getAppInstallPath() {
		return SDPath() + "telrinex/8684metro/install" + File.separator;
	}

	/**
	 * 获取SD卡上的应用程序图片路径
	 */
	public String getAppPicturePath() {
		return SDPath() + "telrinex/8684metro/picture" + File.separator;
	}

	/**
	 * 获取SD卡上的应用程序更新数据路径
	 */
	public String getAppUpdatePath() {
		return SDPath() + "telrinex/8684metro/update" + File.separator;
	}

	/**
	 * 根据指定的SD卡路径加载获得相应的Bitmap类型，按照压缩比加载
	 * 
	 * @param src
	 *            SD卡路径名
	 * @param options
	 *            图片编解码属性
	 * 
	 * @return 成功返回Bitmap类型；否则返回null
	 */
	public Bitmap getBitmapByPath(String src, BitmapFactory.Options options) {
		// Returns null when the file is missing, when decoding runs out of memory, or when
		// BitmapFactory cannot decode the data. options, such as a sample size, is passed through
		// unchanged.
		Bitmap bitmap = null;
		FileInputStream in = null;

		try {
			File file = new File(src);

			in = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}

		return bitmap;
	}

	/**
	 * 从 sharedPreferences 从读取字段
	 */
	public String getConfigParams(String prefName, String key, String defValut) {
		// Reads from the private preferences file prefName, and returns defValut when the key is
		// absent.
		SharedPreferences sharedPreferences = mainForm.getSharedPreferences(
				prefName, mainForm.MODE_PRIVATE);
		String value = sharedPreferences.getString(key, defValut);
		return value;
	}

	/**
	 * 返回星期几
	 * 
	 */
	public int getDayOfWeek() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		// Time.weekDay runs from 0 for Sunday to 6 for Saturday.
		return t.weekDay;
	}
	/**
	 * 功能：计算两点之间的距离，两点以经纬度表示
	 *            double x1 要计算的第一个点的x坐标（经度）
	 *            double y1 要计算的第一个点的y坐标（纬度）
	 *            double x2 要计算的第二个点的x坐标（经度）
	 *            double y2 要计算的第二个点的y坐标（纬度）
	 *            返回值：两点之间的距离（米制）
	 */
	public double getDistance(double x1,double y1,double x2,double y2) {
		// Flat approximation: the longitude difference is scaled by the cosine of the mean
		// latitude, both differences are turned into metres with RI, and hypot combines them.
		// Example: (0,0) to (0,1) gives 1 × PI × 6371229 / 180 ≈ 111,199 m.
		return Math.hypot((x2 - x1) * PI * RI * Math.cos(((y1 + y2) / 2) * PI / 180) / 180,
				(y2 - y1) * PI * RI / 180);
	}

	/**
	 * 获取系统时间之时
	 */
	public int getHourOfDay() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		return t.hour;
	}

	/**
	 * 获取DefaultHttpClient
	 * 
	 * @return
	 */
	public HttpClient getHttpClient() {
		// Wraps a new DefaultHttpClient through ServerRedirect.apply on every call. When isCmwap
		// is true, it also sets a fixed default proxy on port 80.
		HttpClient client = com.zaltador.oauth.util.ServerRedirect.apply(new DefaultHttpClient());
		if (isCmwap()) {
			client.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY,
					new HttpHost("10.0.0.172", 80));
		}
		return client;
	}

	public String getIMEI() {
		TelephonyManager mTm = (TelephonyManager) mainForm
				.getSystemService(mainForm.TELEPHONY_SERVICE);
		String lmsi = "";

		try {
			// Exceptions, such as a denied permission, leave the empty string.
			lmsi = mTm.getDeviceId();
		} catch (Exception e) {
		}

		return lmsi;
	}

	public String getIMSI() {
		TelephonyManager mTm = (TelephonyManager) mainForm
				.getSystemService(mainForm.TELEPHONY_SERVICE);

		// Unlike in getIMEI, failures here are not caught and reach the caller.
		String lmsi = mTm.getSubscriberId();
		return lmsi;
	}

	public String getLog(String filepath) {
		// Dumps the current logcat buffer into filepath/log.txt, then packs it into
		// filepath/log.zip when external storage is mounted. Returns the zip path, or null if any
		// step threw; the logcat process is destroyed in every case.
		Process logcat = null;
		String zipFileName = null;
		BufferedReader br = null;
		FileOutputStream output = null;

		try {
			isHavePath(filepath);
			File file = new File(filepath + "/" + "log.txt");
			List<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");
			commandLine.add("-d");
			List<String> clearcmd = new ArrayList<String>();
			clearcmd.add("logcat");
			clearcmd.add("-c");
			logcat = Runtime.getRuntime().exec(
					commandLine.toArray(new String[commandLine.size()]));
			br = new BufferedReader(new InputStreamReader(
					logcat.getInputStream()));
			String line;
			output = new FileOutputStream(file);

			// Each logcat line is written with CRLF endings, encoded in the platform default
			// charset.
			while ((line = br.readLine()) != null) {
				String curline = line + "\r\n";
				output.write(curline.getBytes());
			}

			zipFileName = filepath + "/" + "log.zip";

			File zipfile = new File(zipFileName);

			if (zipfile.exists()) {
				zipfile.delete();
			}

			String logName = filepath + "/" + "log.txt";
			if (isSDexists()) {
				zipFile(zipFileName, logName, "log.txt");
			}

			output.flush();
			output.close();
			br.close();

		} catch (Exception e) {
			e.printStackTrace();
			zipFileName = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
			}
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
			}
			if (logcat != null) {
				logcat.destroy();
			}
		}

		return zipFileName;
	}

	public int getMinuteOfHour() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		return t.minute;
	}

	public int getResId(Context context, String szType, String szImageName) {
		// Looks the name up in the fixed package cn.zaltador.metro.main, not in the package of
		// context; getIdentifier returns 0 when no such resource exists.
		return context.getResources().getIdentifier(szImageName, szType,
				"cn.zaltador.metro.main");
	}

	/**
	 * 获取系统时间，参数为时间格式
	 * 
	 * @param format
	 *            "yyyyMMdd_HH_mm_ss"
	 * @return
	 */
	public String getSysDate(String format) {
		Calendar c = Calendar.getInstance();
		// Uses the default locale and time zone; format takes SimpleDateFormat patterns.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(c.getTime());
	}

	public void halt(CharSequence dialogMessage) {
		// The only button kills the current process outright, which skips the teardown that Bye
		// performs. Back can still dismiss the dialog, because cancelable is left at its default.
		AlertDialog.Builder builder = new AlertDialog.Builder(mainForm);
		builder.setMessage(dialogMessage);
		builder.setPositiveButton(R.string.str_sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		builder.show();
	}

	/**
	 * Requires a focused view: if getCurrentFocus returns null, the call throws.
	 */
	public void hideSoftKeyBoard(Activity activity) {
		((InputMethodManager) activity
				.getSystemService(activity.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Copied from mainForm.handler in the constructor; showToast posts its messages here.
	 */
	public Handler handler;

	public void installDatabase(String filepath) {

		// filepath must end with a separator, because archive names are appended to it. For each
		// "name.dt" file, the text before the first dot becomes dbname, so "sh.dt" gives "sh".
		// After a successful Unzip, which also deletes the archive, deleteFiledate moves the
		// extracted files and a toast reports the result.
		File tmpfile = new File(filepath);
		if (tmpfile.exists() && !tmpfile.isFile()) // 查找临时目录是否有升级包，如果有升级包进行升级，如果没有升级包略过这一步
		{
			File[] tmpupdatefiles = tmpfile.listFiles();
			for (int i = 0; i < tmpupdatefiles.length; i++) {
				if (tmpupdatefiles[i].getName().endsWith(".dt")) {
					String[] buff2 = tmpupdatefiles[i].getName().split("\\.");
					String dbname = buff2[0];
					if (this.Unzip(filepath + tmpupdatefiles[i].getName(),
							filepath)) {
						deleteFiledate(filepath, dbname);
						showToast(dbname + "数据库安装成功");
					}
				}
			}
		}
	}

	public boolean isAppInstall(String PackageName) {
		boolean ret = false;

		PackageManager manager = mainForm.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Only packages with a launcher activity show up here, so an installed app without one
		// gives false.
		List<ResolveInfo> resolveInfo = manager.queryIntentActivities(intent,
				0);

		for (ResolveInfo resolve : resolveInfo) {
			String pn = resolve.activityInfo.packageName;

			if (pn.equals(PackageName)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * 是否cmwap上网
	 * 
	 * @return
	 */
	public boolean isCmwap() {
		String proxyHost = "";
		ConnectivityManager cwjManager = (ConnectivityManager) mainForm
				.getSystemService(mainForm.CONNECTIVITY_SERVICE);
		// The active network's extra info is compared with "cmwap" ignoring case; with no active
		// network the result is false.
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.getExtraInfo() != null) {
			proxyHost = info.getExtraInfo().toLowerCase();
		}
		return proxyHost.equalsIgnoreCase("cmwap");
	}

	/**
	 * 判断SD卡上文件是否存在
	 */
	public boolean isFileExist(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

	/**
	 * 是否存在SDCard
	 */
	public boolean isSDexists() {
		boolean result = false;

		String sdCardExist = Environment.getExternalStorageState();
		// True only for MEDIA_MOUNTED, so storage mounted read-only counts as absent.
		if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
			result = true;
		}

		return result;
	}

	/**
	 * 移动文件
	 */
	public void moveSDFile(String oldFileName, String newFileName) {
		File oldFile = new File(oldFileName);

		try {
			// The result of renameTo is ignored, so a failed move gives no signal.
			oldFile.renameTo(new File(newFileName));
		} catch (Exception e) {
		}
	}

	/**
	 * 打开新activity，用 metroActivity
	 * 
	 * @param extras
	 * @param activity
	 */
	public void openActivity(Bundle extras, Class<?> activity) {
		mainForm.openActivity(extras, activity);
	}

	public void openMetroActivity(Bundle extras) {
		mainForm.openMetroActivity(extras);
	}

	// 启动浏览器访问URL地址
	public void openUrl(String Url) {
		Intent intent = new Intent();
		// Uses ACTION_VIEW; startActivity throws if no installed app can open the URI.
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(Url);
		intent.setData(content_url);
		mainForm.startActivity(intent);
	}

	/**
	 * 将更新目录中的数据文件移回各自的目录
	 */
	public void recoverData() {
		ArrayList<String> updatedb = new ArrayList<String>();
		// Collects dbname from each "m-<dbname>.html" in the update folder, cutting at the first
		// '-' and then at the next '.'; "m-bj.html" gives "bj". deleteFiledate then moves each
		// database's files from the update folder into the html, picture and database folders.
		File file = new File(getAppUpdatePath());
		if (file.exists()) {

			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				String filename = files[i].getName();
				if (filename.endsWith(".html") && filename.startsWith("m-")) {
					String[] temp = filename.split("\\-");
					String[] temp2 = temp[1].split("\\.");
					updatedb.add(temp2[0]);

				}
			}
			Iterator<String> iterator = updatedb.iterator();
			while (iterator.hasNext()) {
				deleteFiledate(getAppUpdatePath(), (String) iterator.next());
			}
		}

	}

	/**
	 * 删除SharedPreferences 中的某一字段
	 */
	public void removeConfigParams(String xmlName, String key) {
		SharedPreferences sharedPreferences = mainForm.getSharedPreferences(
				xmlName, mainForm.MODE_PRIVATE);
		Editor mEditor = sharedPreferences.edit();
		mEditor.remove(key);
		// commit writes synchronously, and its result is ignored.
		mEditor.commit();
	}

	// 发送日志邮件
	public void sendEmail(Context context) {
		String logPath = getAppDataPath() + "Log";
		Uri uri = Uri.parse("file://" + getLog(logPath));
		sendEmail(context, uri, "系统日志提交",
				new String[] { "log-report@support.example" }, "这是提交系统错误日志的邮件",
				"log/zip");
	}

	/**
	 * 发送带附件的email
	 * 
	 * @param context
	 *            上下文
	 * @param attachment
	 *            邮件附件
	 * @param subject
	 *            邮件主题
	 * @param targets
	 *            邮件目标用户
	 * @param content
	 *            邮件内容
	 * @param mimeType
	 *            邮件类型
	 */
	public void sendEmail(Context context, Uri attachment, String subject,
			String[] targets, String content, String mimeType) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_STREAM, attachment);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		// EXTRA_EMAIL takes a String array, which mail apps use to fill in the recipients.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, targets);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		emailIntent.setType(mimeType);

		context.startActivity(Intent.createChooser(emailIntent, "请选择Email客户端软件"));
	}

	/**
	 * 发送email
	 * 
	 * @param context
	 *            上下文
	 * @param targets
	 *            邮件目标用户
	 * @param mimeType
	 *            邮件类型
	 */
	public void sendEmail(Context context, String[] targets, String mimeType) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, targets);
		emailIntent.setType(mimeType);

		context.startActivity(Intent.createChooser(emailIntent, "请选择Email客户端软件"));
	}

	/**
	 * Writes synchronously with commit; ChangeCity stores its city keys in the comm file through
	 * this method.
	 */
	public void setConfigParams(String xmlName, String key, String value) {
		SharedPreferences sharedPreferences = mainForm.getSharedPreferences(
				xmlName, mainForm.MODE_PRIVATE);
		Editor mEditor = sharedPreferences.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}

	/**
	 * 自定义Notification
	 * 
	 * @param id
	 *            Notification的id
	 * @param icon
	 *            在顶部通知栏中显示的图标
	 * @param ticker
	 *            在顶部通知栏中的提示信息
	 * @param custmContentView
	 *            自定义通知内容
	 * 
	 * @return 显示的Notification
	 */
	public Notification showCustomsizeNotify(int id, int icon, String ticker,
			RemoteViews custmContentView) {
		// Custom views are always posted as ongoing, and a tap opens the main activity's own
		// class.
		return showNotify(id, icon, ticker, "", "", custmContentView, null,
				true);
	}

	/**
	 * 无限制Notification
	 * 
	 * @param id
	 *            Notification的id
	 * @param icon
	 *            在顶部通知栏中显示的图标
	 * @param ticker
	 *            在顶部通知栏中的提示信息
	 * @param title
	 *            在通知栏里展开后显示的内容标题
	 * @param message
	 *            在通知栏里展开后显示的内容信息
	 * 
	 * @return 显示的Notification
	 */
	public Notification showNotify(int id, int icon, String ticker,
			String title, String message) {
		// Always ongoing, and a tap opens the main activity's own class.
		return showNotify(id, icon, ticker, title, message, null, null, true);
	}

	/**
	 * 限制Notification
	 * 
	 * @param id
	 *            Notification的id
	 * @param icon
	 *            在顶部通知栏中显示的图标
	 * @param ticker
	 *            在顶部通知栏中的提示信息
	 * @param title
	 *            在通知栏里展开后显示的内容标题
	 * @param message
	 *            在通知栏里展开后显示的内容信息
	 * @param isOngoing
	 *            是否是持续运行的Notification
	 * @param intent
	 *            用户点击通知后跳转的Activity
	 * 
	 * @return 显示的Notification
	 */
	public Notification showNotify(int id, int icon, String ticker,
			String title, String message, boolean isOngoing, Intent intent) {
		return showNotify(id, icon, ticker, title, message, null, intent,
				isOngoing);
	}

	/**
	 * pop up soft keyboard
	 */
	public void showSoftKeyBoard(Activity activity) {
		// Does nothing when no view has focus; SHOW_IMPLICIT is only a request, which the system
		// may decline.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity
					.getSystemService(activity.INPUT_METHOD_SERVICE))
					.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 提示信息
	 * 
	 * @param 提示信息对话框要显示的文本信息
	 */
	public void showTips(CharSequence dialogMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainForm);
		builder.setMessage(dialogMessage);
		// With a null listener, the button just dismisses the dialog.
		builder.setPositiveButton(R.string.str_sure, null);
		builder.show();
	}

	/**
	 * 显示Toast信息
	 * 
	 * @param text
	 *            要显示的信息
	 */
	//文本提示框
	public void showToast(String text) {
		// Posts a message with what=1 and the text under the key "Toast" to the shared handler, so
		// it can be called from worker threads; the handler's owner does the display.
		Message message = new Message();
		message.what = 1;
		Bundle bundle = new Bundle();
		// 往Bundle中存放数据
		bundle.putCharSequence("Toast", text);
		// mBundle数据传递给message
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * 全角转半角字符串
	 * 
	 * @param input
	 *            要转换的字符串
	 * 
	 * @return 转换好的字符串
	 */
	public String toDBC(String input) {
		// Converts full-width to half-width: ideographic space 12288 becomes a space, and code
		// points 65281 to 65374 shift down by 65248 into ASCII 33 to 126. Full-width 'Ａ' (65313)
		// becomes 'A' (65); all other characters are kept.
		char c[] = input.toCharArray();

		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}

			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}

		return new String(c);
	}

	/**
	 * 创建目标目录，并将文件移动到该目录
	 */
	public void upgrade0(String oldst, String newst) {
		// newst is made a folder first, removing any plain file at that path; then oldst, when
		// non-empty, is renamed to newst through moveSDFile.
		File oldFile = new File(newst);
		if (oldFile.isFile()) {
			oldFile.delete();
		}
		if (!oldFile.exists()) {
			oldFile.mkdirs();
		}

		if (oldst != null && !oldst.equals("")) {
			moveSDFile(oldst, newst);
		}
	}

	@SuppressWarnings("deprecation")
	public Common(mainActivity activity) {
		// Nearly every method reaches mainForm, so this must run first. The screen size is read
		// once with the deprecated Display getters, so a later rotation does not update it.
		// handler is copied now, so it keeps whatever the activity's handler is at this moment.
		mainForm = activity;

		WindowManager wm = mainForm.getWindowManager();

		@SuppressWarnings("deprecation")
		int height = wm.getDefaultDisplay().getHeight();
		@SuppressWarnings("deprecation")
		int weight = wm.getDefaultDisplay().getWidth();
		screen_height = height;
		screen_weight = weight;

		handler = this.mainForm.handler;
	}

	/**
	 * Set only in the constructor; the activity that dialogs, preferences, system services and
	 * notifications all go through.
	 */
	public mainActivity mainForm;

}
