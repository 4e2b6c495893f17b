/* Stand-in for the GDT ad SDK (not served by any registry): SDK start-up, which always succeeds. */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
  private static String appId;
  private static boolean started;

  private GDTAdSdk() {}

  public interface OnStartListener {
    void onStartSuccess();

    void onStartFailed(Exception e);
  }

  public static void initWithoutStart(Context context, String appId) {
    GDTAdSdk.appId = appId;
  }

  /** Marks the SDK started and reports success at once. */
  public static void start(OnStartListener listener) {
    started = true;
    if (listener != null) listener.onStartSuccess();
  }

  public static boolean isStarted() {
    return started;
  }

  public static String getAppId() {
    return appId;
  }
}
