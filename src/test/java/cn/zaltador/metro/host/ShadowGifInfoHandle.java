// Stand-in for android-gif-drawable's native decoder (libpl_droidsonroids_gif) under Robolectric.
package cn.zaltador.metro.host;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A GIF opened from an asset or a resource (GifDrawable(AssetManager, name), GifDrawable(Resources, id),
 * GifImageView's src): its size is read from the GIF header and its first frame is drawn with
 * BitmapFactory; it does not animate. Anything that is not a GIF is refused with an IOException, as the
 * native decoder does (GifImageView then shows it as a plain drawable). The native library is not loaded.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
  private byte[] gif;
  private int width;
  private int height;

  @Implementation
  protected static void __staticInitializer__() {
  }

  @Implementation
  protected void __constructor__(AssetFileDescriptor afd) throws IOException {
    try (InputStream in = afd.createInputStream()) {
      gif = in.readAllBytes();
    } finally {
      afd.close();
    }
    if (gif.length < 10 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') throw new IOException("not a GIF");
    width = (gif[6] & 0xff) | (gif[7] & 0xff) << 8;
    height = (gif[8] & 0xff) | (gif[9] & 0xff) << 8;
  }

  @Implementation
  protected int getWidth() {
    return width;
  }

  @Implementation
  protected int getHeight() {
    return height;
  }

  @Implementation
  protected int getNumberOfFrames() {
    return 1;
  }

  @Implementation
  protected long renderFrame(Bitmap frameBuffer) {
    Bitmap first = BitmapFactory.decodeByteArray(gif, 0, gif.length);
    if (first != null) new Canvas(frameBuffer).drawBitmap(first, 0, 0, null);
    return -1; // no next frame
  }
}
