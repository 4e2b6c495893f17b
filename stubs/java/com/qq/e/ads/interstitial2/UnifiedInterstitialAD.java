/* Stand-in for the GDT ad SDK (not served by any registry): an interstitial ad that never has an ad to show. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
  private final String posId;
  private final UnifiedInterstitialADListener listener;

  public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
    this.posId = posId;
    this.listener = listener;
  }

  /** Reports "no ad" (code 5004) on the main looper. */
  public void loadAD() {
    if (listener == null) return;
    new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "No ad for " + posId)));
  }

  /** No ad was ever received, so there is nothing to show. */
  public void show() {}

  /** Nothing is held, so nothing to release. */
  public void destroy() {}
}
