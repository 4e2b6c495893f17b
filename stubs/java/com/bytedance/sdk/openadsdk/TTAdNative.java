/* Stand-in for the CSJ ad SDK (not served by any registry): the ad loader and its callbacks. */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * The ad loader: each load method takes an AdSlot and a listener, which receives either the loaded
 * ad or ads, or an error code and message.
 */
public interface TTAdNative {
  void loadSplashAd(AdSlot slot, SplashAdListener listener);

  void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout);

  void loadBannerAd(AdSlot slot, BannerAdListener listener);

  void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener);

  void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener);

  void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener);

  void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);

  interface SplashAdListener {
    void onError(int code, String message);

    void onTimeout();

    void onSplashAdLoad(TTSplashAd ad);
  }

  interface CSJSplashAdListener {
    void onSplashLoadSuccess(CSJSplashAd ad);

    void onSplashLoadFail(CSJAdError error);

    void onSplashRenderSuccess(CSJSplashAd ad);

    void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
  }

  interface BannerAdListener {
    void onError(int code, String message);

    void onBannerAdLoad(TTBannerAd ad);
  }

  interface NativeExpressAdListener {
    void onError(int code, String message);

    void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
  }

  interface FullScreenVideoAdListener {
    void onError(int code, String message);

    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onFullScreenVideoCached();

    void onFullScreenVideoCached(TTFullScreenVideoAd ad);
  }
}
