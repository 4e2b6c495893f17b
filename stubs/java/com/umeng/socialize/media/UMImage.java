/* Stand-in for the Umeng share SDK (not served by any registry): an image to share. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
  /** How the image is shrunk before it is sent. */
  public enum CompressStyle {
    SCALE,
    QUALITY
  }

  public CompressStyle compressStyle = CompressStyle.SCALE;

  public UMImage(Context context, Bitmap bitmap) {}

  public UMImage(Context context, int resId) {}

  public void setThumb(UMImage thumb) {}
}
