/* Stand-in for the Umeng share SDK (not served by any registry): a share that fails, as no client is installed. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
  private SHARE_MEDIA platform;
  private Object media;
  private UMShareListener callback;

  public ShareAction(Activity activity) {}

  public ShareAction setPlatform(SHARE_MEDIA platform) {
    this.platform = platform;
    return this;
  }

  public ShareAction withMedia(UMImage image) {
    this.media = image;
    return this;
  }

  public ShareAction withMedia(UMWeb web) {
    this.media = web;
    return this;
  }

  public ShareAction setCallback(UMShareListener callback) {
    this.callback = callback;
    return this;
  }

  /** Reports onError "not installed" on the main looper; nothing is sent. */
  public void share() {
    UMShareListener l = callback;
    SHARE_MEDIA p = platform;
    if (l == null) return;
    new Handler(Looper.getMainLooper()).post(() -> l.onError(p, new IllegalStateException(p + " client not installed")));
  }
}
