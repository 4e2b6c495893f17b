/*
 * Extends the image picker with a "system default" entry that opens a grid of preset avatars. The
 * picker calls onDialogExternalItemClick for that entry, and tapping a grid cell decodes the big
 * cached copy of the avatar. The avatar name and bitmap then go to the listener stored by
 * showChoseModeDialog. The dialog, grid and listener are shared fields that onFinalize clears.
 */
package com.zaltador.oauth.activity.editUserinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaltador.oauth.util.CommonUtil;
import com.zaltador.oauth.util.SDCardFileUtil;
import com.zaltador.oauth.util.Util;

import java.io.File;

public class UserFaceChooser extends ImageChoser {

	AlertDialog userfaceDialog;
	OnChooseUserImageListener listener;
	private GridView gridView;
	private Context ctx;

	public UserFaceChooser(Activity parentAct) {
		super(parentAct);
		super.addItem("系统默认");
		super.setZoomParams(166, 166, 1, 1);
		ctx = parentAct;
	}

	/**
	 * Wraps the name array in a grid adapter and delegates the layout to initView.
	 */
	private AlertDialog initDialog(String titleStr, String[] dataArray,
			AdapterView.OnItemClickListener onItemClickLi) {
		UserFaceDialogAdapter dataAdapter = new UserFaceDialogAdapter(
				parentActtivity);
		dataAdapter.setDataArray(dataArray);
		return initView(titleStr, dataAdapter, onItemClickLi);
	}

	/**
	 * The dialog has no buttons, so only a grid item click dismisses it.
	 */
	private AlertDialog initView(String titleStr, UserFaceDialogAdapter adapter,
			AdapterView.OnItemClickListener onItemClickLi) {
		View view = LayoutInflater.from(this.parentActtivity).inflate(
				Util.getIdByReflection(ctx, "layout",
						"square_user_face_chooser_view"), null);
		this.gridView = (GridView) view.findViewById(Util.getIdByReflection(ctx,
				"id", "gridView"));
		this.gridView.setAdapter(adapter);
		this.gridView.setOnItemClickListener(onItemClickLi);
		return new AlertDialog.Builder(this.parentActtivity).setTitle(titleStr)
				.setView(view).create();
	}

	@Override
	String getDialogTitle() {
		return "请选择图片";
	}

	/**
	 * Names the camera output after the current time to the second, creates the folder if needed
	 * and deletes any file already at that name. newPhotoName is set as a side effect.
	 */
	@Override
	Uri getTakePhotoOutputUri() {
		String timeString = CommonUtil.getCurrentTime("yyyyMMdd_HHmmss");
		this.newPhotoName = (timeString + ".png");
		File f = new File(this.savePhotoPath, this.newPhotoName);
		File p = new File(this.savePhotoPath);
		if (!p.exists()) {
			p.mkdirs();
		}
		if (f.exists()) {
			f.delete();
		}
		return Uri.fromFile(f);
	}

	/**
	 * Reads from the same UserFace/Big/ folder that UserFaceLoader caches into. It returns null if
	 * the file is absent or decoding throws, so the listener may get a null bitmap.
	 */
	protected Bitmap onDefaultImageChosed(String ImageName) {
		try {
			File iconFile = new File(SDCardFileUtil.getAppSdCardPath()
					+ "UserFace/" + "Big/" + ImageName);
			if (iconFile.exists()) {
				Bitmap b = BitmapFactory.decodeFile(iconFile.getPath());
				return b;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	void onDialogExternalItemClick(DialogInterface dialog, int which) {
		// The tapped index is ignored: any extra item opens the preset grid.
		showDefaultUserFace();
	}

	@Override
	void onFinalize() {
		if (this.gridView != null) {
			this.gridView.setAdapter(null);
		}
		this.gridView = null;
		this.listener = null;
		this.userfaceDialog = null;
	}

	public void showChoseModeDialog(
			OnChooseUserImageListener chosedListener) {
		this.listener = chosedListener;
		showChoserDialog();
	}

	/**
	 * Does nothing until a listener has been set; a tap dismisses the grid even when the item name
	 * is null.
	 */
	protected void showDefaultUserFace() {
		if (this.listener != null) {
			this.userfaceDialog = initDialog("选择你喜欢的头像", UserFaceImg.ImgNames,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Adapter adapter = parent.getAdapter();
							String ImageName = (String) adapter
									.getItem(position);
							if (ImageName != null && listener != null) {
								Bitmap b = onDefaultImageChosed(ImageName);
								listener.onChosed(ImageName, b);
							}
							userfaceDialog.dismiss();
						}
					});
			this.userfaceDialog.show();
		}
	}

	public abstract interface OnChooseUserImageListener {

		public abstract void onChosed(String ImageName, Bitmap image);
	}
}
