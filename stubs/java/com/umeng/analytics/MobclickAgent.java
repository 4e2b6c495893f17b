/* Stand-in for the Umeng analytics SDK (not served by any registry): events are dropped; the online config comes from
   the server stand-in (metro.server) when set, else it is local. */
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

  /**
   * Fetches the online config (a JSON object of key/value strings) from Umeng's server through the setting
   * "metro.server"; unset or unreachable, the values put here stay as they are.
   */
  public static void updateOnlineConfig(Context context) {
    String server = System.getProperty("metro.server");
    if (server == null) return;
    try (java.io.InputStream in = new java.net.URL(server + "/oc.umeng.com/check_config_update").openStream()) {
      org.json.JSONObject values = new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8"));
      for (java.util.Iterator<String> it = values.keys(); it.hasNext(); ) {
        String key = it.next();
        CONFIG.put(key, values.getString(key));
      }
    } catch (Exception e) {
      // offline: the values put earlier stay
    }
  }

  /** Returns the value put for key, or "" when none was. */
  public static String getConfigParams(Context context, String key) {
    String value = CONFIG.get(key);
    return value == null ? "" : value;
  }
}
