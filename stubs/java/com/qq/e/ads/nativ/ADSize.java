/* Stand-in for the GDT ad SDK (not served by any registry): the requested size of a native express ad. */
package com.qq.e.ads.nativ;

public class ADSize {
  public static final int FULL_WIDTH = -1;
  public static final int AUTO_HEIGHT = -2;

  public ADSize(int width, int height) {}
}
