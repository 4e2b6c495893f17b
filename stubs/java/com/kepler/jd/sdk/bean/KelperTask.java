/* Stand-in for the JD Kepler SDK (not served by any registry): a pending request to open a JD page. */
package com.kepler.jd.sdk.bean;

public class KelperTask {
  private volatile boolean cancel;

  public void setCancel(boolean cancel) {
    this.cancel = cancel;
  }

  public boolean isCancel() {
    return cancel;
  }
}
