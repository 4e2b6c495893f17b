// Stand-in for Fresco's native GIF decoder (com.facebook.fresco:animated-gif), which cannot run on the JVM.
package com.facebook.animated.gif;

import android.graphics.Bitmap;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo.BlendOperation;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo.DisposalMethod;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A GIF (87a/89a) parsed in Java: logical screen, palettes, graphic control (delay, disposal,
 * transparency), NETSCAPE2.0 loop count and the LZW image data of each frame, which {@link GifFrame}
 * decodes when it is rendered. As in Fresco's GifImage, a frame renders only its own rectangle;
 * Fresco's AnimatedImageCompositor blends the frames using {@link #getFrameInfo}.
 * AnimatedImageFactoryImpl creates it by reflection and uses it as an {@link AnimatedImageDecoder}.
 */
public class GifImage implements AnimatedImage, AnimatedImageDecoder {
  private static final int LOOP_COUNT_MISSING = -1; // no NETSCAPE2.0 block: play once
  private final List<GifFrame> frames = new ArrayList<>();
  private int width, height, loopCount = LOOP_COUNT_MISSING, sizeInBytes;
  private Bitmap.Config bitmapConfig;

  public GifImage() {}

  /** Reads the GIF from native memory, e.g. Fresco's NativeMemoryChunk (getNativePtr()). */
  @Override public AnimatedImage decodeFromNativeMemory(long nativePtr, int sizeInBytes, ImageDecodeOptions options) {
    return parse(readNativeMemory(nativePtr, sizeInBytes), options);
  }

  @Override public AnimatedImage decodeFromByteBuffer(ByteBuffer buffer, ImageDecodeOptions options) {
    return parse(bytes(buffer), options);
  }

  private static byte[] bytes(ByteBuffer buffer) {
    ByteBuffer b = buffer.duplicate();
    b.rewind();
    byte[] out = new byte[b.remaining()];
    b.get(out);
    return out;
  }

  private static byte[] readNativeMemory(long address, int size) {
    try {
      Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
      f.setAccessible(true);
      sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
      byte[] out = new byte[size];
      unsafe.copyMemory(null, address, out, sun.misc.Unsafe.ARRAY_BYTE_BASE_OFFSET, size);
      return out;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("native memory cannot be read", e);
    }
  }

  private static int u16(byte[] d, int p) { return (d[p] & 0xff) | (d[p + 1] & 0xff) << 8; }

  private static int[] palette(byte[] d, int p, int n) {
    int[] c = new int[n];
    for (int i = 0; i < n; i++, p += 3) c[i] = 0xff000000 | (d[p] & 0xff) << 16 | (d[p + 1] & 0xff) << 8 | (d[p + 2] & 0xff);
    return c;
  }

  /** Skips the data sub-blocks at p (copying them to out when it is not null); returns the position after them. */
  private static int subBlocks(byte[] d, int p, ByteArrayOutputStream out) {
    for (int n; (n = d[p++] & 0xff) != 0; p += n) if (out != null) out.write(d, p, Math.min(n, d.length - p));
    return p;
  }

  private static GifImage parse(byte[] d, ImageDecodeOptions options) {
    if (d.length < 13 || d[0] != 'G' || d[1] != 'I' || d[2] != 'F') throw new IllegalArgumentException("not a GIF");
    GifImage g = new GifImage();
    g.sizeInBytes = d.length;
    g.bitmapConfig = options == null ? null : options.animatedBitmapConfig;
    g.width = u16(d, 6);
    g.height = u16(d, 8);
    int p = 13, flags = d[10] & 0xff;
    int[] global = new int[256];
    if ((flags & 0x80) != 0) {
      int n = 2 << (flags & 7);
      global = palette(d, p, n);
      p += 3 * n;
    }
    int disposal = 0, delay = 0, transparent = -1;
    try {
      while (p < d.length) {
        int b = d[p++] & 0xff;
        if (b == 0x21) { // extension
          int label = d[p++] & 0xff;
          if (label == 0xf9 && (d[p] & 0xff) >= 4) { // graphic control
            int f = d[p + 1] & 0xff;
            disposal = (f >> 2) & 7;
            delay = u16(d, p + 2);
            transparent = (f & 1) != 0 ? d[p + 4] & 0xff : -1;
          } else if (label == 0xff && d[p] == 11 && "NETSCAPE2.0".equals(new String(d, p + 1, 11, StandardCharsets.ISO_8859_1))
              && (d[p + 12] & 0xff) >= 3 && d[p + 13] == 1) {
            g.loopCount = u16(d, p + 14);
          }
          p = subBlocks(d, p, null);
        } else if (b == 0x2c) { // image
          int x = u16(d, p), y = u16(d, p + 2), w = u16(d, p + 4), h = u16(d, p + 6), f = d[p + 8] & 0xff;
          p += 9;
          int[] colors = global;
          if ((f & 0x80) != 0) {
            int n = 2 << (f & 7);
            colors = palette(d, p, n);
            p += 3 * n;
          }
          int minCodeSize = d[p++] & 0xff;
          ByteArrayOutputStream data = new ByteArrayOutputStream();
          p = subBlocks(d, p, data);
          g.frames.add(new GifFrame(x, y, w, h, delay * 10, disposal, transparent, (f & 0x40) != 0, colors, minCodeSize, data.toByteArray()));
          disposal = 0;
          delay = 0;
          transparent = -1;
        } else {
          break; // 0x3b trailer, or bytes that are no block
        }
      }
    } catch (ArrayIndexOutOfBoundsException truncated) {
      // keep the frames read so far, as GIF decoders do with a truncated file
    }
    if (g.frames.isEmpty()) throw new IllegalArgumentException("GIF without frames");
    return g;
  }

  @Override public void dispose() {}
  @Override public int getWidth() { return width; }
  @Override public int getHeight() { return height; }
  @Override public int getFrameCount() { return frames.size(); }

  @Override public int getDuration() {
    int sum = 0;
    for (GifFrame f : frames) sum += f.getDurationMs();
    return sum;
  }

  @Override public int[] getFrameDurations() {
    int[] out = new int[frames.size()];
    for (int i = 0; i < out.length; i++) out[i] = frames.get(i).getDurationMs();
    return out;
  }

  /** As Fresco's GifImage: 0 (NETSCAPE "forever") = infinite, no NETSCAPE block = once, n repeats = n + 1 plays. */
  @Override public int getLoopCount() {
    if (loopCount == 0) return LOOP_COUNT_INFINITE;
    return loopCount == LOOP_COUNT_MISSING ? 1 : loopCount + 1;
  }

  @Override public GifFrame getFrame(int index) { return frames.get(index); }
  @Override public boolean doesRenderSupportScaling() { return false; }
  @Override public int getSizeInBytes() { return sizeInBytes; }
  @Override public Bitmap.Config getAnimatedBitmapConfig() { return bitmapConfig; }

  @Override public AnimatedDrawableFrameInfo getFrameInfo(int index) {
    GifFrame f = frames.get(index);
    DisposalMethod disposal = f.getDisposalMode() == 2 ? DisposalMethod.DISPOSE_TO_BACKGROUND
        : f.getDisposalMode() == 3 ? DisposalMethod.DISPOSE_TO_PREVIOUS : DisposalMethod.DISPOSE_DO_NOT;
    return new AnimatedDrawableFrameInfo(index, f.getXOffset(), f.getYOffset(), f.getWidth(), f.getHeight(),
        BlendOperation.BLEND_WITH_PREVIOUS, disposal);
  }
}
