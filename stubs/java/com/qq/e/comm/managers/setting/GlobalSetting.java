/* Stand-in for the GDT ad SDK (not served by any registry): global switches, only recorded. */
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
  private static boolean collectAppInstallStatus = true;
  private static int personalizedState;

  private GlobalSetting() {}

  public static void setEnableCollectAppInstallStatus(boolean enable) {
    collectAppInstallStatus = enable;
  }

  public static boolean isEnableCollectAppInstallStatus() {
    return collectAppInstallStatus;
  }

  /** 0 allows personalized ads, 1 turns them off. */
  public static void setPersonalizedState(int state) {
    personalizedState = state;
  }

  public static int getPersonalizedState() {
    return personalizedState;
  }
}
