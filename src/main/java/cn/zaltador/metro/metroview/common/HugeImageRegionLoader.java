package cn.zaltador.metro.metroview.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Decodes rectangular regions of an image that is too large to be decoded at once, using a
 * {@link BitmapRegionDecoder} opened on a file or content Uri.
 * <p>
 * {@link #init()} and {@link #loadRegion(Rect, int)} block and belong on a worker thread. All
 * methods are synchronized, so the loader can be shared between threads.
 */
public class HugeImageRegionLoader {

    private final Context mContext;
    private final Uri mUri;
    @Nullable
    private ParcelFileDescriptor mFileDescriptor;
    @Nullable
    private BitmapRegionDecoder mDecoder;
    private int mWidth;
    private int mHeight;

    public HugeImageRegionLoader(@NonNull Context context, @NonNull Uri uri) {
        mContext = context.getApplicationContext();
        mUri = uri;
    }

    /**
     * Opens the image and reads its size. Calling it again after success does nothing.
     *
     * @throws IOException if the Uri cannot be opened or is not a decodable image
     */
    @WorkerThread
    @SuppressWarnings("deprecation") // newInstance(FileDescriptor) only exists from API 31
    public synchronized void init() throws IOException {
        if (mDecoder != null) {
            return;
        }
        ParcelFileDescriptor pfd = mContext.getContentResolver().openFileDescriptor(mUri, "r");
        if (pfd == null) {
            throw new FileNotFoundException("Cannot open " + mUri);
        }
        try {
            mDecoder = BitmapRegionDecoder.newInstance(pfd.getFileDescriptor(), false);
        } catch (IOException | RuntimeException e) {
            pfd.close();
            throw e;
        }
        if (mDecoder == null) {
            pfd.close();
            throw new IOException("Cannot decode " + mUri);
        }
        // The descriptor stays open for as long as the decoder reads from it.
        mFileDescriptor = pfd;
        mWidth = mDecoder.getWidth();
        mHeight = mDecoder.getHeight();
    }

    /** Full image width in pixels, 0 before {@link #init()}. */
    public synchronized int getWidth() {
        return mWidth;
    }

    /** Full image height in pixels, 0 before {@link #init()}. */
    public synchronized int getHeight() {
        return mHeight;
    }

    /**
     * Decodes {@code region} (image pixels, clipped to the image) down-sampled by
     * {@code sampleSize}, which should be a power of 2.
     *
     * @return the bitmap, or null if the loader is not initialised, was recycled, the region lies
     * outside the image or decoding failed
     */
    @WorkerThread
    @Nullable
    public synchronized Bitmap loadRegion(@NonNull Rect region, int sampleSize) {
        if (mDecoder == null || mDecoder.isRecycled()) {
            return null;
        }
        Rect clipped = new Rect(region);
        if (!clipped.intersect(0, 0, mWidth, mHeight)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            return mDecoder.decodeRegion(clipped, options);
        } catch (RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    /** Releases the decoder and the file; later loads return null. */
    public synchronized void recycle() {
        if (mDecoder != null) {
            mDecoder.recycle();
            mDecoder = null;
        }
        if (mFileDescriptor != null) {
            try {
                mFileDescriptor.close();
            } catch (IOException ignored) {
                // Nothing useful can be done when closing a read-only descriptor fails.
            }
            mFileDescriptor = null;
        }
    }
}
