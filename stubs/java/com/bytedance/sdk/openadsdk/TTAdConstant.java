/* Stand-in for the CSJ ad SDK (not served by any registry): constants of the ad calls. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
  private TTAdConstant() {}

  /** The scene an ad is shown in. */
  public enum RitScenes {
    CUSTOMIZE_SCENES
  }
}
