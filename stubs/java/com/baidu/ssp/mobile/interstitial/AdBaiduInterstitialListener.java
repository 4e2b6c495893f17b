/* Stand-in for the Baidu ad SDK (not served by any registry): receiver of interstitial ad events. */
package com.baidu.ssp.mobile.interstitial;

public interface AdBaiduInterstitialListener {
  void onAdClick();

  void onAdClosed();

  void onAdFailed();

  void onAdLoaded();

  void onAdPresent();
}
