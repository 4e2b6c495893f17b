/*
 * Gives typed access to the views of the station info layout so callers need not look them up by
 * id. Both inflate overloads inflate the layout and hand its root to bind, which finds all
 * thirteen child views by id and throws if any is absent; a caller holding an already inflated
 * view can call bind directly. The result keeps the ConstraintLayout root, returned by getRoot,
 * and exposes each child as a public final field set once in the private constructor, so the
 * references never change for the object's lifetime.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

public final class LayoutStationInfoBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to ConstraintLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowIv;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final LinearLayout facilityLayout;

  @NonNull
  public final HorizontalScrollView facilityScrollLayout;

  @NonNull
  public final LinearLayout layoutDistance;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nearestTv;

  @NonNull
  public final LinearLayout setEndLayout;

  @NonNull
  public final LinearLayout setStartLayout;

  @NonNull
  public final LinearLayout startAndEndLayout;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final LinearLayout vgContent;

  /**
   * Private, so instances come only from bind, after every child lookup has returned a non-null
   * view.
   */
  private LayoutStationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowIv, @NonNull LinearLayout detailLayout,
      @NonNull LinearLayout facilityLayout, @NonNull HorizontalScrollView facilityScrollLayout,
      @NonNull LinearLayout layoutDistance, @NonNull LinearLayout nameLayout,
      @NonNull TextView nearestTv, @NonNull LinearLayout setEndLayout,
      @NonNull LinearLayout setStartLayout, @NonNull LinearLayout startAndEndLayout,
      @NonNull TextView tvDistance, @NonNull TextView tvStationName,
      @NonNull LinearLayout vgContent) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.detailLayout = detailLayout;
    this.facilityLayout = facilityLayout;
    this.facilityScrollLayout = facilityScrollLayout;
    this.layoutDistance = layoutDistance;
    this.nameLayout = nameLayout;
    this.nearestTv = nearestTv;
    this.setEndLayout = setEndLayout;
    this.setStartLayout = setStartLayout;
    this.startAndEndLayout = startAndEndLayout;
    this.tvDistance = tvDistance;
    this.tvStationName = tvStationName;
    this.vgContent = vgContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build LayoutParams for the root, so the
    // root's layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true: it still uses
    // parent to build the root's LayoutParams, and the addView below attaches, so root is the
    // inflated view rather than the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.layout_station_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStationInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the first id that was
      // not found, which the error path reports.
      id = R.id.arrowIv;
      AppCompatImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.facilityLayout;
      LinearLayout facilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityLayout == null) {
        break missingId;
      }

      id = R.id.facilityScrollLayout;
      HorizontalScrollView facilityScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (facilityScrollLayout == null) {
        break missingId;
      }

      // The resource id is spelled layout_Distance while the field is layoutDistance; renaming the
      // id in the XML means changing this lookup too.
      id = R.id.layout_Distance;
      LinearLayout layoutDistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistance == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nearestTv;
      TextView nearestTv = ViewBindings.findChildViewById(rootView, id);
      if (nearestTv == null) {
        break missingId;
      }

      id = R.id.setEndLayout;
      LinearLayout setEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (setEndLayout == null) {
        break missingId;
      }

      id = R.id.setStartLayout;
      LinearLayout setStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (setStartLayout == null) {
        break missingId;
      }

      id = R.id.startAndEndLayout;
      LinearLayout startAndEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (startAndEndLayout == null) {
        break missingId;
      }

      id = R.id.tv_Distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvStationName;
      TextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.vgContent;
      LinearLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new LayoutStationInfoBinding((ConstraintLayout) rootView, arrowIv, detailLayout,
          facilityLayout, facilityScrollLayout, layoutDistance, nameLayout, nearestTv,
          setEndLayout, setStartLayout, startAndEndLayout, tvDistance, tvStationName, vgContent);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's result non-null; the layout must define
    // every id looked up above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
