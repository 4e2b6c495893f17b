/*
 * Holds typed references to the views of the list_item_line_operating_info layout, whose root is a
 * LinearLayout, with no data binding involved. inflate creates the layout and passes its root to
 * bind, which looks up each required child by id and builds the holder. If any child is absent,
 * bind throws a NullPointerException naming that id's resource.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

public final class ListItemLineOperatingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvEndingTime;

  @NonNull
  public final TextView tvStarting;

  @NonNull
  public final TextView tvStartingTime;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final View vLine;

  @NonNull
  public final LinearLayout vgTime;

  private ListItemLineOperatingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView tvEndingTime,
      @NonNull TextView tvStarting, @NonNull TextView tvStartingTime,
      @NonNull TextView tvStationName, @NonNull View vLine, @NonNull LinearLayout vgTime) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvEndingTime = tvEndingTime;
    this.tvStarting = tvStarting;
    this.tvStartingTime = tvStartingTime;
    this.tvStationName = tvStationName;
    this.vLine = vLine;
    this.vgTime = vgTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLineOperatingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLineOperatingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and the root is added by hand afterwards, so bind
    // always receives the layout's own root rather than the parent, which LayoutInflater returns
    // when it attaches.
    View root = inflater.inflate(R.layout.list_item_line_operating_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLineOperatingInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and a miss breaks out of the labeled block
    // with id still naming that view. The code after the block therefore reports the first absent
    // child in declaration order: for example, tvStarting when layout and tvEndingTime were found.
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tvEndingTime;
      TextView tvEndingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndingTime == null) {
        break missingId;
      }

      id = R.id.tvStarting;
      TextView tvStarting = ViewBindings.findChildViewById(rootView, id);
      if (tvStarting == null) {
        break missingId;
      }

      id = R.id.tvStartingTime;
      TextView tvStartingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartingTime == null) {
        break missingId;
      }

      id = R.id.tvStationName;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vgTime;
      LinearLayout vgTime = ViewBindings.findChildViewById(rootView, id);
      if (vgTime == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ListItemLineOperatingInfoBinding((LinearLayout) rootView, layout, tvEndingTime,
          tvStarting, tvStartingTime, tvStationName, vLine, vgTime);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
