/* Stand-in for the CSJ ad SDK (not served by any registry): a loaded splash ad (never handed out, as no ad loads). */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
  View getSplashView();

  void setNotAllowSdkCountdown();

  void setSplashInteractionListener(AdInteractionListener listener);

  interface AdInteractionListener {
    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onAdSkip();

    void onAdTimeOver();
  }
}
