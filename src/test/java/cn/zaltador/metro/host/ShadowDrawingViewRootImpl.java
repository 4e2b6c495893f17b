// Stand-in for the device's display under Robolectric: windows are drawn on each traversal, as a screen would.
package cn.zaltador.metro.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewRootImpl;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric lays windows out but never draws them (ViewRootImpl has no valid Surface), so drawables
 * that advance when drawn and then schedule their next frame, such as Fresco's AnimatedDrawable2,
 * never run. This shadow draws the window's views into an off-screen bitmap whenever ViewRootImpl
 * would draw (after an invalidate, on the Choreographer's frame), then lets Robolectric go on as usual.
 */
@Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
public class ShadowDrawingViewRootImpl extends ShadowViewRootImpl {
  private Bitmap screen;

  @Implementation(minSdk = 35)
  @Override
  protected boolean draw(boolean fullRedrawNeeded, @ClassName("android.window.SurfaceSyncGroup") Object syncGroup,
      boolean syncBuffer) {
    drawWindow();
    return super.draw(fullRedrawNeeded, syncGroup, syncBuffer);
  }

  @Implementation(minSdk = 33, maxSdk = 34)
  @Override
  protected boolean draw(boolean fullRedrawNeeded, boolean forceDraw) {
    drawWindow();
    return super.draw(fullRedrawNeeded, forceDraw);
  }

  private void drawWindow() {
    View root = realObject.getView();
    if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) return;
    if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
      screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    }
    screen.eraseColor(0);
    // the frame's time, which ViewRootImpl.draw sets only past the Surface check: view animations go by it
    ReflectionHelpers.setField(ReflectionHelpers.getField(realObject, "mAttachInfo"), "mDrawingTime",
        Choreographer.getInstance().getFrameTime());
    root.draw(new Canvas(screen));
  }
}
