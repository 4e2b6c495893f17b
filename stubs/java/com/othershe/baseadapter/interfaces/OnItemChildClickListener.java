/* Stand-in for the othershe BaseAdapter library (not served by any registry): a click on a view inside a list row. */
package com.othershe.baseadapter.interfaces;

import com.othershe.baseadapter.ViewHolder;

public interface OnItemChildClickListener<T> {
  void onItemChildClick(ViewHolder viewHolder, T data, int position);
}
