/* Stand-in for the RxPermissions library (not served by any registry): answers requests from the current permission state. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
  private final Activity activity;

  public RxPermissions(Activity activity) {
    this.activity = activity;
  }

  public boolean isGranted(String permission) {
    return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /** Emits the state of each permission in turn, then completes; no dialog is shown. */
  public Observable<Permission> requestEach(String... permissions) {
    return Observable.fromArray(permissions).map(p -> new Permission(p, isGranted(p),
        ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
  }
}
