/* Stand-in for the Umeng share SDK (not served by any registry): no share client counts as installed. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {
  private static final UMShareAPI INSTANCE = new UMShareAPI();

  private UMShareAPI() {}

  public static UMShareAPI get(Context context) {
    return INSTANCE;
  }

  public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
    return false;
  }

  /** No share flow is ever started, so there is no result to take. */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
