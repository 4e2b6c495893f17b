/* Stand-in for the othershe BaseAdapter library (not served by any registry): a click on a list row. */
package com.othershe.baseadapter.interfaces;

import com.othershe.baseadapter.ViewHolder;

public interface OnItemClickListener<T> {
  void onItemClick(ViewHolder viewHolder, T data, int position);
}
