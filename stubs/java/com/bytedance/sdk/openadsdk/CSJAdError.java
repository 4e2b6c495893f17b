/* Stand-in for the CSJ ad SDK (not served by any registry): the error handed to splash failure callbacks. */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
  private final int code;
  private final String msg;

  public CSJAdError(int code, String msg) {
    this.code = code;
    this.msg = msg;
  }

  @Override
  public String toString() {
    return "CSJAdError " + code + ": " + msg;
  }
}
