/*
 * Bitmap helpers for scaling, locating and loading local images and writing them to a cache
 * directory. Both zoomImage variants build a scaled copy through a Matrix and recycle the source,
 * so callers must switch to the returned bitmap. readBitmapAutoSize first reads only the image
 * bounds via setBitmapOption to pick a sample size, then decodes the file for real.
 * createImageCache relies on createBlankCacheFile to make the directory and empty file before
 * writing PNG bytes over it.
 */
package com.zaltador.oauth.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	public static Bitmap zoomImage(Bitmap bitmap, double scale) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) scale, (float) scale); // 长和宽放大缩小的比例

		int height = bitmap.getHeight();
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
			bitmap.getWidth(), height, matrix, true);
		// The input bitmap is unusable after this; recycling frees its pixels right after the copy
		// is made.
		bitmap.recycle();

		return resizeBitmap;
	}

	/**
	 * 缩放图片
	 * 
	 * @param bitmap
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
		int imgwidth = bitmap.getWidth();
		int imgheight = bitmap.getHeight();

		// Axes are scaled independently, so the aspect ratio may change: 200x100 to 100x100 gives
		// x 0.5 and y 1.0.
		float scale = (float) newHeight / (float) imgheight;
		float scale1 = (float) newWidth / (float) imgwidth;
		Matrix matrix = new Matrix();
		matrix.postScale(scale1, scale);

		Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, imgwidth, imgheight,
			matrix, true);
		bitmap.recycle();
		return dstbmp;
	}

	public static String Uri2Path(Context context, Uri uri) {
		String imgPath = null;
		String[] filePathColumn = { Media.DATA };
		// Only the DATA column is requested; the result stays null when the query returns no
		// cursor or no rows.
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn,
			null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
				if (columnIndex >= 0) {
					imgPath = cursor.getString(columnIndex);
				}
			}
			cursor.close();
		}
		return imgPath;
	}

	/**
	 * 解析本地图片
	 * 
	 * @param filePath
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap readBitmapAutoSize(String filePath, int reqWidth,
			int reqHeight) {
		FileInputStream fs = null;
		BufferedInputStream bs = null;
		Bitmap bitmap = null;
		// Any exception is printed and the method returns null; both streams are closed in
		// finally.
		try {
			fs = new FileInputStream(filePath);
			bs = new BufferedInputStream(fs);
			BitmapFactory.Options options = setBitmapOption(filePath, reqWidth,
				reqHeight);
			bitmap = BitmapFactory.decodeStream(bs, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bs.close();
				fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static Bitmap readOrignalBitmap(String filePath) {
		FileInputStream fs = null;
		BufferedInputStream bs = null;
		Bitmap bitmap = null;
		try {
			fs = new FileInputStream(filePath);
			bs = new BufferedInputStream(fs);
			bitmap = BitmapFactory.decodeStream(bs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bs.close();
				fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public static Bitmap decodeInputStream(Context context, InputStream inputStream) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Targets the screen density; the stream is neither reset nor closed here, so the caller
		// keeps ownership of it.
		opt.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		opt.inScaled = true;
		return BitmapFactory.decodeStream(inputStream, null, opt);
	}

	/**
	 * 设置Bitmap option
	 * 
	 * @param filePath
	 * @param reqWidth
	 * @param reqHeight
	 */
	private static BitmapFactory.Options setBitmapOption(String filePath,
			int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this reads only the dimensions into outWidth and outHeight
		// without allocating pixels.
		BitmapFactory.decodeFile(filePath, options);
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		options.inDither = false;
		// RGB_565 stores 2 bytes per pixel and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 1;
		if (height != 0 && width != 0 && reqWidth != 0 && reqHeight != 0) {
			// Averages the two downscale factors with integer division: 4000x3000 requested as
			// 1000x1000 gives (4 + 3) / 2 = 3; an image smaller than requested gives 0, which
			// BitmapFactory treats as 1.
			options.inSampleSize = (width / reqWidth + height / reqHeight) / 2;
		}
		// Must be reset so the same options decode real pixels in the caller.
		options.inJustDecodeBounds = false;
		return options;
	}

	public static boolean createBlankCacheFile(String parentPath, String fileName)
			throws IOException {
		// Paths are joined by plain concatenation, so parentPath must end with a separator; only
		// the part before the first slash becomes a subdirectory, e.g. /cache/ with img/a.png
		// creates /cache/img and then /cache/img/a.png.
		int index = fileName.indexOf("/");
		File dirFile = null;
		if (index >= 0) {
			String dirName = fileName.substring(0, index);
			dirFile = new File(parentPath + dirName);
		} else {
			dirFile = new File(parentPath);
		}
		if (!dirFile.exists()) {
			if (!dirFile.mkdirs()) {
				return false;
			}
		}
		String pathname = parentPath + fileName;
		File file = new File(pathname);
		if (!file.exists()) {
			return file.createNewFile();
		}
		// An existing file counts as success and is left untouched here.
		return true;
	}

	public static boolean createImageCache(final String file_name, String ic_dir,
			Bitmap bitmap) {
		boolean flag = false;
		FileOutputStream outputStream = null;
		ByteArrayOutputStream baos = null;
		try {
			if (createBlankCacheFile(ic_dir, file_name)) {
				baos = new ByteArrayOutputStream();

				// PNG is lossless, so the quality 90 has no effect; the whole image is buffered in
				// memory before the file is opened.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos)) {
					// append false truncates any previous contents of the cache file.
					outputStream = new FileOutputStream(ic_dir + file_name, false);
					outputStream.write(baos.toByteArray());
					outputStream.flush();
					flag = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return flag;
	}

}
