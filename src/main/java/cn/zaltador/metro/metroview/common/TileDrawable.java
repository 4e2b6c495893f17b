package cn.zaltador.metro.metroview.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * A drawable showing a very large image at its full size (the intrinsic size is the image size).
 * <p>
 * A down-sampled preview of the whole image is always drawn. When the canvas scale needs more
 * detail than the preview has, the visible part is additionally covered by tiles decoded at a
 * matching sample size by a {@link HugeImageRegionLoader} on a background thread; tiles are kept
 * in a memory-bounded cache and the drawable invalidates itself as they arrive.
 * <p>
 * All public methods must be called on the main thread.
 */
public class TileDrawable extends Drawable {

    /** Notified on the main thread once the image size and preview are known. */
    public interface InitCallback {
        void onInit();
    }

    private static final String TAG = "TileDrawable";
    /** Edge of a decoded tile bitmap, in bitmap pixels. */
    private static final int TILE_SIZE = 512;
    /** Upper bound of the memory of one ARGB_8888 tile. */
    private static final long TILE_BYTES = 4L * TILE_SIZE * TILE_SIZE;
    /** Tiles are used once the preview would be shown magnified by more than this. */
    private static final float PREVIEW_MAX_MAGNIFICATION = 1.25f;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Matrix mCanvasMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final Rect mClip = new Rect();
    private final Rect mTileRect = new Rect();
    private final RectF mDrawRect = new RectF();
    /** Tiles queued or being decoded; main thread only. */
    private final Set<Tile> mPending = new HashSet<>();
    /** Tiles the last draw needed; replaced as a whole, read by the worker to skip stale work. */
    private volatile Set<Tile> mWanted = Collections.emptySet();
    private final LruCache<Tile, Bitmap> mCache;

    @Nullable
    private InitCallback mInitCallback;
    @Nullable
    private HugeImageRegionLoader mLoader;
    @Nullable
    private HandlerThread mWorkerThread;
    @Nullable
    private Handler mWorker;
    @Nullable
    private Bitmap mPreview;
    private int mPreviewSample = 1;
    private int mImageWidth;
    private int mImageHeight;
    private boolean mRecycled;

