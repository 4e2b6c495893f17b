/* Stand-in for the CSJ ad SDK (not served by any registry): hands out ad loaders. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
  TTAdNative createAdNative(Context context);
}
