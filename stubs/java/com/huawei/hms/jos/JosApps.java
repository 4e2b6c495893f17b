/* Stand-in for the Huawei mobile services SDK (not served by any registry): an update client that never finds an update. */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class JosApps {
  /** Value of the "status" extra meaning the store has no newer version. */
  public static final int NO_UPGRADE_INFO = 3;

  private static final AppUpdateClient NO_UPDATE = new AppUpdateClient() {
    /** Reports, on the main looper, an intent whose status says "no update" and that holds no update info. */
    @Override
    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
      if (callback == null) return;
      Intent result = new Intent().putExtra("status", NO_UPGRADE_INFO);
      new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateInfo(result));
    }

    /** There is never an update, so there is no dialog to show. */
    @Override
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {}
  };

  private JosApps() {}

  public static AppUpdateClient getAppUpdateClient(Context context) {
    return NO_UPDATE;
  }
}
