/* Stand-in for the JD Kepler SDK (not served by any registry): progress of opening a page in the JD app. */
package com.kepler.jd.Listener;

public interface OpenAppAction {
  /** Status reported when the JD app is not installed. */
  int STATUS_NO_JD_APP = 3;

  void onStatus(int status, String msg);
}
