/* Stand-in for the CSJ ad SDK (not served by any registry): a rendered splash ad (never handed out, as no ad loads). */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {
  void showSplashView(ViewGroup container);

  void setSplashAdListener(SplashAdListener listener);

  interface SplashAdListener {
    void onSplashAdShow(CSJSplashAd ad);

    void onSplashAdClick(CSJSplashAd ad);

    void onSplashAdClose(CSJSplashAd ad, int closeType);
  }
}
