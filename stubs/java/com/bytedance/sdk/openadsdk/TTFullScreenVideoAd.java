/* Stand-in for the CSJ ad SDK (not served by any registry): a loaded full-screen video ad (never handed out, as no ad loads). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
  void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene);
}
