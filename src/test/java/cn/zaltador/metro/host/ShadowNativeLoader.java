// Stand-in for Fresco's native code under Robolectric: the loader of Fresco's native libraries.
package cn.zaltador.metro.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.facebook.soloader.nativeloader.NativeLoader;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Reports the native libraries whose native methods the shadows of this package stand in for as
 * loaded (libimagepipeline: NativeMemoryChunk; libnative-imagetranscoder: NativeJpegTranscoder),
 * so that the static initializers that load them pass. Any other library is loaded as usual.
 */
@Implements(value = NativeLoader.class, isInAndroidSdk = false)
public class ShadowNativeLoader {
  static final Set<String> STOOD_IN = Set.of("imagepipeline", "native-imagetranscoder");

  @Implementation
  protected static boolean loadLibrary(String name, int flags) {
    return STOOD_IN.contains(name) || reflector(NativeLoaderReflector.class).loadLibrary(name, flags);
  }

  @ForType(NativeLoader.class)
  interface NativeLoaderReflector {
    @Static @Direct boolean loadLibrary(String name, int flags);
  }
}
