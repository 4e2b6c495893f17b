/* Stand-in for the Baidu ad SDK (not served by any registry): an interstitial ad that never loads. */
package com.baidu.ssp.mobile.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** loadAd() reports failure on the main looper; showAd() has nothing to show. */
public class AdBaiduInterstitial {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private AdBaiduInterstitialListener listener;

  public AdBaiduInterstitial(Activity activity, String adPlaceId) {}

  public void setAdListener(AdBaiduInterstitialListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    handler.post(() -> {
      AdBaiduInterstitialListener l = listener;
      if (l != null) l.onAdFailed();
    });
  }

  public void showAd(Activity activity) {}
}
