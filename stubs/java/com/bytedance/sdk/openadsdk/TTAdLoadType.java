/* Stand-in for the CSJ ad SDK (not served by any registry): whether a request loads for display now or preloads. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
  LOAD,
  PRELOAD
}
