/*
 * Holds direct references to the sixteen views of the walk-line layout and offers static factories
 * that either inflate that layout or attach to a view that already exists. Both factory paths end
 * in ViewDataBinding's inflateInternal or bind with R.layout.layout_transfer_walk_line, which
 * yields the concrete subclass that fills these fields. The class declares no bindable fields, so
 * callers set station names, times and icons on the exposed views themselves. The deprecated
 * overloads take an explicit binding component, and the others pass
 * DataBindingUtil.getDefaultComponent().
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class LayoutTransferWalkLineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEndPoint;

  @NonNull
  public final ImageView ivMiddlePoint;

  @NonNull
  public final ImageView ivMiddlePointIcon;

  @NonNull
  public final ImageView ivMiddlePointWalk;

  @NonNull
  public final ImageView ivStartPoint;

  @NonNull
  public final TextView tvEndStartWalkTime;

  @NonNull
  public final TextView tvEndStationName;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvStartStationName;

  @NonNull
  public final TextView tvStartWalkTime;

  @NonNull
  public final TextView tvWalkTime;

  @NonNull
  public final ConstraintLayout vgEndStation;

  @NonNull
  public final FrameLayout vgLine;

  @NonNull
  public final LinearLayout vgMiddleStation;

  @NonNull
  public final LinearLayout vgNavigation;

  @NonNull
  public final LinearLayout vgStartStation;

  /**
   * Each view is assigned once into a final field, so the references stay fixed for the life of
   * the binding. The subclass must pass the views in exactly this parameter order, because
   * adjacent parameters share a type and a swap would not fail to compile. _localFieldCount is the
   * number of observable fields the base class tracks.
   */
  protected LayoutTransferWalkLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEndPoint, ImageView ivMiddlePoint, ImageView ivMiddlePointIcon,
      ImageView ivMiddlePointWalk, ImageView ivStartPoint, TextView tvEndStartWalkTime,
      TextView tvEndStationName, TextView tvNote, TextView tvStartStationName,
      TextView tvStartWalkTime, TextView tvWalkTime, ConstraintLayout vgEndStation,
      FrameLayout vgLine, LinearLayout vgMiddleStation, LinearLayout vgNavigation,
      LinearLayout vgStartStation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEndPoint = ivEndPoint;
    this.ivMiddlePoint = ivMiddlePoint;
    this.ivMiddlePointIcon = ivMiddlePointIcon;
    this.ivMiddlePointWalk = ivMiddlePointWalk;
    this.ivStartPoint = ivStartPoint;
    this.tvEndStartWalkTime = tvEndStartWalkTime;
    this.tvEndStationName = tvEndStationName;
    this.tvNote = tvNote;
    this.tvStartStationName = tvStartStationName;
    this.tvStartWalkTime = tvStartWalkTime;
    this.tvWalkTime = tvWalkTime;
    this.vgEndStation = vgEndStation;
    this.vgLine = vgLine;
    this.vgMiddleStation = vgMiddleStation;
    this.vgNavigation = vgNavigation;
    this.vgStartStation = vgStartStation;
  }

  @NonNull
  public static LayoutTransferWalkLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component. If attachToRoot is true,
    // root must be non-null so the inflated tree can be added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferWalkLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding for its root. That
    // binding is an instance of this class's concrete subclass.
    return ViewDataBinding.<LayoutTransferWalkLineBinding>inflateInternal(inflater, R.layout.layout_transfer_walk_line, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTransferWalkLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferWalkLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the inflated view is returned detached, which suits
    // callers that add it to a parent later.
    return ViewDataBinding.<LayoutTransferWalkLineBinding>inflateInternal(inflater, R.layout.layout_transfer_walk_line, null, false, component);
  }

  public static LayoutTransferWalkLineBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating, which is useful when the layout was inflated
    // elsewhere, for example through an include tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTransferWalkLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of layout_transfer_walk_line, since the base
    // bind looks up the binding class by that layout id.
    return (LayoutTransferWalkLineBinding)bind(component, view, R.layout.layout_transfer_walk_line);
  }
}
