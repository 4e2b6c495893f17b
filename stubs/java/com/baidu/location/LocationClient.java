/* Stand-in for the Baidu location SDK (not served by any registry): a client that locates from system properties. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * start() and requestLocation() each post one fix to the main looper. The position is read from
 * the system properties metro.location.lat / metro.location.lon (default 30.5928, 114.3055); when
 * metro.location.denied is "true" the fix is an error (TypeServerError, no position). The city,
 * filled only when the option asks for an address, comes from metro.location.city; unset, it is the
 * city of the default point (the sample city 示例市), and null for any other point.
 * Coordinates are returned as given, in whatever coordinate type the option names.
 */
public class LocationClient {
  private static final double DEFAULT_LATITUDE = 30.5928;
  private static final double DEFAULT_LONGITUDE = 114.3055;
  private static final String DEFAULT_CITY = "示例市";

  private static BDLocation lastKnownLocation;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
  private LocationClientOption option = new LocationClientOption();
  private boolean started;

  public LocationClient(Context context) {}

  public static void setAgreePrivacy(boolean agree) {}

  public void registerLocationListener(BDLocationListener listener) {
    if (listener != null && !listeners.contains(listener)) listeners.add(listener);
  }

  public void unRegisterLocationListener(BDLocationListener listener) {
    listeners.remove(listener);
  }

  public void setLocOption(LocationClientOption option) {
    this.option = new LocationClientOption(option);
  }

  public LocationClientOption getLocOption() { return option; }

  /** Starts the client and posts one fix; does nothing if it is already started. */
  public void start() {
    if (started) return;
    started = true;
    handler.post(this::deliver);
  }

  /** Drops any fix not yet delivered. */
  public void stop() {
    started = false;
    handler.removeCallbacksAndMessages(null);
  }

  public boolean isStarted() { return started; }

  /** Posts one more fix; returns 0, or 1 when the client is not started. */
  public int requestLocation() {
    if (!started) return 1;
    handler.post(this::deliver);
    return 0;
  }

  /** The last successful fix of any client in this process, or null. */
  public BDLocation getLastKnownLocation() { return lastKnownLocation; }

  private void deliver() {
    if (!started) return;
    BDLocation location = locate();
    if (location.getLocType() != BDLocation.TypeServerError) lastKnownLocation = location;
    for (BDLocationListener listener : listeners) {
      listener.onReceiveLocation(location);
    }
  }

  private BDLocation locate() {
    BDLocation location = new BDLocation();
    location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
    if ("true".equals(System.getProperty("metro.location.denied"))) {
      location.setLocType(BDLocation.TypeServerError);
      return location;
    }
    location.setLatitude(property("metro.location.lat", DEFAULT_LATITUDE));
    location.setLongitude(property("metro.location.lon", DEFAULT_LONGITUDE));
    location.setLocType(option.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
    boolean atDefault = location.getLatitude() == DEFAULT_LATITUDE && location.getLongitude() == DEFAULT_LONGITUDE;
    if (option.isNeedAddress()) location.setCity(System.getProperty("metro.location.city", atDefault ? DEFAULT_CITY : null));
    return location;
  }

  private static double property(String key, double fallback) {
    String value = System.getProperty(key);
    if (value == null || value.trim().isEmpty()) return fallback;
    try {
      return Double.parseDouble(value.trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
