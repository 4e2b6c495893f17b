/* Stand-in for the Huawei app-update SDK (not served by any registry): the outcome of an update check. */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
  /** The intent holds "status" and, when there is an update, an ApkUpgradeInfo as "updatesdk_update_info". */
  void onUpdateInfo(Intent intent);

  void onMarketInstallInfo(Intent intent);

  void onMarketStoreError(int code);

  void onUpdateStoreError(int code);
}
