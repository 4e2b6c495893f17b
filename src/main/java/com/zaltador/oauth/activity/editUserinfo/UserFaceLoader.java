/*
 * Loads avatar images by name in one of two sizes, Big or Small, set at construction. The size
 * picks both the cache folder under UserFace/ on the app's SD path and the size suffix added to
 * the download address. setViewImage puts the default drawable in the view at once and, for real
 * names, starts a BitmapWorkerTask that fetches the image through smartLoading. The placeholder
 * names "no.jpg" and "no.png" skip loading entirely.
 */
package com.zaltador.oauth.activity.editUserinfo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zaltador.oauth.util.SDCardFileUtil;

public class UserFaceLoader extends ImageLoading
{
  private final UserFaceType currentType;

  public UserFaceLoader(Context ctx, UserFaceType fType)
  {
    super(ctx);
    this.currentType = fType;
    // On by default; callers such as the grid adapter may turn it off afterwards.
    enableMemoryCache();
  }

  public String getCachePath()
  {
    String SecondPath = "";
    switch (this.currentType)
    {
    case Big:
      SecondPath = "" + "Big/";
      break;
    case Small:
      SecondPath = "" + "Small/";
      break;
    }

    // For Big this ends in UserFace/Big/, the folder UserFaceChooser reads chosen avatars from.
    return SDCardFileUtil.getAppSdCardPath() + "UserFace/" + SecondPath;
  }

  public String getDownloadUrl(String fileName)
  {
    // The size suffix is appended after the whole file name, so "avatar_001.png" at Big size ends
    // in "avatar_001.png-4848".
    String ImgUrl = "http://avatar.facehost.example/" + fileName;
    switch (this.currentType)
    {
    case Big:
      ImgUrl = ImgUrl + "-4848";
      break;
    case Small:
      ImgUrl = ImgUrl + "-2424";
      break;
    }

    return ImgUrl;
  }

  public void setViewImage(ImageView imageView, final String filePath, final int localDefaultResource)
  {
    final boolean filePathNull = "no.jpg".equals(filePath);
    final boolean filePathEmpty = "no.png".equals(filePath);
    final Resources res = this.ctx.getResources();
    // Decoded on every call, because it serves both as the direct image for placeholders and as
    // the interim image while loading.
    Bitmap bitmap = BitmapFactory.decodeResource(res, localDefaultResource);

    if (filePathNull || filePathEmpty)
    {
      imageView.setImageBitmap(bitmap);
    }
    else if (BitmapWorkerTask.cancelPotentialWork(filePath, imageView))
    {
      BitmapWorkerTask task = new BitmapWorkerTask(imageView, new BitmapWorkerTask.DecodeBitmapListener()
      {

        @Override
        public void onFinish()
        {
        }

        @Override
        public Bitmap onLoading(String fileurl)
        {
          Bitmap bitmap = smartLoading(fileurl);
          return bitmap;
        }

      });

      // Wrapping the placeholder together with the task ties the view to this load until the task
      // delivers its bitmap.
      BitmapWorkerTask.AsyncDrawable downloadedDrawable = new BitmapWorkerTask.AsyncDrawable(res, bitmap, task);
      imageView.setImageDrawable(downloadedDrawable);

      task.execute(filePath);
    }
  }
}
