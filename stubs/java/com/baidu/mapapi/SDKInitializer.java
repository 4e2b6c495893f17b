/* Stand-in for the Baidu map SDK (not served by any registry): SDK set-up, which here only records what it is told. */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
  private static boolean agreePrivacy;
  private static boolean initialized;
  private static CoordType coordType = CoordType.BD09LL;

  private SDKInitializer() {}

  public static void setAgreePrivacy(Context context, boolean agree) { agreePrivacy = agree; }

  public static boolean isAgreePrivacy() { return agreePrivacy; }

  public static void initialize(Context context) { initialized = true; }

  public static boolean isInitialized() { return initialized; }

  public static void setCoordType(CoordType type) { coordType = type; }

  public static CoordType getCoordType() { return coordType; }
}
