/*
 * Routes the fine location permission for NearbyStationWalkMapActivity. A check either calls
 * requestLocation at once or asks the system, and the system's answer is mapped to the grant,
 * denial or never-ask-again method.
 */
package cn.telrinex.libs.metro.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NearbyStationWalkMapActivityPermissionsDispatcher {
  /**
   * Request code 0 ties the system's result back to this permission; other codes fall to the
   * default and are ignored.
   */
  private static final int REQUEST_REQUESTLOCATION = 0;

  private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private NearbyStationWalkMapActivityPermissionsDispatcher() {
  }

  static void requestLocationWithPermissionCheck(@NonNull NearbyStationWalkMapActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION)) {
      target.requestLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }
  }

  static void onRequestPermissionsResult(@NonNull NearbyStationWalkMapActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATION:
      // Every entry in grantResults must be granted for the location to start.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestLocation();
      } else {
        // When no rationale is wanted after a refusal, the user has chosen not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
          target.requestLocationNeverAskPermission();
        } else {
          target.requestLocationDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
