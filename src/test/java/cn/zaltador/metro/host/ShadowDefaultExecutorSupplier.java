// Stand-in for Fresco's worker threads under Robolectric: Fresco's image work runs on the main looper, in simulated time.
package cn.zaltador.metro.host;

import android.os.Handler;
import android.os.Looper;
import com.facebook.common.executors.HandlerExecutorServiceImpl;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device Fresco's thread pools and the UI share one clock; under Robolectric, idleFor() moves the
 * main looper's clock on at once while real threads are still reading and decoding, so whether an
 * image (and an animation's end) arrives within a test's idleFor() would be a race. The executors of
 * Fresco's default ExecutorSupplier post to the main looper instead: loading, decoding and animation
 * frames happen in order when the main looper is idled.
 */
@Implements(value = DefaultExecutorSupplier.class, isInAndroidSdk = false)
public class ShadowDefaultExecutorSupplier {
  private HandlerExecutorServiceImpl mainLooper;

  private synchronized HandlerExecutorServiceImpl mainLooper() {
    if (mainLooper == null) mainLooper = new HandlerExecutorServiceImpl(new Handler(Looper.getMainLooper()));
    return mainLooper;
  }

  @Implementation protected Executor forLocalStorageRead() { return mainLooper(); }
  @Implementation protected Executor forLocalStorageWrite() { return mainLooper(); }
  @Implementation protected Executor forDecode() { return mainLooper(); }
  @Implementation protected Executor forBackgroundTasks() { return mainLooper(); }
  @Implementation protected ScheduledExecutorService scheduledExecutorServiceForBackgroundTasks() { return mainLooper(); }
  @Implementation protected Executor forLightweightBackgroundTasks() { return mainLooper(); }
  @Implementation protected Executor forThumbnailProducer() { return mainLooper(); }
}
