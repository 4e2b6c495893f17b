/* Stand-in for the QQ open SDK (not served by any registry): QQ is never installed, so shares fail. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
  /** Error code of a call that needs the QQ client. */
  public static final int ERROR_QQ_NOT_INSTALLED = -6;

  private static boolean permissionGranted;
  private final String appId;

  private Tencent(String appId) {
    this.appId = appId;
  }

  /** Records the user's consent to the SDK's privacy terms. */
  public static void setIsPermissionGranted(boolean granted, String model) {
    permissionGranted = granted;
  }

  public static Tencent createInstance(String appId, Context context, String authorities) {
    return new Tencent(appId);
  }

  /** Reports onError "QQ not installed" on the main looper; nothing is sent. */
  public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    if (listener == null) return;
    new Handler(Looper.getMainLooper()).post(
        () -> listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ not installed", null)));
  }

  /** No QQ flow is ever started, so no result belongs to this SDK. */
  public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    return false;
  }
}
