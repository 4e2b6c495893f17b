/*
 * Drives a pick-then-crop flow for one image. A dialog lists camera and gallery entries plus any
 * added ones, and the chosen entry starts a camera or gallery activity. The host activity must
 * forward its onActivityResult here, which passes both sources on to the system crop activity and
 * hands the cropped bitmap to a listener. Subclasses supply the dialog title, the camera output
 * uri, handling for extra entries and cleanup.
 */
package com.zaltador.oauth.activity.editUserinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zaltador.oauth.util.SDCardFileUtil;

import java.io.File;
import java.util.ArrayList;

public abstract class ImageChoser {
	public final static String TAG = "ImageChoser";
	public final static boolean DEBUG = true;
	public final static String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request codes for startActivityForResult that onActivityResult switches on. Gallery picks
	 * use CalendarRequest, and the crop result returns as PhotoResultRequest.
	 */
	public final static int CameraRequest = 273;
	public final static int CalendarRequest = 274;
	public final static int DefaultRequest = 275;
	public final static int PhotoResultRequest = 276;
	protected final String savePhotoPath;
	protected Activity parentActtivity = null;

	private ArrayList<String> items = new ArrayList<String>();
	/**
	 * The crop ratio defaults to 1:1, and the output size stays 0 until setZoomParams is called.
	 */
	private int aspectX = 1, aspectY = 1, outputX, outputY;
	protected String newPhotoName;

	/**
	 * The two fixed items sit at index 0 (camera) and index 1 (gallery), which the click listener
	 * relies on. Items from addItem follow from index 2.
	 */
	public ImageChoser(Activity activity) {
		addItem("拍照");
		addItem("相册");
		parentActtivity = activity;
		savePhotoPath = SDCardFileUtil.getAppSdCardPath() + "Temp/";
	}

	public void addItem(String name) {
		if (name == null || name.length() == 0)
			return;

		items.add(name);
	}

	/**
	 * Call this last: items becomes null, so showChoserDialog must not run afterwards.
	 */
	public void destory() {
		parentActtivity = null;
		items.clear();
		items = null;

		onFinalize();
	}

	protected final DialogInterface.OnClickListener getClickListener() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					Uri t = getTakePhotoOutputUri();
					if (t != null) {
						// 指定调用相机拍照后照片的储存路径
						intent.putExtra(MediaStore.EXTRA_OUTPUT, t);	
					}
					parentActtivity.startActivityForResult(intent, CameraRequest);
				} else if (which == 1) {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							IMAGE_UNSPECIFIED);
					parentActtivity.startActivityForResult(intent, CalendarRequest);
				} else {
					// Indexes 2 and up belong to items added through addItem and go to the
					// subclass.
					onDialogExternalItemClick(dialog, which);
				}
				dialog.dismiss();
			}

		};
	}

	abstract Uri getTakePhotoOutputUri();

	abstract void onDialogExternalItemClick(DialogInterface dialog, int which);

	abstract void onFinalize();

	public void onActivityResult(int requestCode, Intent intent,
			ImageChosedListener listener) {

		switch (requestCode) {
		case PhotoResultRequest:
			if (intent != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					// The crop intent asked for return-data, so the cropped image arrives as the
					// "data" parcelable. A null intent or null extras skips the listener.
					Bitmap photo = extras.getParcelable("data");
					listener.onResult(photo);
				}
			}
			break;
		case CalendarRequest:
			Uri uri = intent == null ? null : intent.getData();
			if (uri != null) {
				startPhotoZoom(uri);
			}
			break;
		case CameraRequest:
			// The camera result intent is not read. The photo is found at savePhotoPath plus
			// newPhotoName, which a subclass must set; if it is null, nothing is cropped.
			Uri fileUri = getNewPhotoUri();
			if (fileUri != null) {
				startPhotoZoom(fileUri);
			}
			break;
		}

	}

	public void setZoomParams(int zoomWidth, int zoomHeight, int aspectX,
			int aspectY) {
		this.outputX = zoomWidth;
		this.outputY = zoomHeight;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
	}

	protected Uri getNewPhotoUri() {
		if (newPhotoName == null)
			return null;
		return Uri.fromFile(new File(savePhotoPath, newPhotoName));
	}

	public final void showChoserDialog() {
		String[] array = new String[items.size()];
		items.toArray(array);
		new AlertDialog.Builder(parentActtivity).setTitle(getDialogTitle())
				.setItems(array, getClickListener()).create().show();
	}

	abstract String getDialogTitle();

	public void startPhotoZoom(Uri uri) {
		this.startPhotoZoom(uri, outputX, outputY);
	}

	/**
	 * Starts the crop activity with the stored aspect ratio and the given output size, for example
	 * 1:1 at 200x200, and asks for the result as returned data under PhotoResultRequest.
	 */
	public void startPhotoZoom(Uri uri, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);

		parentActtivity.startActivityForResult(intent, PhotoResultRequest);
	}

	public interface ImageChosedListener {
		public void onResult(Bitmap bitmap);

		public void onResult(String fileName);
	}
}
