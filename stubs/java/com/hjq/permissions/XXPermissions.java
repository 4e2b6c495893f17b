/* Stand-in for the XXPermissions library (not served by any registry): answers requests from the current permission state. */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
  private final Context context;
  private final List<String> permissions = new ArrayList<>();

  private XXPermissions(Context context) {
    this.context = context;
  }

  public static XXPermissions with(Context context) {
    return new XXPermissions(context);
  }

  public XXPermissions permission(String... names) {
    for (String name : names) {
      if (!permissions.contains(name)) permissions.add(name);
    }
    return this;
  }

  /**
   * No dialog is shown: the granted permissions go to onGranted, the others to onDenied, both
   * called at once. A denial counts as "do not ask again" when the activity would show no rationale.
   */
  public void request(OnPermissionCallback callback) {
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    for (String p : permissions) {
      (isGranted(context, p) ? granted : denied).add(p);
    }
    if (callback == null) return;
    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
    if (!denied.isEmpty()) {
      boolean doNotAskAgain = context instanceof Activity && isDoNotAskAgainPermissions((Activity) context, denied);
      callback.onDenied(denied, doNotAskAgain);
    }
  }

  public static boolean isGranted(Context context, String... names) {
    for (String name : names) {
      if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) return false;
    }
    return true;
  }

  /** True when one of the permissions is denied and the activity would show no rationale for it. */
  public static boolean isDoNotAskAgainPermissions(Activity activity, List<String> names) {
    for (String name : names) {
      if (!isGranted(activity, name) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
        return true;
      }
    }
    return false;
  }

  /** Opens the app's details page in the system settings, where permissions are switched. */
  public static void startPermissionActivity(Context context, String... names) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.getPackageName(), null));
    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
