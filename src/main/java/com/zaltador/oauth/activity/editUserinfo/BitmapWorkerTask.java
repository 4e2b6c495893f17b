package com.zaltador.oauth.activity.editUserinfo;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
	public static final String TAG = "BitmapWorkerTask";
	public final boolean DEBUG = false;
	private final WeakReference<ImageView> imageViewReference;
	private final DecodeBitmapListener listener;
	private String fileName = null;

	public BitmapWorkerTask(ImageView imageView,DecodeBitmapListener listener) {
		// Use a WeakReference to ensure the ImageView can be garbage collected
		this.imageViewReference = new WeakReference<ImageView>(imageView);
		this.listener = listener;
	}

	private void Log(String msg) {
	}

	/**
	 * 取消正在下载的任务
	 * 
	 * @param fileName
	 * @param imageView
	 * @return
	 */
	public static boolean cancelPotentialWork(String fileName, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			final String tFileName = bitmapWorkerTask.getFileName();
			if ((tFileName == null) || (!tFileName.equals(fileName))) {
				bitmapWorkerTask.cancel(true);
			} else {
				Log.i("cancelPotentialWork", "still running:" + tFileName);
				// The same file is already being loaded.
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return true;
	}

	/**
	 * @param imageView
	 *            Any imageView
	 * @return Retrieve the currently active download task (if any) associated
	 *         with this imageView. null if there is no such task.
	 */
	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
				return downloadedDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	// Decode image in background.
	@Override
	protected Bitmap doInBackground(String... fileNames) {
		fileName = fileNames[0];
		Bitmap bitmap = null;
		if (listener != null) {
			Log("loading from listener:"+fileName);
			bitmap = listener.onLoading(fileName);
		}

		return bitmap;
	}
	
	public String getFileName()
	{
		return fileName;
	}
	@Override
	protected void onCancelled() {
		Log("cancle load:"+fileName);
	}

	// Once complete, see if ImageView is still around and set bitmap.
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled()) {
			Log("isCancelled:"+fileName);
			bitmap = null;
		}

		if (imageViewReference != null && bitmap != null) {
			final ImageView imageView = imageViewReference.get();
			
			final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
			// Change bitmap only if this process is still associated with it
			if ((this == bitmapWorkerTask) && (imageView != null)) {
				Log("setImageBitmap:"+fileName);
				imageView.setImageBitmap(bitmap);
				listener.onFinish();
			}
		}
	}

	static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				BitmapWorkerTask bitmapWorkerTask) {
			super(res, bitmap);
			bitmapWorkerTaskReference =
				new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}

	interface DecodeBitmapListener {
		public Bitmap onLoading(String fileName);

		public void onFinish();
	}

}
