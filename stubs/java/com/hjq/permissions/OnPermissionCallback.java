/* Stand-in for the XXPermissions library (not served by any registry): the outcome of a permission request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
  /** permissions holds the granted ones; allGranted is false when some others were denied. */
  void onGranted(List<String> permissions, boolean allGranted);

  /** doNotAskAgain is true when a denied permission can only be granted in the system settings. */
  default void onDenied(List<String> permissions, boolean doNotAskAgain) {}
}
