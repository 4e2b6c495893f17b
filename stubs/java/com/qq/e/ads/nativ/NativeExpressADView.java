/* Stand-in for the GDT ad SDK (not served by any registry): the view of one native express ad. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
  public NativeExpressADView(Context context) {
    super(context);
  }

  /** There is no ad content, so rendering leaves the view empty. */
  public void render() {}

  public void destroy() {
    removeAllViews();
  }
}
