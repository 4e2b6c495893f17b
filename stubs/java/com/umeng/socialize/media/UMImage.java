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
  private final Bitmap bitmap;
  private final int resId;
  private UMImage thumb;

  public UMImage(Context context, Bitmap bitmap) {
    this.bitmap = bitmap;
    this.resId = 0;
  }

  public UMImage(Context context, int resId) {
    this.bitmap = null;
    this.resId = resId;
  }

  public void setThumb(UMImage thumb) {
    this.thumb = thumb;
  }

  public UMImage getThumb() {
    return thumb;
  }
}
