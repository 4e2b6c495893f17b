/*
 * Abstract data-binding holder for the map station-point layout, exposing a point icon and a
 * station-name text view as public final fields, with no bindable variables. The inflate overloads
 * without a component forward to the ones using DataBindingUtil's default component, and those
 * inflate R.layout.layout_map_station_point through inflateInternal. bind wraps a view already
 * inflated from that layout and casts the result to this type.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class LayoutMapStationPointBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivPoint;

  @NonNull
  public final AppCompatTextView tvStationName;

  /**
   * A subclass passes the two views it found; _localFieldCount is the number of observables it
   * tracks, and the fields are never reassigned.
   */
  protected LayoutMapStationPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivPoint, AppCompatTextView tvStationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPoint = ivPoint;
    this.tvStationName = tvStationName;
  }

  @NonNull
  public static LayoutMapStationPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so adapters registered there still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMapStationPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true the view is added to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<LayoutMapStationPointBinding>inflateInternal(inflater, R.layout.layout_map_station_point, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMapStationPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMapStationPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller positions the view itself.
    return ViewDataBinding.<LayoutMapStationPointBinding>inflateInternal(inflater, R.layout.layout_map_station_point, null, false, component);
  }

  public static LayoutMapStationPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMapStationPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_map_station_point for the cast to hold.
    return (LayoutMapStationPointBinding)bind(component, view, R.layout.layout_map_station_point);
  }
}
