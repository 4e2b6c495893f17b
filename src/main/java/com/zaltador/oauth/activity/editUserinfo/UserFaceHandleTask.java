/*
 * Saves a chosen bitmap as "temp.png" under the upload path on a background thread while a busy
 * dialog shows. If the save succeeds, it puts the same bitmap into the given ImageView. The result
 * code is 1 for success and 2 for no input or a failed save.
 */
package com.zaltador.oauth.activity.editUserinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.zaltador.oauth.BaseAsyncTask;
import com.zaltador.oauth.util.ImageUtil;

public class UserFaceHandleTask extends BaseAsyncTask<Bitmap, String, Integer> {
	private Bitmap bitmap;
	private ImageView img;

	public UserFaceHandleTask(Context context, Handler handler, ImageView imageView) {
		super(context, handler);
		this.img = imageView;
	}

	protected Integer doInBackground(Bitmap[] bitmaps) {
		if (bitmaps.length == 0) {
			return Integer.valueOf(2);
		}
		boolean success = ImageUtil.createImageCache("temp.png",
				PackageParam.UploadImgPath, bitmaps[0]);
		if (success) {
			// The bitmap is kept only on success, so onPostExecute shows nothing new after a
			// failure.
			this.bitmap = bitmaps[0];
			return Integer.valueOf(1);
		}
		return Integer.valueOf(2);
	}

	protected void onPostExecute(Integer result) {
		if (result.intValue() == 1) {
			this.img.setImageBitmap(this.bitmap);
			this.img.invalidate();
		}
		dimissDialog();
	}

	protected void onPreExecute() {
		showBusyDialog("正在处理中");
	}

}
