/* Stand-in for the othershe BaseAdapter library (not served by any registry): a list row holder that caches its child views. */
package com.othershe.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
  private final SparseArray<View> views = new SparseArray<>();

  public ViewHolder(View itemView) {
    super(itemView);
  }

  /** The child view with this id (or null), looked up once. */
  @SuppressWarnings("unchecked")
  public <V extends View> V getView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (V) view;
  }
}
