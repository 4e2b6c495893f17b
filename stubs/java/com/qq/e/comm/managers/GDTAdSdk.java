/* Stand-in for the GDT ad SDK (not served by any registry): SDK start-up, which always succeeds. */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
  private GDTAdSdk() {}

  public interface OnStartListener {
    void onStartSuccess();

    void onStartFailed(Exception e);
  }

  public static void initWithoutStart(Context context, String appId) {}

  /** Reports success at once. */
  public static void start(OnStartListener listener) {
    if (listener != null) listener.onStartSuccess();
  }
}
