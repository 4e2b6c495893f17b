/*
 * Supplies the preset-avatar grid, with one 84x84-pixel ImageView per name. Each cell is filled by
 * a big-size UserFaceLoader, and the img_user_face_big drawable is its placeholder.
 */
package com.zaltador.oauth.activity.editUserinfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltador.oauth.util.Util;

public class UserFaceDialogAdapter extends BaseAdapter
{
  private UserFaceLoader loader;
  private String[] resource;

  public UserFaceDialogAdapter(Context context)
  {
    this.loader = new UserFaceLoader(context, UserFaceType.Big);
    // The loader turns its memory cache on in its constructor, so it has to be switched off again
    // here.
    this.loader.notUseMemoryCache();
  }

  public int getCount()
  {
    if (this.resource != null)
      return this.resource.length;
    return 0;
  }

  public Object getItem(int position)
  {
    // A position past the end, or no array set, gives null, which the chooser's click handler
    // skips.
    if ((this.resource != null) && (this.resource.length > position))
      return this.resource[position];
    return null;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageView view;
    // Recycled cells are reused as ImageViews, so only new cells get the fixed 84x84 size.
    if (convertView == null)
    {
      view = new ImageView(parent.getContext());
      view.setLayoutParams(new AbsListView.LayoutParams(84,84));
    }
    else
    {
      view = (ImageView)convertView;
    }
    if ((this.resource != null) && (this.resource.length > position))
    {
      String ImgName = this.resource[position];
      // default drawable, looked up by name in the host app's resources
      this.loader.setViewImage(view, ImgName, Util.getIdByReflection(parent.getContext(), "drawable", "img_user_face_big"));
    }
    return view;
  }

  public void setDataArray(String[] array)
  {
    this.resource = array;
  }
}
