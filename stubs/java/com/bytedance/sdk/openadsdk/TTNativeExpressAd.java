/* Stand-in for the CSJ ad SDK (not served by any registry): a loaded template ad (never handed out, as no ad loads). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
  void render();

  void destroy();

  void setExpressInteractionListener(ExpressAdInteractionListener listener);

  void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

  void showInteractionExpressAd(Activity activity);

  interface ExpressAdInteractionListener {
    void onAdClicked(View view, int type);

    void onAdShow(View view, int type);

    void onRenderFail(View view, String msg, int code);

    /** Width and height in dp. */
    void onRenderSuccess(View view, float width, float height);
  }

  interface AdInteractionListener extends ExpressAdInteractionListener {
    void onAdDismiss();
  }
}
