/* Stand-in for the TalkingData SDK (not served by any registry): which device data the SDK may collect. */
package com.tendcloud.tenddata;

public class TalkingDataSDKConfig {
  private boolean imeiAndMeidEnabled;
  private boolean macEnabled;
  private boolean appListEnabled;
  private boolean locationEnabled;

  public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) {
    imeiAndMeidEnabled = enabled;
    return this;
  }

  public TalkingDataSDKConfig setMACEnabled(boolean enabled) {
    macEnabled = enabled;
    return this;
  }

  public TalkingDataSDKConfig setAppListEnabled(boolean enabled) {
    appListEnabled = enabled;
    return this;
  }

  public TalkingDataSDKConfig setLocationEnabled(boolean enabled) {
    locationEnabled = enabled;
    return this;
  }
}
