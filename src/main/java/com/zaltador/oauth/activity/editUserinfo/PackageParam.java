/*
 * Fixed app storage paths for the staged upload image that EditUserInfoTask posts and then
 * deletes.
 */
package com.zaltador.oauth.activity.editUserinfo;

import com.zaltador.oauth.util.SDCardFileUtil;

class PackageParam {
	public final static String UploadImgPath = SDCardFileUtil.getAppSdCardPath()+"SquareImg/Upload/";
	
	public final static String UploadImgFile = UploadImgPath+"temp.png";
	
}
