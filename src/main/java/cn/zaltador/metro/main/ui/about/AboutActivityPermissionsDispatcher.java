/*
 * Routes the write-storage permission for AboutActivity's download. downloadWithPermissionCheck
 * calls download directly when the permission is already held, and otherwise requests it with code
 * 0. onRequestPermissionsResult must be given the activity's permission result. It calls download
 * when all results are granted. When the request was refused, it calls downloadNeverAskPermission
 * if no rationale would be shown, and downloadDenied otherwise.
 */
package cn.zaltador.metro.main.ui.about;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AboutActivityPermissionsDispatcher {
  private static final int REQUEST_DOWNLOAD = 0;

  private static final String[] PERMISSION_DOWNLOAD = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private AboutActivityPermissionsDispatcher() {
  }

  static void downloadWithPermissionCheck(AboutActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOAD)) {
      target.download();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD);
    }
  }

  static void onRequestPermissionsResult(AboutActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOAD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.download();
        } else {
          // After a refusal, a false rationale answer means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOAD)) {
            target.downloadNeverAskPermission();
          } else {
            target.downloadDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
