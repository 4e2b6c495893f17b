/* Stand-in for the Baidu location SDK (not served by any registry): listener base class with optional callbacks. */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
  @Override
  public abstract void onReceiveLocation(BDLocation location);

  /** Diagnostic about a failed fix; does nothing unless overridden. */
  public void onLocDiagnosticMessage(int locType, int diagnosticType, String message) {}
}
