// Stand-in for Fresco's native code under Robolectric: the JPEG transcoder (libnative-imagetranscoder).
package cn.zaltador.metro.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import com.facebook.imagepipeline.nativecode.NativeJpegTranscoder;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Downscales (scaleNumerator / 8), rotates or applies an EXIF orientation and re-encodes the JPEG
 * with android.graphics, which Robolectric's native graphics run, instead of libjpeg-turbo.
 */
@Implements(value = NativeJpegTranscoder.class, isInAndroidSdk = false)
public class ShadowNativeJpegTranscoder {
  /**
   * The rotation of rotationAngle degrees is applied after the scale that transcode sets up.
   */
  @Implementation
  protected static void nativeTranscodeJpeg(InputStream in, OutputStream out, int rotationAngle, int scaleNumerator, int quality)
      throws IOException {
    Matrix m = new Matrix();
    m.postRotate(rotationAngle);
    transcode(in, out, m, scaleNumerator, quality);
  }

  @Implementation
  protected static void nativeTranscodeJpegWithExifOrientation(InputStream in, OutputStream out, int exifOrientation,
      int scaleNumerator, int quality) throws IOException {
    Matrix m = new Matrix();
    // EXIF orientations 2 to 8 map to flips and rotations. Orientation 1 and any other value leave
    // the image as decoded.
    switch (exifOrientation) {
      case 2: m.postScale(-1, 1); break; // flip horizontal
      case 3: m.postRotate(180); break;
      case 4: m.postScale(1, -1); break; // flip vertical
      // Rotate then mirror. A point (x,y) goes to (-y,x) and then to (y,x), which swaps the axes.
      case 5: m.postRotate(90); m.postScale(-1, 1); break; // transpose
      case 6: m.postRotate(90); break;
      case 7: m.postRotate(-90); m.postScale(-1, 1); break; // transverse
      case 8: m.postRotate(270); break;
      default: break;
    }
    transcode(in, out, m, scaleNumerator, quality);
  }

  private static void transcode(InputStream in, OutputStream out, Matrix orientation, int scaleNumerator, int quality)
      throws IOException {
    Bitmap source = BitmapFactory.decodeStream(in);
    // BitmapFactory returns null rather than throwing for data it cannot decode.
    if (source == null) throw new IOException("not a decodable JPEG");
    Matrix m = new Matrix();
    // Scale comes first and the orientation is concatenated after it. For example, scaleNumerator
    // 4 gives 0.5, so an 800x600 JPEG becomes 400x300 and then 300x400 after a 90-degree turn.
    m.setScale(scaleNumerator / 8f, scaleNumerator / 8f);
    m.postConcat(orientation);
    // createBitmap with a matrix sizes the result to the transformed bounds, and true turns on
    // filtering while scaling.
    Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    // compress signals failure by returning false, which is turned into an IOException here.
    if (!result.compress(Bitmap.CompressFormat.JPEG, quality, out)) throw new IOException("JPEG encoding failed");
  }
}
