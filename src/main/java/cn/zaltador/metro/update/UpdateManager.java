/*
 * Checks one HTTP endpoint for a newer app build and newer per-city metro databases, then
 * downloads and applies the items chosen. A background UpdateThread clears the shared offer list
 * and flags, runs the checks in a fixed order and posts results to a main-looper Handler. The
 * Handler shows an icon, adds a banner or opens a selection dialog. The dialog buttons pass the
 * same list to downloadUpdateInfo, whose download callbacks unpack city archives or pass a
 * signature-checked APK to the package installer.
 */
package cn.zaltador.metro.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.banner.BannerBean;
import cn.zaltador.metro.banner.BannerManager;
import cn.zaltador.metro.city.db.CityDBManager;
import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.httpDownloadFinishListener;
import cn.zaltador.metro.train.db.TrainDBManager;
import cn.zaltador.metro.update.adapter.UpdateBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 数据更新助手类
 * </p>
 * <p>
 * 主要包含如下功能： <br>
 * 1）检测本应用是否有新版本，如果有，获取版本、大小、更新内容、下载地址
 * <br>
 * 2）检测相关城市地铁数据是否有新数据
 * </p>
 */
public class UpdateManager {
	/**
	 * Every request goes to this one endpoint and differs only in the query passed as HttpGet's
	 * second argument: "appver=<version>" for the app, or "city=<name>&dbver=<version>" for a city
	 * database.
	 */
	private final String SERVER_URL = "http://updates.example/checkupdate.php?";
	private Context context;
	private Common comm;
	/**
	 * Message codes sent by UpdateThread and dispatched by the handler below.
	 */
	private final int UPDATE_INFO = 1;
	private final int NEWS_ICON = 2;
	private final int NEWS_PANEL = 3;
	/**
	 * Values stored under the "isupdate" key of an offer map; "yes" marks the entry for download
	 * when only selected items are downloaded.
	 */
	private final String UPDATE_YES = "yes";
	private final String UPDATE_NO = "no";

	ImageView newsIcon;
	View tipsPanel;

	/**
	 * Set by checkAppUpdateInfo and read by checkDBUpdateInfo to decide whether the current city's
	 * offer goes at index 0 or index 1. UpdateThread's constructors reset it to false.
	 */
	private boolean appNeedUpdate;
	/**
	 * Offers gathered during one check run, each a map with keys type, ver, size, changelog, url,
	 * curver and isupdate; "citydb" entries also carry city and cCity. The dialog edits isupdate
	 * in these maps in place.
	 */
	ArrayList<HashMap<String, String>> updateInfoList = new ArrayList<HashMap<String, String>>();
	private CityDBManager cDBManage;
	TrainDBManager tDBManager;
	UpdateCompletedListener updateCompletedListener;
	/**
	 * True once checkCurCityUpdate(true) has started a download for the current city. After that,
	 * getCityDBInfoList skips that city and run skips the tips-panel check.
	 */
	boolean isAutoUpdateCurCity;

	/**
	 * 构造函数
	 * @param applicationContext Context对象
	 * @param comm 公共工具对象
	 * @param btUnread 有更新时显示的提示图标
	 * @param tipsPanel2 更新提示面板
	 */
	public UpdateManager(Context applicationContext, Common comm, ImageView btUnread, View tipsPanel2) {
		this.context = applicationContext;
		this.comm = comm;
		// newsIcon and tipsPanel may be null; UpdateThread.run picks icon, banner or dialog output
		// depending on which of them is set.
		this.newsIcon = btUnread;
		this.tipsPanel = tipsPanel2;
		tDBManager = TrainDBManager.getInstance(comm);
		cDBManage = CityDBManager.getInstance(context, comm);
	}

