/* Stand-in for the CSJ ad SDK (not served by any registry): SDK set-up, which always succeeds and changes nothing, and a loader that never finds an ad. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
  /** The code and message every load request fails with. */
  static final int NO_AD = 20001;
  static final String NO_AD_MSG = "No ad";

  private TTAdSdk() {}

  public interface Callback {
    void success();

    void fail(int code, String msg);
  }

  public static void init(Context context, TTAdConfig adConfig) {}

  /** Reports success at once. */
  public static void start(Callback callback) {
    if (callback != null) callback.success();
  }

  public static void updateAdConfig(TTAdConfig adConfig) {}

  public static TTAdManager getAdManager() {
    return context -> NoAdNative.INSTANCE;
  }

  /** Answers every load request with its failure callback, posted on the main looper. */
  private enum NoAdNative implements TTAdNative {
    INSTANCE;

    private static void post(Object listener, Runnable r) {
      if (listener != null) new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener l) {
      post(l, () -> l.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
      post(l, () -> l.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
    }

    @Override
    public void loadBannerAd(AdSlot slot, BannerAdListener l) {
      post(l, () -> l.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
      post(l, () -> l.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
      post(l, () -> l.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener l) {
      post(l, () -> l.onError(NO_AD, NO_AD_MSG));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
      post(l, () -> l.onError(NO_AD, NO_AD_MSG));
    }
  }
}
