// Stand-in for Fresco's native code under Robolectric: the native memory of NativeMemoryChunk (libimagepipeline).
package cn.zaltador.metro.host;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;
import java.lang.reflect.Field;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import sun.misc.Unsafe;

/**
 * The memory is allocated off the Java heap like malloc() in libimagepipeline, so that a chunk's
 * getNativePtr() is a real address: the GIF stand-in (com.facebook.animated.gif.GifImage) reads
 * decodeFromNativeMemory's pointer the way the native decoder does. NativeMemoryChunk checks
 * all offsets and sizes before it calls these methods.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
  private static final Unsafe UNSAFE = unsafe();
  private static final long BYTES = Unsafe.ARRAY_BYTE_BASE_OFFSET;

  private static Unsafe unsafe() {
    try {
      Field f = Unsafe.class.getDeclaredField("theUnsafe");
      f.setAccessible(true);
      return (Unsafe) f.get(null);
    } catch (ReflectiveOperationException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  @Implementation
  protected static long nativeAllocate(int size) {
    long address = UNSAFE.allocateMemory(Math.max(size, 1));
    UNSAFE.setMemory(address, Math.max(size, 1), (byte) 0);
    return address;
  }

  @Implementation
  protected static void nativeFree(long address) {
    UNSAFE.freeMemory(address);
  }

  @Implementation
  protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
    UNSAFE.copyMemory(null, from, to, BYTES + offset, count);
  }

  @Implementation
  protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
    UNSAFE.copyMemory(from, BYTES + offset, null, to, count);
  }

  @Implementation
  protected static void nativeMemcpy(long to, long from, int count) {
    UNSAFE.copyMemory(from, to, count);
  }

  @Implementation
  protected static byte nativeReadByte(long address) {
    return UNSAFE.getByte(address);
  }
}
