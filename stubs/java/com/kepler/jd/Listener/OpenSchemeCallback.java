/* Stand-in for the JD Kepler SDK (not served by any registry): receives the scheme a page would open with. */
package com.kepler.jd.Listener;

public interface OpenSchemeCallback {
  void callback(String scheme);
}
