/* Stand-in for the Baidu ad SDK (not served by any registry): a banner slot that never has an ad. */
package com.baidu.ssp.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** An empty view; each listener set is told on the main looper that no ad came. */
public class AdBaiduLayout extends FrameLayout {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final String adPlaceId;
  private AdBaiduListener listener;

  public AdBaiduLayout(Context context, String adPlaceId) {
    super(context);
    this.adPlaceId = adPlaceId;
  }

  public void setAdListener(AdBaiduListener listener) {
    this.listener = listener;
    handler.post(() -> {
      if (this.listener == listener && listener != null) listener.onFailedReceiveAd("no ad for slot " + adPlaceId);
    });
  }
}
