/*
 * Copies an APK packaged in the app's assets into the plugin folder on external storage, then
 * opens the system installer on it through a FileProvider URI. It does its file I/O in run, so
 * callers hand it to a background thread; any failure ends in a log line with nothing installed.
 */
package cn.zaltador.plugin.sdk.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LocalPluginInstallTask implements Runnable {
	private Context context;
	private String pluginName;

	public LocalPluginInstallTask(Context context, String name) {
		this.context = context;
		this.pluginName = name;
	}

	public void run() {
		FileOutputStream os = null;
		InputStream is = null;

		try {
			Tools.deleteSDCardFile(Tools.getPluginPath(context) + pluginName);

			File dstFile = Tools.createSDCardFile(Tools.getPluginPath(context) + pluginName);
			if (null == dstFile) {
				return;
			}

			is = context.getAssets().open(pluginName);
			os = new FileOutputStream(dstFile);

			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// count bytes actually read.
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}

			// Streams are closed before the installer starts so it sees the complete file; the
			// second close in finally is harmless here and covers the error paths.
			os.flush();
			os.close();
			is.close();

			// The authority must match a provider declared for this package whose paths cover the
			// plugin folder, or getUriForFile throws.
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", dstFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);

			return;
		} catch (Exception e) {
			Tools.myLog("InstallLocalPluginTask e1");
		} finally {
			try {
				if (null != os) {
					os.close();
				}
			} catch (Exception e) {
				Tools.myLog("InstallLocalPluginTask e2");
				return;
			}

			try {
				if (null != is) {
					is.close();
				}
			} catch (Exception e) {
				Tools.myLog("InstallLocalPluginTask e2");
				return;
			}
		}
	}
}