	/**
	 * Bound to the main looper so that view changes and the dialog run on the UI thread even
	 * though every message is sent from UpdateThread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_INFO:
				// The list comes back from the Bundle key that run stored it under, and the dialog
				// works directly on its maps.
				showUpdateInfoDialog((ArrayList<HashMap<String, String>>) msg.getData().getSerializable("updateInfoList"));
				break;
			case NEWS_ICON:
				newsIcon.setVisibility(View.VISIBLE);
				// Shows the unread icon and records the app-wide flag under IS_APP_DB_UPDATE.
				comm.setConfigParams("cn.zaltador.metro", "IS_APP_DB_UPDATE", "true");
				break;
			case NEWS_PANEL:
				// Saves "<en_cityname>_need_update" = "true" so that an offline run can show the
				// banner again. A finished download of that city in downloadUpdateInfo sets it
				// back to "false".
				comm.setConfigParams(context.getPackageName(), comm.curCityInfo.en_cityname + "_need_update", "true");
				BannerBean bBean = new BannerBean();
				bBean.setType("update");
				bBean.setContent(comm.curCityInfo.cityname+"地铁数据有更新了！");
				bBean.setUrl("");
				BannerManager.getInstance(tipsPanel, context,comm).addBanner(bBean);
				break;
			}
		}
	};

	/**
	 * Sends the running version to the server and, if the reply has update=true, appends an "app"
	 * offer. The list was cleared when the thread was built and this runs before
	 * checkDBUpdateInfo, so an app offer always sits at index 0.
	 */
	final void checkAppUpdateInfo() {
		String postPath = SERVER_URL;
		String appVer = comm.curAppVer();
		String postDs = "appver=" + appVer;
		String result = comm.HttpGet(postPath, postDs);

		// An empty or missing reply leaves appNeedUpdate at the false that the constructor set.
		if (result == null || "".equals(result))
			return;
		try {
			JSONObject jsonRoot = new JSONObject(result);
			appNeedUpdate = jsonRoot.getBoolean("update");

			// 有新版本时加入更新列表
			if (appNeedUpdate) {
				HashMap<String, String> appUpdateInfo = new HashMap<String, String>();
				appUpdateInfo.put("type", "app");
				appUpdateInfo.put("ver", jsonRoot.getString("ver"));
				appUpdateInfo.put("size", jsonRoot.getString("size"));
				appUpdateInfo.put("changelog", jsonRoot.getString("changelog"));
				appUpdateInfo.put("url", jsonRoot.getString("url"));
				appUpdateInfo.put("curver", appVer);
				// App offers start selected, so the "更新" button downloads them without a tick.
				appUpdateInfo.put("isupdate", UPDATE_YES);
				updateInfoList.add(appUpdateInfo);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns true only when the current city's database opens, the server replies and its
	 * "update" field is true. If isAutoUpdate is set, it also starts downloading that city's
	 * archive. As a side effect, the current city's database is left open in tDBManager.
	 */
	final boolean checkCurCityUpdate(boolean isAutoUpdate) {
		boolean hasUpdate;
		// With no current city there is nothing to query, so no request is made.
		if ("".equals(comm.curCityInfo.en_cityname)) {
			return false;
		}
		try {
			if (!tDBManager.openDatabase(comm.curCityInfo.en_cityname)) {
				return false;
			}
			String dbVer = tDBManager.queryDBVer();
			String postPath = SERVER_URL;
			String postDs = "city=" + comm.curCityInfo.en_cityname + "&dbver=" + dbVer;
			String result = comm.HttpGet(postPath, postDs);
			if (result == null || "".equals(result)) {
				return false;
			}
			JSONObject jsonRoot = new JSONObject(result);
			hasUpdate = jsonRoot.getBoolean("update");

			if (!hasUpdate) {
				return false;
			}

			// 自动升级本地城市逻辑
			if (isAutoUpdate) {
				isAutoUpdateCurCity = true;
				String url = jsonRoot.getString("url");
				// The archive is saved as "<en_cityname>.zip" in the update directory that the
				// callback unzips from.
				comm.Download(url, comm.getAppUpdatePath(), comm.curCityInfo.en_cityname + ".zip", true, false, comm.curCityInfo.cityname
						+ " 地铁数据", new httpDownloadFinishListener() {
					@Override
					public void onFinish(int state) {
						// Only download states 0 and 2 continue. The database is closed before
						// unzipping. The delete calls and the listener run only after Unzip
						// returns true.
						if (state == 0 || state == 2) {
							tDBManager.closeDatabase();
							boolean hasUnzip = comm.Unzip(comm.getAppUpdatePath() + comm.curCityInfo.en_cityname + ".zip", comm.getAppUpdatePath());
							if (hasUnzip) {
								comm.deleteFiles(comm.getAppDBPath(), comm.curCityInfo.en_cityname);
								comm.deleteFiledate(comm.getAppUpdatePath(), comm.curCityInfo.en_cityname);
								if (updateCompletedListener != null)
									updateCompletedListener.onUpdateCompleted();
							}
						}
					}
				});
			}

			return true;
		} catch (Exception e) {

		}
		return false;

	}

	/**
	 * Lists the folder names under "database", reads each local version and asks the server about
	 * each one. Example: the list is [app] and the current city has an offer, so that offer goes
	 * to index 1, giving [app, city]; another city's offer is then appended as [app, city, other].
	 */
	final void checkDBUpdateInfo() {
		ArrayList<HashMap<String, String>> cityDBInfoList = getCityDBInfoList(comm.browseSDcard("database"));
		// Opened here because getCityDBUpdateInfo calls cDBManage.getCity to get the display name.
		cDBManage.openDataBase();
		int size = cityDBInfoList.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, String> cityDBInfo = cityDBInfoList.get(i);
			String city = cityDBInfo.get("city");
			String dbVer = cityDBInfo.get("dbver");

			HashMap<String, String> cInfo = getCityDBUpdateInfo(city, dbVer);
			if (cInfo == null)
				continue;

			if (comm.curCityInfo.en_cityname.equals(city)) {
				if (appNeedUpdate) {
					updateInfoList.add(1, cInfo); // 排在应用更新之后
				} else {
					updateInfoList.add(0, cInfo); // 置顶
				}
				// Cleared so that any later insertion uses index 0 rather than 1.
				appNeedUpdate = false;
			} else {
				updateInfoList.add(cInfo);
			}
		}
	}

	/**
	 * With silence true (the "全部更新" button) every offer is downloaded; with false only offers
	 * whose isupdate is "yes" are. The toast is shown once, before the first download is started.
	 */
	final void downloadUpdateInfo(ArrayList<HashMap<String, String>> listUpdateInfo, boolean silence) {
		int size = listUpdateInfo.size();
		boolean needAlert = true;
		for (int i = 0; i < size; i++) {
			HashMap<String, String> UpdateInfo = listUpdateInfo.get(i);
			if (!silence && !UPDATE_YES.equals(UpdateInfo.get("isupdate"))) {
				continue;
			}

			if (needAlert) {
				comm.showToast("正在下载更新，请耐心等待，更新完成前请最好不要进行任何操作。");
				needAlert = false;
			}
			String url = UpdateInfo.get("url");
			if ("app".equals(UpdateInfo.get("type"))) {
				// A fixed path under the app's external files directory. Any old file is deleted
				// first so that the signature check only sees what this download wrote.
				File apkFile = new File(context.getExternalFilesDir(null), "update/m.apk");
				if (apkFile.exists())
					apkFile.delete();
				comm.Download(url, apkFile.getParent() + "/", "m.apk", true, true, "最新版本示例地铁", new httpDownloadFinishListener() {
					@Override
					public void onFinish(int state) {
						if (state == 0 || state == 2) {
							// a package that is not signed as this app is deleted and never handed to the installer
							if (!hasSameSignatureAsApp(apkFile)) {
								apkFile.delete();
								comm.showToast("更新包校验失败");
								return;
							}
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The authority must match the FileProvider declared for this package.
							// The read-grant flag lets the installer open the content URI.
							intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile), "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							context.startActivity(intent);
						}
					}
				});
			} else if ("citydb".equals(UpdateInfo.get("type"))) {
				// The archive is named after the English city name, and the display name cCity
				// labels the download.
				comm.Download(url, comm.getAppUpdatePath(), UpdateInfo.get("city") + ".zip", true, true, UpdateInfo.get("cCity") + " 地铁数据",
						new httpDownloadFinishListener() {
							@Override
							public void onFinish(int state) {
								if (state == 0 || state == 2) {
									tDBManager.closeDatabase();
									boolean hasUnzip = comm.Unzip(comm.getAppUpdatePath() + UpdateInfo.get("city") + ".zip", comm.getAppUpdatePath());
									if (hasUnzip) {
										comm.deleteFiles(comm.getAppDBPath(), UpdateInfo.get("city"));
										comm.deleteFiledate(comm.getAppUpdatePath(), UpdateInfo.get("city"));
										comm.showToast("已启用新的" + UpdateInfo.get("cCity") + "地铁数据库");
										// The listener is told, and the need_update flag cleared,
										// only when the updated city is the current one.
										if (updateCompletedListener != null && comm.curCityInfo.en_cityname.equals(UpdateInfo.get("city"))) {
											updateCompletedListener.onUpdateCompleted();
										}

										if (comm.curCityInfo.en_cityname.equals(UpdateInfo.get("city"))) {
											comm.setConfigParams(context.getPackageName(), comm.curCityInfo.en_cityname + "_need_update", "false");
										}
									}
								}
							}
						});
			}

		}
	}

	/**
	 * Opens each city's database in turn on the shared tDBManager to read its version, skipping
	 * cities that fail to open. Because the loop leaves the last city open, both exits reopen the
	 * current city. After an exception, the entries read so far are still returned.
	 */
	private ArrayList<HashMap<String, String>> getCityDBInfoList(List<String> cityFolderList) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			Iterator<String> it = cityFolderList.iterator();
			while (it.hasNext()) {
				String city = (String) it.next();
				if (isAutoUpdateCurCity && city.equals(comm.curCityInfo.en_cityname))
					continue;
				if (!tDBManager.openDatabase(city))
					continue;
				HashMap<String, String> hMap = new HashMap<String, String>();
				String dbVer = tDBManager.queryDBVer();
				hMap.put("city", city);
				hMap.put("dbver", dbVer);
				list.add(hMap);
			}
			// 重新打开当前城市数据库
			tDBManager.openDatabase(comm.curCityInfo.en_cityname);
			return list;
		} catch (Exception e) {
			// 重新打开当前城市数据库
			tDBManager.openDatabase(comm.curCityInfo.en_cityname);
			return list;
		}
	}

	/**
	 * Returns null when the reply is empty or update is false; otherwise it returns a "citydb"
	 * offer. cCity falls back to the English name when getCity returns null. Only the current
	 * city's offer starts selected.
	 */
	private HashMap<String, String> getCityDBUpdateInfo(String city, String dbVer) {
		HashMap<String, String> cityUpdateInfo = null;

		String postPath = SERVER_URL;
		String postDs = "city=" + city + "&dbver=" + dbVer;
		String result = comm.HttpGet(postPath, postDs);
		if (result == null || "".equals(result))
			return cityUpdateInfo;

		try {
			JSONObject jsonRoot = new JSONObject(result);
			boolean hasUpdate = jsonRoot.getBoolean("update");

			if (hasUpdate) {
				cityUpdateInfo = new HashMap<String, String>();
				cityUpdateInfo.put("type", "citydb");
				cityUpdateInfo.put("ver", jsonRoot.getString("ver"));
				cityUpdateInfo.put("size", jsonRoot.getString("size"));
				cityUpdateInfo.put("changelog", jsonRoot.getString("changelog"));
				cityUpdateInfo.put("url", jsonRoot.getString("url"));
				cityUpdateInfo.put("curver", dbVer);
				cityUpdateInfo.put("city", city);
				String cCity = cDBManage.getCity(city);
				if (cCity == null)
					cCity = city;
				cityUpdateInfo.put("cCity", cCity);

				if (city.equals(comm.curCityInfo.en_cityname)) {
					cityUpdateInfo.put("isupdate", UPDATE_YES);
				} else {
					cityUpdateInfo.put("isupdate", UPDATE_NO);
				}
			}
		} catch (Exception e) {

		}

		return cityUpdateInfo;
	}

	// 调出更新对话框
	final void showUpdateInfoDialog(final ArrayList<HashMap<String, String>> list) {
		// 自定义更新列表
		View view = LayoutInflater.from(context).inflate(R.layout.update_list, null);
		// Each row click toggles the row's checkbox and writes the new state into the same map,
		// which is the one downloadUpdateInfo later reads.
		ListView lv = (ListView) view.findViewById(R.id.lv_update);
		UpdateBaseAdapter listAdapter = new UpdateBaseAdapter(context, list);
		lv.setAdapter(listAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckBox cbUpdate = (CheckBox) view.findViewById(R.id.checkBox1);
				cbUpdate.toggle();
				HashMap<String, String> updateInfo = list.get(position);
				if (cbUpdate.isChecked()) {
					updateInfo.put("isupdate", UPDATE_YES);
				} else {
					updateInfo.put("isupdate", UPDATE_NO);
				}
			}
		});

		try {
			// 更新对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("有可用更新");
			builder.setView(view);
			// "更新" downloads only the ticked offers; "全部更新" downloads all of them; "取消" does
			// nothing.
			builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					downloadUpdateInfo(list, false);
				}
			});
			builder.setNeutralButton("全部更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					downloadUpdateInfo(list, true);
				}
			});
			builder.setNegativeButton("取消", null);
			builder.show();
		} catch (Exception e) {

		}
	}

	/**
	 * 检测服务端更新信息，并显示检测过程提示
	 * @param app 是否检测APP版本更新
	 * @param db 是否检测相关数据库文件更新
	 */
	public void checkUpdateInfo(boolean app, boolean db) {
		// Leaves silence at its default of true, so progress and result toasts are shown.
		UpdateThread updateThread = new UpdateThread(this, app, db);
		updateThread.start();
	}

	/**
	 * 检测更新信息
	 * @param app 是否检测APP版本更新
	 * @param db 是否检测相关数据库文件更新
	 * @param silence 是否显示检测过程提示
	 */
	public void checkUpdateInfo(boolean app, boolean db, boolean silence) {
		// With silence false, no toasts are shown and the thread waits one second before checking.
		UpdateThread updateThread = new UpdateThread(this, app, db, silence);
		updateThread.start();
	}

	/**
	 * 查看本地数据库版本是否为最新版本
	 * @param city 城市英文名
	 * @param dbVer 当前城市数据库版本
	 * @return 是否是最新版本
	 */
	public boolean isLastVerDB(String city, String dbVer) {
		// Runs synchronously on the caller's thread. It returns true only when the server says
		// update=false; an unreadable or missing reply also gives false.
		String result = comm.HttpGet(SERVER_URL, "city=" + city + "&dbver=" + dbVer);
		try {
			JSONObject jsonRoot = new JSONObject(result);
			boolean lastVersion = !jsonRoot.getBoolean("update");
			return lastVersion;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Runs the checks off the UI thread and reports results to the manager's handler.
	 */
	static class UpdateThread extends Thread {
		UpdateManager updateManager;
		private boolean checkApp; // 是否检测APP版本升级
		private boolean checkDatabase; // 是否检测数据更新
		private boolean silence = true; // 是否显示检测过程提示

		public UpdateThread(UpdateManager updateManager, boolean app, boolean db) {
			super();
			this.updateManager = updateManager;
			this.checkApp = app;
			this.checkDatabase = db;
			// These resets run on the calling thread before start(), so run begins with an empty
			// list and cleared flags.
			updateManager.isAutoUpdateCurCity = false;
			updateManager.appNeedUpdate = false;
			updateManager.updateInfoList.clear();
		}

		public UpdateThread(UpdateManager updateManager, boolean app, boolean db, boolean silence) {
			super();
			this.updateManager = updateManager;
			this.checkApp = app;
			this.checkDatabase = db;
			this.silence = silence;
			updateManager.isAutoUpdateCurCity = false;
			updateManager.appNeedUpdate = false;
			updateManager.updateInfoList.clear();
		}

		@Override
		public void run() {
			super.run();
			if (updateManager.comm.checkNetwork2()) {
				if (silence)
					updateManager.comm.showToast("检测更新，请稍等");
				else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				boolean isWifiAutoUpdate = Boolean.parseBoolean(updateManager.comm.getConfigParams("cn.zaltador.metro", "KEY_WIFI_AUTO_UPDATE", "false"));
				int netType = updateManager.comm.checkNetwork();
				// When the WiFi auto-update setting is on and checkNetwork returns 2 or 3, the
				// current city is downloaded without asking.
				if (isWifiAutoUpdate && (netType == 2 || netType == 3)) {

					updateManager.checkCurCityUpdate(true);
				}

				if (checkApp)
					updateManager.checkAppUpdateInfo();
				// With an icon present, only the current city is checked and any offer just lights
				// the icon. Without one, every local city is checked and its offers are added to
				// the list.
				if (updateManager.newsIcon != null && checkDatabase) {
					// 检查当前城市数据是否有更新
					boolean hasUpdate = updateManager.checkCurCityUpdate(false);
					if (hasUpdate) {
						Message msg = new Message();
						msg.what = updateManager.NEWS_ICON;
						updateManager.handler.sendMessage(msg);
					}
				} else if (checkDatabase)
					updateManager.checkDBUpdateInfo();
				// Skipped when an automatic download of the current city has already started.
				if (updateManager.tipsPanel != null && !updateManager.isAutoUpdateCurCity) {
					boolean hasUpdate = updateManager.checkCurCityUpdate(false);
					if (hasUpdate) {
						Message msg = new Message();
						msg.what = updateManager.NEWS_PANEL;
						updateManager.handler.sendMessage(msg);
						if (updateManager.newsIcon != null) {
							Message msg0 = new Message();
							msg0.what = updateManager.NEWS_ICON;
							updateManager.handler.sendMessage(msg0);
						}

					}
				}
				// A non-empty list lights the icon if there is one; otherwise it opens the
				// selection dialog.
				if (updateManager.updateInfoList.size() > 0) {
					if (updateManager.newsIcon != null) {
						Message msg = new Message();
						msg.what = updateManager.NEWS_ICON;
						updateManager.handler.sendMessage(msg);
					} else {
						Bundle bundle = new Bundle();
						bundle.putSerializable("updateInfoList", updateManager.updateInfoList);
						Message msg = new Message();
						msg.what = updateManager.UPDATE_INFO;
						msg.setData(bundle);
						updateManager.handler.sendMessage(msg);
					}
				} else if (silence)
					updateManager.comm.showToast("暂无可用更新");
			} else {
				if (silence)
					updateManager.comm.showToast("网络异常，请检查网络设置");
				// When offline, a need_update flag saved by an earlier run brings the banner back.
				if (updateManager.tipsPanel != null && "true".equals(updateManager.comm.getConfigParams(updateManager.context.getPackageName(),
						updateManager.comm.curCityInfo.en_cityname + "_need_update", "false"))) {
					Message msg = new Message();
					msg.what = updateManager.NEWS_PANEL;
					updateManager.handler.sendMessage(msg);

				}
			}
		}
	}

	/** Whether the downloaded package is this app, signed as the installed one. */
	private boolean hasSameSignatureAsApp(File apk) {
		// Gives true only if the archive parses, carries at least one signature, has this app's
		// package name, and its signature array equals the installed one element by element in
		// order.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return archive != null && archive.signatures != null && archive.signatures.length > 0
					&& context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 
	 * 数据库更新完毕事件监听器
	 */
	public interface UpdateCompletedListener {
		/**
		 * Called from download callbacks after a database archive for the current city has been
		 * unpacked.
		 */
		public void onUpdateCompleted();
	}

	/**
	 * 设置更新完毕监听器
	 * @param listener
	 *            更新完毕监听器，实现{@link UpdateCompletedListener}接口
	 */
	public void setUpdateCompletedListener(UpdateCompletedListener listener) {
		// Holds a single listener, and a new one replaces the previous. Null is allowed, since
		// every call site checks for it.
		this.updateCompletedListener = listener;
	}
}
