// Stand-in for Fresco's native GIF decoder (com.facebook.fresco:animated-gif), which cannot run on the JVM.
package com.facebook.animated.gif;

import android.graphics.Bitmap;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;

/** One GIF frame: its rectangle, palette and LZW data, decoded (and de-interlaced) when rendered. */
public class GifFrame implements AnimatedImageFrame {
  private final int x, y, width, height, durationMs, disposal, transparent, minCodeSize;
  private final boolean interlaced;
  private final int[] colors;
  private final byte[] data;

  GifFrame(int x, int y, int width, int height, int durationMs, int disposal, int transparent, boolean interlaced,
      int[] colors, int minCodeSize, byte[] data) {
    this.x = x; this.y = y; this.width = width; this.height = height; this.durationMs = durationMs;
    this.disposal = disposal; this.transparent = transparent; this.interlaced = interlaced;
    this.colors = colors; this.minCodeSize = minCodeSize; this.data = data;
  }

  /** Renders the frame's own pixels (transparent ones as 0) into the top left of bitmap. */
  @Override public void renderFrame(int w, int h, Bitmap bitmap) {
    byte[] index = decode();
    int[] argb = new int[width * height];
    for (int row = 0; row < height; row++) {
      int dst = rowOf(row) * width, src = row * width;
      for (int col = 0; col < width; col++) {
        int c = index[src + col] & 0xff;
        argb[dst + col] = c == transparent || c >= colors.length ? 0 : colors[c];
      }
    }
    int rw = Math.min(width, bitmap.getWidth()), rh = Math.min(height, bitmap.getHeight());
    if (rw > 0 && rh > 0) bitmap.setPixels(argb, 0, width, 0, 0, rw, rh);
  }

  /** The image row of the n-th stored row: interlaced frames store rows 0,8,16.., 4,12.., 2,6.., 1,3... */
  private int rowOf(int n) {
    if (!interlaced) return n;
    int pass1 = (height + 7) / 8, pass2 = (height + 3) / 8, pass3 = (height + 1) / 4;
    if (n < pass1) return n * 8;
    if ((n -= pass1) < pass2) return n * 8 + 4;
    if ((n -= pass2) < pass3) return n * 4 + 2;
    return (n - pass3) * 2 + 1;
  }

  /** LZW decoding of the frame's colour indexes (missing pixels stay 0). */
  private byte[] decode() {
    int pixels = width * height, op = 0;
    byte[] out = new byte[pixels];
    if (minCodeSize < 1 || minCodeSize > 11) return out;
    short[] prefix = new short[4096];
    byte[] suffix = new byte[4096], stack = new byte[4097];
    int clear = 1 << minCodeSize, end = clear + 1;
    for (int i = 0; i < clear; i++) suffix[i] = (byte) i;
    int codeSize = minCodeSize + 1, next = clear + 2, old = -1, first = 0, bits = 0, datum = 0, pos = 0;
    while (op < pixels) {
      while (bits < codeSize) {
        if (pos >= data.length) return out;
        datum |= (data[pos++] & 0xff) << bits;
        bits += 8;
      }
      int code = datum & ((1 << codeSize) - 1);
      datum >>>= codeSize;
      bits -= codeSize;
      if (code == clear) {
        codeSize = minCodeSize + 1;
        next = clear + 2;
        old = -1;
        continue;
      }
      if (code == end || code > next) break;
      if (old == -1) {
        if (code >= clear) break;
        out[op++] = suffix[code];
        old = first = code;
        continue;
      }
      int in = code, sp = 0;
      if (code == next) { // the code being defined: old's string + its first byte
        stack[sp++] = (byte) first;
        code = old;
      }
      while (code >= clear) {
        stack[sp++] = suffix[code];
        code = prefix[code];
      }
      first = suffix[code] & 0xff;
      stack[sp++] = (byte) first;
      if (next < 4096) {
        prefix[next] = (short) old;
        suffix[next] = (byte) first;
        if (++next == 1 << codeSize && codeSize < 12) codeSize++;
      }
      old = in;
      while (sp > 0 && op < pixels) out[op++] = stack[--sp];
    }
    return out;
  }

  @Override public void dispose() {}
  @Override public int getDurationMs() { return durationMs; }
  @Override public int getWidth() { return width; }
  @Override public int getHeight() { return height; }
  @Override public int getXOffset() { return x; }
  @Override public int getYOffset() { return y; }
  /** GIF disposal method: 0 unspecified, 1 do not dispose, 2 restore to background, 3 restore to previous. */
  public int getDisposalMode() { return disposal; }
}
