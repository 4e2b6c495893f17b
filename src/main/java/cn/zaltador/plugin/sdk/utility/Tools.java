/*
 * Static helpers shared by the plugin SDK: network state, external-storage paths and files,
 * screen-unit conversions, package queries, and starting the installer, uninstaller or a plugin
 * Activity. The folder helpers build the plugin path under the app's external files folder and
 * create each level on every call, so callers can append a file name at once. The dialog and toast
 * helpers post to the main thread through one shared Handler, so worker threads can call them.
 * Many failures are caught and logged under one tag instead of thrown.
 */
package cn.zaltador.plugin.sdk.utility;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class Tools {
	private static final String LOG_TAG = "zaltador.plugin.sdk";

	/**
	 * Bound to the main Looper, so Runnables posted here run on the UI thread whichever thread
	 * posts them.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 1: mobile only, 2: wifi only, 3: both, 4: none
	 */
	public static int checkNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null NetworkInfo throws inside the try and leaves the state null, which the checks
		// below count as not connected.
		NetworkInfo.State gprs = null;
		try {
			gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		NetworkInfo.State wifi = null;
		try {
			wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Example: wifi DISCONNECTED and mobile CONNECTED gives 1; both CONNECTED gives 3;
		// CONNECTING counts as not connected.
		if (wifi != NetworkInfo.State.CONNECTED && gprs == NetworkInfo.State.CONNECTED) {
			return 1;
		}

		if (gprs != NetworkInfo.State.CONNECTED && wifi == NetworkInfo.State.CONNECTED) {
			return 2;
		}

		if (gprs == NetworkInfo.State.CONNECTED && wifi == NetworkInfo.State.CONNECTED) {
			return 3;
		}

		if (gprs != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTED) {
			return 4;
		}

		return 0;
	}

	public static File createSDCardDir(String directory) {
		File file = new File(directory);

		// A plain file at this path would block mkdirs, so it is deleted first; mkdirs also
		// creates missing parent folders.
		if (file.isFile()) {
			file.delete();
		}

		if (!file.exists()) {
			file.mkdirs();
		}

		return file;
	}

	public static File createSDCardFile(String filePath) {
		File file = null;

		try {
			file = new File(filePath);

			// An existing file is reused as is; on IOException the File is still returned, so the
			// caller may get a path with no file behind it.
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			myLog("Tools createSDCardFile Exception.");
		}

		return file;
	}

	public static void deleteSDCardFile(String fileName) {
		File file = new File(fileName);

		if (file.exists()) {
			file.delete();
		}

		return;
	}
	
	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 40dp at density 2.75 is 110 + 0.5 = 110.5, cast down to
		// 110 pixels.
		return (int) (dp * scale + 0.5f);
	}
	
	public static String getAppVer(Context context, String appPkgName) {
		String ver = "";
		try {
			// Gives "" when the package is not installed; getAppVerCode gives 0 in the same case.
			ver = context.getPackageManager().getPackageInfo(appPkgName, 0).versionName;
		} catch (Exception e) {
			Log.e(LOG_TAG, "Tools getAppVer Exception.");
		}

		return ver;
	}
	
	public static int getAppVerCode(Context context, String appPkgName) {
		int code = 0;
		try {
			code = context.getPackageManager().getPackageInfo(appPkgName, 0).versionCode;
		} catch (Exception e) {
			Log.e(LOG_TAG, "Tools getAppVerCode Exception.");
		}

		return code;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(metrics);

		return metrics;
	}

	public static String getIDMaker() {
		long sec = System.currentTimeMillis();

		// The random suffix is 0 to 99999 and not zero-padded, so ids vary in length: time 1000
		// and suffix 42 give "100042".
		double dPos = Math.random() * 100000;
		long sufix = (long) dPos;

		String id = String.valueOf(sec) + String.valueOf(sufix);

		return id;
	}

	public static String getLocalPackageName(Context context)
	{
		return context.getPackageName();
	}

	public static String getMainPath(Context context) {
		// The trailing separator lets callers append names directly; the directory is created on
		// every call.
		String mainPath = getSDCardPath(context) + "telrinex" + File.separator;
		Tools.createSDCardDir(mainPath);

		return mainPath;
	}

	public static String getPluginPath(Context context) {
		String pluginPath = getMainPath(context) + "plugin" + File.separator;
		Tools.createSDCardDir(pluginPath);

		return pluginPath;
	}

	public static int getResId(Context context, String defType, String res) {
		// Looks a resource up by name in this app's package and returns 0 when nothing matches;
		// CustomDialog.setIcon checks for that 0.
		int id = context.getResources().getIdentifier(res, defType, context.getPackageName());

		return id;
	}

	/** The app's own folder on the SD card: plugin packages wait there for the installer, out of other apps' reach. */
	public static String getSDCardPath(Context context) {
		String path = context.getExternalFilesDir(null) + File.separator;

		return path;
	}

	public static void installPlugin(Context context, String apkFileName) {
		try {
			// Same FileProvider authority as LocalPluginInstallTask; a file outside the provider's
			// paths makes getUriForFile throw, which is only logged.
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkFileName));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK allows starting from a non-Activity context; the read grant lets the
			// installer open the content URI.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			myLog("Tools installApk Exception.");
		}
	}

	public static boolean isAppInstalled(Context context, String appPkgName) {
		// Scans the full installed list; isAppInstalled2 below asks for the one package instead
		// and maps NameNotFoundException to false.
		List<PackageInfo> pkgs = context.getPackageManager().getInstalledPackages(0);

		for (PackageInfo pkg : pkgs) {
			if (pkg.packageName.equals(appPkgName)) {
				return true;
			}
		}

		return false;
	}

	public static boolean isAppInstalled2(Context context, String appPkgName) {
		try {
			context.getPackageManager().getPackageInfo(appPkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		return true;
	}

	public static boolean isFileExist(String filepath) {
		File file = new File(filepath);

		return file.exists();
	}

	public static boolean isSDCardexists() {
		String state = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED counts; read-only media gives false.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		} else {
			return true;
		}
	}

	public static void launchPlugin(Context context, String pkgName, String name, Bundle bundle) {
		try {
			Intent intent = new Intent();
			// Explicit component, so pkgName and name must name an exported Activity of the
			// plugin; the bundle travels under the extra key Data.
			intent.setComponent(new ComponentName(pkgName, name));
			intent.putExtra("Data", bundle);
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			context.startActivity(intent);
		} catch (Exception e) {
			myLog("Tools launchPlugin Exception.");
		}
	}

	public static void moveSDCardFile(String oldPath, String newPath) {
		try {
			File oldFile = new File(oldPath);
			File newFile = new File(newPath);
			// renameTo moves only within one filesystem and signals failure by returning false
			// rather than throwing.
			oldFile.renameTo(newFile);
		} catch (Exception e) {
			myLog("Tools moveSDCardFile Exception.");
		}
	}

	public static void myLog(String msg) {
		Log.e(LOG_TAG, msg);
	}
	
	public static int px2dp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Reverse of dp2px with the same rounding: 110px at density 2.75 is 40 + 0.5, cast to
		// 40dp.
		return (int) (px / scale + 0.5f);
	}
	
	public static void showCustomDialog(final Context context, final String iconResName, final String title, final String msg, final String btnPositive, final CustomDialog.CustomBtnListener positiveListener, final String btnNegative, final CustomDialog.CustomBtnListener negativeListener) {
		// CustomDialog inflates views and adds a window, so it is built and shown on the main
		// thread here; the context should be an Activity for show to succeed.
		handler.post(new Runnable() {
			public void run() {
				CustomDialog dialog = new CustomDialog(context);
				dialog.setIcon(iconResName);
				dialog.setTitle(title);
				dialog.setMsg(msg);
				dialog.setPositiveButton(btnPositive, positiveListener);
				dialog.setNegativeButton(btnNegative, negativeListener);
				dialog.show();
			}
		});
	}

	public static void showDialog(final Context context, final String msg, final DialogInterface.OnClickListener onPositiveClickListener, final DialogInterface.OnClickListener onNegativeClickListener) {
		handler.post(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(msg);
				// The labels are the same texts as StringValue.TIPS_DIALOG_OK and
				// TIPS_DIALOG_CANCEL, written inline.
				builder.setPositiveButton("确定", onPositiveClickListener);
				builder.setNegativeButton("取消", onNegativeClickListener);
				builder.show();
			}
		});
	}

	public static void showToast(final Context context, final String tips) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void uninstallPlugin(Context context, String pkgName) {
		try {
			// The package: URI names the app to remove; the system shows its own confirmation, and
			// errors such as no handler are only logged.
			Uri uri = Uri.parse("package:" + pkgName);
			context.startActivity(new Intent(Intent.ACTION_DELETE, uri));
		} catch (Exception e) {
			myLog("Tools uninstallApk Exception.");
		}
	}
}
