/* Stand-in for the Umeng analytics SDK (not served by any registry): events are dropped, online config is local. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MobclickAgent {
  private static final Map<String, String> CONFIG = new ConcurrentHashMap<>();

  private MobclickAgent() {}

  /** Nothing is sent anywhere. */
  public static void onEvent(Context context, String eventId) {}

  public static void onEvent(Context context, String eventId, String label) {}

  /** There is no server to fetch from; the values put here stay as they are. */
  public static void updateOnlineConfig(Context context) {}

  /** Returns the value put for key, or "" when none was. */
  public static String getConfigParams(Context context, String key) {
    String value = CONFIG.get(key);
    return value == null ? "" : value;
  }

  /** Stand-in hook (no counterpart in the SDK): sets an online config value; null removes it. */
  public static void setConfigParams(String key, String value) {
    if (value == null) CONFIG.remove(key);
    else CONFIG.put(key, value);
  }
}
