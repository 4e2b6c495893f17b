/* Stand-in for the CSJ ad SDK (not served by any registry): a loaded banner ad (never handed out, as no ad loads). */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
  View getBannerView();

  void setSlideIntervalTime(int interval);
}
