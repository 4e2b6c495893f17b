/* Stand-in for the TalkingData SDK (not served by any registry): set-up changes nothing, events are dropped. */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public final class TalkingDataSDK {
  private TalkingDataSDK() {}

  public static void setConfig(TalkingDataSDKConfig sdkConfig) {}

  public static void initSDK(Context context, String appKey, String channelId, String custom) {}

  public static void setReportUncaughtExceptions(boolean report) {}

  public static void startA(Context context) {}

  /** Nothing is sent anywhere. */
  public static void onEvent(Context context, String eventId, Map<String, Object> params) {}
}
