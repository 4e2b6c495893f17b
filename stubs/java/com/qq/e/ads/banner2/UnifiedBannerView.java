/* Stand-in for the GDT ad SDK (not served by any registry): an empty banner view that never receives an ad. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
  private final String posId;
  private UnifiedBannerADListener listener;
  private int refreshSeconds;

  public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
    super(activity);
    this.posId = posId;
    this.listener = listener;
  }

  public void setRefresh(int seconds) {
    refreshSeconds = seconds;
  }

  /** Reports "no ad" (code 5004) on the main looper; the view stays empty. */
  public void loadAD() {
    UnifiedBannerADListener l = listener;
    if (l == null) return;
    new Handler(Looper.getMainLooper()).post(() -> l.onNoAD(new AdError(5004, "No ad for " + posId)));
  }

  public void destroy() {
    listener = null;
    removeAllViews();
  }
}
