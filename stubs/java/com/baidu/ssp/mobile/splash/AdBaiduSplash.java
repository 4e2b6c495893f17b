/* Stand-in for the Baidu ad SDK (not served by any registry): a splash ad that never shows. */
package com.baidu.ssp.mobile.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Leaves the container empty; each listener set is told on the main looper that no ad came. */
public class AdBaiduSplash {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final String adPlaceId;
  private AdBaiduSplashListener listener;

  public AdBaiduSplash(Activity activity, String adPlaceId, ViewGroup container) {
    this.adPlaceId = adPlaceId;
  }

  public void setAdListener(AdBaiduSplashListener listener) {
    this.listener = listener;
    handler.post(() -> {
      if (this.listener == listener && listener != null) listener.onAdFailed("no ad for slot " + adPlaceId);
    });
  }
}