    public TileDrawable() {
        int cacheBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 6, 80L * 1024 * 1024);
        mCache = new LruCache<Tile, Bitmap>(cacheBytes) {
            @Override
            protected int sizeOf(Tile key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void setInitCallback(@Nullable InitCallback callback) {
        mInitCallback = callback;
    }

    /**
     * Opens the image through {@code loader} and decodes a preview no larger than
     * {@code previewSize} in the background, then sets the bounds to the image size and calls the
     * {@link InitCallback}. The drawable takes ownership of the loader. Call it only once.
     */
    public void init(@NonNull HugeImageRegionLoader loader, @NonNull Point previewSize) {
        if (mLoader != null || mRecycled) {
            throw new IllegalStateException("TileDrawable can only be initialised once");
        }
        mLoader = loader;
        mWorkerThread = new HandlerThread(TAG);
        mWorkerThread.start();
        mWorker = new Handler(mWorkerThread.getLooper());
        final int maxWidth = Math.max(1, previewSize.x);
        final int maxHeight = Math.max(1, previewSize.y);
        mWorker.post(() -> {
            try {
                loader.init();
            } catch (IOException e) {
                Log.w(TAG, "Cannot open image", e);
                return;
            }
            int width = loader.getWidth();
            int height = loader.getHeight();
            int sample = 1;
            while (width / sample > maxWidth || height / sample > maxHeight) {
                sample *= 2;
            }
            final int previewSample = sample;
            final Bitmap preview = loader.loadRegion(new Rect(0, 0, width, height), sample);
            if (preview == null) {
                Log.w(TAG, "Cannot decode image preview");
                return;
            }
            mMainHandler.post(() -> {
                if (mRecycled) {
                    return;
                }
                mImageWidth = width;
                mImageHeight = height;
                mPreview = preview;
                mPreviewSample = previewSample;
                setBounds(0, 0, width, height);
                if (mInitCallback != null) {
                    mInitCallback.onInit();
                }
                invalidateSelf();
            });
        });
    }

    /**
     * Stops background work and releases the decoder and all bitmaps. The drawable draws nothing
     * afterwards. Bitmaps are dropped rather than recycled, as a pending frame may still use them.
     */
    public void recycle() {
        mRecycled = true;
        mMainHandler.removeCallbacksAndMessages(null);
        mWanted = Collections.emptySet();
        mPending.clear();
        mCache.evictAll();
        mPreview = null;
        final HugeImageRegionLoader loader = mLoader;
        if (mWorker != null && mWorkerThread != null) {
            mWorker.removeCallbacksAndMessages(null);
            // Recycling on the worker waits for a decode in progress; the thread then ends.
            mWorker.post(() -> {
                if (loader != null) {
                    loader.recycle();
                }
            });
            mWorkerThread.quitSafely();
        } else if (loader != null) {
            loader.recycle();
        }
    }

    @Override
    @SuppressWarnings("deprecation") // Canvas#getMatrix: the transform is needed to pick the detail level
    public void draw(@NonNull Canvas canvas) {
        Bitmap preview = mPreview;
        if (mRecycled || preview == null) {
            return;
        }
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        canvas.drawBitmap(preview, null, bounds, mPaint);

        // Drawable units per image pixel, then device pixels per image pixel.
        float unitsPerPixel = bounds.width() / (float) mImageWidth;
        canvas.getMatrix(mCanvasMatrix);
        mCanvasMatrix.getValues(mMatrixValues);
        float scale = unitsPerPixel * (float) Math.hypot(
                mMatrixValues[Matrix.MSCALE_X], mMatrixValues[Matrix.MSKEW_Y]);
        if (scale <= 0 || scale * mPreviewSample <= PREVIEW_MAX_MAGNIFICATION
                || !canvas.getClipBounds(mClip)) {
            mWanted = Collections.emptySet();
            return;
        }
        // Visible part of the image, in image pixels.
        int left = Math.max(0, (int) ((mClip.left - bounds.left) / unitsPerPixel));
        int top = Math.max(0, (int) ((mClip.top - bounds.top) / unitsPerPixel));
        int right = Math.min(mImageWidth, (int) Math.ceil((mClip.right - bounds.left) / unitsPerPixel));
        int bottom = Math.min(mImageHeight, (int) Math.ceil((mClip.bottom - bounds.top) / unitsPerPixel));
        // The largest power of 2 that does not make tiles appear magnified, made coarser while
        // the visible tiles would not fit into the cache together (they would evict each other
        // endlessly).
        int sample = 1;
        while (sample * 2 <= 1f / scale) {
            sample *= 2;
        }
        while (sample < mPreviewSample
                && tileCount(left, top, right, bottom, sample) * TILE_BYTES > mCache.maxSize()) {
            sample *= 2;
        }
        if (left >= right || top >= bottom || sample >= mPreviewSample) {
            mWanted = Collections.emptySet();
            return;
        }
        int tileEdge = TILE_SIZE * sample;
        Set<Tile> wanted = new HashSet<>();
        for (int row = top / tileEdge; row <= (bottom - 1) / tileEdge; row++) {
            for (int col = left / tileEdge; col <= (right - 1) / tileEdge; col++) {
                Tile tile = new Tile(sample, col, row);
                wanted.add(tile);
                Bitmap bitmap = mCache.get(tile);
                if (bitmap == null) {
                    continue;
                }
                tile.imageRect(mTileRect, mImageWidth, mImageHeight);
                mDrawRect.set(bounds.left + mTileRect.left * unitsPerPixel,
                        bounds.top + mTileRect.top * unitsPerPixel,
                        bounds.left + mTileRect.right * unitsPerPixel,
                        bounds.top + mTileRect.bottom * unitsPerPixel);
                canvas.drawBitmap(bitmap, null, mDrawRect, mPaint);
            }
        }
        mWanted = wanted;
        for (Tile tile : wanted) {
            if (mCache.get(tile) == null) {
                requestTile(tile);
            }
        }
    }

    /** Number of tiles of a sample size covering the image area [left, right) x [top, bottom). */
    private static long tileCount(int left, int top, int right, int bottom, int sample) {
        if (left >= right || top >= bottom) {
            return 0;
        }
        int edge = TILE_SIZE * sample;
        return (long) ((right - 1) / edge - left / edge + 1) * ((bottom - 1) / edge - top / edge + 1);
    }

    /** Queues the decoding of a tile unless it is already queued. */
    private void requestTile(@NonNull Tile tile) {
        final Handler worker = mWorker;
        final HugeImageRegionLoader loader = mLoader;
        if (worker == null || loader == null || !mPending.add(tile)) {
            return;
        }
        final int width = mImageWidth;
        final int height = mImageHeight;
        worker.post(() -> {
            // A tile scrolled or zoomed out of view before its turn is skipped.
            Bitmap bitmap = null;
            if (mWanted.contains(tile)) {
                Rect rect = new Rect();
                tile.imageRect(rect, width, height);
                bitmap = loader.loadRegion(rect, tile.sample);
            }
            final Bitmap result = bitmap;
            mMainHandler.post(() -> {
                mPending.remove(tile);
                if (result != null && !mRecycled) {
                    mCache.put(tile, result);
                    invalidateSelf();
                }
            });
        });
    }

    @Override
    public int getIntrinsicWidth() {
        return mImageWidth > 0 ? mImageWidth : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mImageHeight > 0 ? mImageHeight : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    @SuppressWarnings("deprecation") // still abstract, so it must be implemented
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** A tile of the grid for one sample size; its edge is TILE_SIZE * sample image pixels. */
    private static final class Tile {
        final int sample;
        final int col;
        final int row;

        Tile(int sample, int col, int row) {
            this.sample = sample;
            this.col = col;
            this.row = row;
        }

        /** Sets {@code out} to the tile's area in image pixels, clipped to the image. */
        void imageRect(@NonNull Rect out, int imageWidth, int imageHeight) {
            int edge = TILE_SIZE * sample;
            out.set(col * edge, row * edge,
                    Math.min(imageWidth, (col + 1) * edge), Math.min(imageHeight, (row + 1) * edge));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Tile)) {
                return false;
            }
            Tile other = (Tile) o;
            return sample == other.sample && col == other.col && row == other.row;
        }

        @Override
        public int hashCode() {
            return Objects.hash(sample, col, row);
        }
    }
}
