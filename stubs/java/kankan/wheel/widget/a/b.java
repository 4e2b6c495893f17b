/* Stand-in for the android-wheel library (not served by any registry; its one-letter names kept): an adapter that shows each item as text. */
package kankan.wheel.widget.a;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class b {
  /** Item resource meaning "no layout: make a plain TextView". */
  public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

  protected final Context context;
  protected final int itemResourceId;
  protected final int itemTextResourceId;

  /** Each item inflates itemResource and shows its text in the TextView itemTextResource (0: the item itself). */
  protected b(Context context, int itemResource, int itemTextResource) {
    this.context = context;
    this.itemResourceId = itemResource;
    this.itemTextResourceId = itemTextResource;
  }

  public abstract int getItemsCount();

  protected abstract CharSequence getItemText(int index);

  /** The view of item index with its text set, reusing convertView when given; null out of range. */
  public View getItem(int index, View convertView, ViewGroup parent) {
    if (index < 0 || index >= getItemsCount()) return null;
    View view = convertView;
    if (view == null) {
      if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE || itemResourceId == 0) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        view = text;
      } else {
        view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
      }
    }
    View textView = itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId);
    if (textView instanceof TextView) ((TextView) textView).setText(getItemText(index));
    return view;
  }
}
