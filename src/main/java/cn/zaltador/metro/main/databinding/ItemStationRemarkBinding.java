/*
 * View-binding holder for the station remark item: a LinearLayoutCompat root holding a close icon
 * and a prompt TextView. Both inflate paths inflate without attaching, add the root to the parent
 * themselves when asked, then pass it to bind. bind looks up both children by id and throws
 * NullPointerException naming the first id it cannot find.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

public final class ItemStationRemarkBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView stationPromptTv;

  private ItemStationRemarkBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivClose, @NonNull TextView stationPromptTv) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.stationPromptTv = stationPromptTv;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container; the caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.item_station_remark, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationRemarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.stationPromptTv;
      TextView stationPromptTv = ViewBindings.findChildViewById(rootView, id);
      if (stationPromptTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new ItemStationRemarkBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
          ivClose, stationPromptTv);
    }
    // id still holds the failed lookup, e.g. with ivClose found but stationPromptTv missing the
    // message names R.id.stationPromptTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
