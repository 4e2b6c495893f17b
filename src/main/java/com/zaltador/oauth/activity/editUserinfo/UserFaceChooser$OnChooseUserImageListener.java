package com.zaltador.oauth.activity.editUserinfo;

import android.graphics.Bitmap;

/**
 * Receives the avatar file name and its decoded bitmap, which may be null.
 */
public abstract interface UserFaceChooser$OnChooseUserImageListener {

	public abstract void onChosed(String ImageName, Bitmap image);
}
