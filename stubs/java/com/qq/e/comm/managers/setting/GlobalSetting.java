/* Stand-in for the GDT ad SDK (not served by any registry): global switches, which change nothing as no ad is served. */
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
  private GlobalSetting() {}

  public static void setEnableCollectAppInstallStatus(boolean enable) {}

  /** 0 allows personalized ads, 1 turns them off. */
  public static void setPersonalizedState(int state) {}
}
