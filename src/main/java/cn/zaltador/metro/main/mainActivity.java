/*
 * Serves as the base every module activity shares: each instance builds its own Common helper,
 * city list and ordered module configs, and joins a static list of open activities. One static
 * SyncThread is shared by all instances and walks the modules list of whichever instance started
 * it. The handler, showActivity and openMetroActivity open module activities by position in
 * modules, so the order of adds in onCreate decides which activity each index opens. buildCityList
 * runs before CityDBManager opens the city database, so a first start finds the database already
 * built.
 */
package cn.zaltador.metro.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.zaltador.metro.city.bean.MetroCity;
import cn.zaltador.metro.city.db.CityDBManager;
import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.comm.cityInfo;
import cn.zaltador.metro.comm.moduleConfig;
import cn.zaltador.metro.train.db.TrainDBManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 旧版主窗体：持有各模块共用的 Common（通知、提示消息的 handler、城市列表、打开模块 activity）。
 * 各模块的 activity 经 comm.baseActivity 继承它。
 */
public class mainActivity extends Activity {
	/**
	 * Static, so it spans every instance: onCreate adds the instance and onDestroy removes it, and
	 * closeOpenedActivity finishes everything in it but the caller.
	 */
	private static final List<Activity> openedActivities = new ArrayList<Activity>();

	public Common comm;
	public NotificationManager notificationManager;
	/** 一个应用一个：第一个窗体启动它，退出时 endThread */
	public static SyncThread syncthread;
	/** 各模块的配置；主界面的模块（inMainView）依次为 0 线路图、换乘、广场、更多 */
	public List<moduleConfig> modules = new ArrayList<moduleConfig>();
	public List<String> city_list = new ArrayList<String>();
	public int CurActID;

	/** what 1: 提示文字（key "Toast"）；what 17: 显示 arg1 指定的 activity */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(mainActivity.this, msg.getData().getCharSequence("Toast"), Toast.LENGTH_SHORT).show();
			} else if (msg.what == 17) {
				showActivity(msg.arg1);
			}
		}
	};

	/** 后台同步线程：每分钟让 sync_cycle 大于 0 的模块同步一次 */
	public static class SyncThread extends Thread {
		/**
		 * The loop checks this only after a full pass and its sleep, so a thread told to end
		 * finishes the current pass and its sleep before it exits.
		 */
		public volatile boolean endThread;
		private final List<moduleConfig> modules;

		SyncThread(List<moduleConfig> modules) {
			this.modules = modules;
		}

		@Override
		public void run() {
			while (!endThread) {
				for (moduleConfig module : modules) {
					// Only the sign of sync_cycle matters here: every module with a positive value
					// syncs once per one-minute pass, whatever the value.
					if (module.sync_cycle() > 0) {
						module.sync();
					}
				}
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openedActivities.add(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		comm = new Common(this);
		comm.curCityInfo = new cityInfo();
		buildCityList();
		// 应用在 SD 卡上的目录：数据库、网页地图、图片、下载的更新
		for (String dir : new String[] { comm.getAppDBPath(), comm.getAppHtmlPath(), comm.getAppPicturePath(), comm.getAppUpdatePath() }) {
			comm.createSDDir(dir);
		}
		comm.ChangeCity(comm.getConfigParams("comm", "eCurrentCity", "sample"));
		modules.add(new cn.zaltador.metro.map.Config(comm));
		modules.add(new cn.zaltador.metro.train.Config(comm));
		modules.add(cn.zaltador.metro.msquare.Config.getInstance(comm));
		modules.add(new cn.zaltador.metro.more.Config(comm));
		modules.add(new cn.zaltador.metro.feedback.Config(comm));
		// Starts a new thread only when none exists or the last one was told to end; it reads this
		// instance's modules list, and as a daemon it does not hold the process open.
		if (syncthread == null || syncthread.endThread) {
			syncthread = new SyncThread(modules);
			syncthread.setDaemon(true);
			syncthread.start();
		}
		CityDBManager cityDBManager = CityDBManager.getInstance(this, comm);
		if (cityDBManager.openDataBase()) {
			for (MetroCity city : cityDBManager.getAllCity()) {
				city_list.add(city.getCity());
			}
		}
	}

	/** 城市列表库 newcnmetrocity 不在时，由 raw/cnmetrocity_v5_0（城市列表的 SQL 文本）建成，CityDBHelper 再打开它 */
	private void buildCityList() {
		File db = getDatabasePath("newcnmetrocity");
		// An existing file means an earlier build finished, because a failed build deletes the
		// file in the catch below.
		if (db.exists()) {
			return;
		}
		db.getParentFile().mkdirs();
		try (InputStream in = getResources().openRawResource(cn.zaltador.metro.R.raw.cnmetrocity_v5_0)) {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				text.write(buffer, 0, n);
			}
			SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(db, null);
			// Drops whole lines starting with "--", then runs each piece between semicolons. For
			// "-- x\nCREATE TABLE a(b);\n", that gives "\nCREATE TABLE a(b)" and "\n"; the second
			// piece is blank and is skipped. No value in the resource may contain a semicolon.
			for (String sql : text.toString("UTF-8").replaceAll("(?m)^--.*$", "").split(";")) {
				if (!sql.trim().isEmpty()) {
					database.execSQL(sql);
				}
			}
			database.close();
		} catch (Exception e) {
			// Deleting a half-built file makes the next start redo the whole build.
			db.delete();
		}
	}

	@Override
	protected void onDestroy() {
		openedActivities.remove(this);
		super.onDestroy();
	}

	/** 显示第 index 个主界面模块：0 为线路图 */
	public void showActivity(int index) {
		CurActID = index;
		// Counts only modules that report inMainView, in the order they were added. For example,
		// index 1 opens the second such module's defaultActivity, and an index past their count
		// throws IndexOutOfBoundsException.
		List<moduleConfig> mainView = new ArrayList<moduleConfig>();
		for (moduleConfig module : modules) {
			if (module.inMainView()) {
				mainView.add(module);
			}
		}
		openActivity(null, mainView.get(index).defaultActivity());
	}

	public void openActivity(Bundle extras, Class<?> activity) {
		Intent intent = new Intent(this, activity);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public void openMetroActivity(Bundle extras) {
		// modules.get(0) is the map Config, added first in onCreate.
		openActivity(extras, modules.get(0).defaultActivity());
	}

	/** 关闭其他已打开的模块 activity */
	public void closeOpenedActivity() {
		// Loops over a copy, so changes to the shared list while the loop runs cannot disturb it.
		for (Activity activity : new ArrayList<Activity>(openedActivities)) {
			if (activity != this) {
				activity.finish();
			}
		}
	}

	public void closeDatabase() {
		TrainDBManager.getInstance(comm).closeDatabase();
	}
}
