/* Stand-in for the GDT ad SDK (not served by any registry): a native express ad loader that never finds an ad. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
  public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> views);

    void onADExposure(NativeExpressADView view);

    void onADClicked(NativeExpressADView view);

    void onADClosed(NativeExpressADView view);

    void onADLeftApplication(NativeExpressADView view);

    void onNoAD(AdError error);

    void onRenderFail(NativeExpressADView view);

    void onRenderSuccess(NativeExpressADView view);
  }

  private final String posId;
  private final NativeExpressADListener listener;

  public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
    this.posId = posId;
    this.listener = listener;
  }

  /** Reports "no ad" (code 5004) on the main looper, whatever the count. */
  public void loadAD(int count) {
    if (listener == null) return;
    new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "No ad for " + posId)));
  }
}
