/*
 * Runs MainActivity's two location actions only after a fine-location permission check. If the
 * permission is already granted, the matching activity method runs at once. Otherwise the system
 * permission request is made with a request code that names the action that asked. The activity
 * passes the result back to onRequestPermissionsResult, which maps the code to its action. That
 * action runs on grant; a refusal goes to the never-ask or the denied handler, which the two
 * actions share.
 */
package cn.zaltador.metro.main.ui.main;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * The result switch tells the two actions apart only by these codes (2 and 3), so they must stay
   * different from each other.
   */
  private static final int REQUEST_REQUESTLOCATION = 2;

  private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_REQUESTLOCATIONFORCLOSEST = 3;

  private static final String[] PERMISSION_REQUESTLOCATIONFORCLOSEST = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  /**
   * Only static helpers are offered, so no instance is ever made.
   */
  private MainActivityPermissionsDispatcher() {
  }

  /**
   * Runs requestLocation at once when fine location is held; otherwise asks for it, and
   * requestLocation runs later only if onRequestPermissionsResult sees a grant.
   */
  static void requestLocationWithPermissionCheck(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION)) {
      target.requestLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
    }
  }

  /**
   * Same flow as requestLocationWithPermissionCheck, but tagged with code 3 so that a grant runs
   * requestLocationForClosest.
   */
  static void requestLocationForClosestWithPermissionCheck(@NonNull MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATIONFORCLOSEST)) {
      target.requestLocationForClosest();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATIONFORCLOSEST, REQUEST_REQUESTLOCATIONFORCLOSEST);
    }
  }

  /**
   * When the grant check fails, a false rationale flag means the system will no longer show the
   * dialog, so the never-ask handler runs; otherwise the plain denied handler runs. Codes other
   * than 2 and 3 reach the empty default and are ignored.
   */
  static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
            target.requestLocation();
          } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION))  {
            target.requestLocationNeverAskPermission();
          } else {
            target.requestLocationDenied();
          }
          break;
      case REQUEST_REQUESTLOCATIONFORCLOSEST:
      if (PermissionUtils.verifyPermissions(grantResults)) {
            target.requestLocationForClosest();
          } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATIONFORCLOSEST))  {
            target.requestLocationNeverAskPermission();
          } else {
            target.requestLocationDenied();
          }
          break;
      default:
      }
  }
}
