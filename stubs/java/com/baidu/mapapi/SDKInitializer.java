/* Stand-in for the Baidu map SDK (not served by any registry): SDK set-up, which here changes nothing. */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
  private SDKInitializer() {}

  public static void setAgreePrivacy(Context context, boolean agree) {}

  public static void initialize(Context context) {}

  public static void setCoordType(CoordType type) {}
}
