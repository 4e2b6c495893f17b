/* Stand-in for the TalkingData SDK (not served by any registry): set-up is recorded, events are dropped. */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public final class TalkingDataSDK {
  private static TalkingDataSDKConfig config;
  private static String appId;
  private static String channel;
  private static boolean reportUncaughtExceptions;
  private static boolean started;

  private TalkingDataSDK() {}

  public static void setConfig(TalkingDataSDKConfig sdkConfig) {
    config = sdkConfig;
  }

  public static void initSDK(Context context, String appKey, String channelId, String custom) {
    appId = appKey;
    channel = channelId;
  }

  public static void setReportUncaughtExceptions(boolean report) {
    reportUncaughtExceptions = report;
  }

  public static void startA(Context context) {
    started = true;
  }

  public static boolean isStarted() {
    return started;
  }

  /** Nothing is sent anywhere. */
  public static void onEvent(Context context, String eventId, Map<String, Object> params) {}
}
