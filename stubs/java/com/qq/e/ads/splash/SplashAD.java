/* Stand-in for the GDT ad SDK (not served by any registry): a splash ad that never has an ad to show. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
  private final String posId;
  private final SplashADListener listener;

  public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
    this.posId = posId;
    this.listener = listener;
  }

  public void fetchAndShowIn(ViewGroup container) {
    reportNoAd();
  }

  public void showFullScreenAd(ViewGroup container) {
    reportNoAd();
  }

  /** Nothing is added to the container; the listener hears "no ad" (code 5004) on the main looper. */
  private void reportNoAd() {
    if (listener == null) return;
    new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "No ad for " + posId)));
  }
}
