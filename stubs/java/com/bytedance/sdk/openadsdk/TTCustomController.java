/* Stand-in for the CSJ ad SDK (not served by any registry): lets the app veto data collection; the app overrides what it denies. */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
  /** Whether the SDK may read the list of installed apps. */
  public boolean alist() {
    return true;
  }
}
