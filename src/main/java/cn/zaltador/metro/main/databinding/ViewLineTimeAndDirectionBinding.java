/*
 * Declares the binding for one line's block of operating info: eight public view fields and static
 * factories for view_line_time_and_direction. The subclass built for that layout id looks the
 * views up in the inflated tree and passes them in once through the constructor, which stores each
 * in a final field. The no-component factory overloads pass DataBindingUtil's default component
 * and forward to the ones that take it, which end in inflateInternal or the protected bind. No
 * setters exist, because the layout declares no variables.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Binding of one line in the station details' operating info (view_line_time_and_direction): the
 * line name, the "show on map" switch, the under-construction labels and vgDirection, which gets
 * one view_time_and_direction per direction.
 */
public abstract class ViewLineTimeAndDirectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivShowInMapStatusSelected;

  @NonNull
  public final AppCompatTextView tvLineInConstruction;

  @NonNull
  public final AppCompatTextView tvLineName;

  @NonNull
  public final AppCompatTextView tvStationInConstruction;

  @NonNull
  public final LinearLayoutCompat vgContainer;

  /**
   * A container that callers fill with child views; the binding itself adds nothing to it.
   */
  @NonNull
  public final LinearLayoutCompat vgDirection;

  /**
   * Declared as a FrameLayout, so code that sets its layout params has to use FrameLayout's
   * parameter types.
   */
  @NonNull
  public final FrameLayout vgLineSwitch;

  @NonNull
  public final LinearLayoutCompat vgMapSwitch;

  /**
   * _localFieldCount counts the observable fields the subclass tracks. The views must arrive in
   * this parameter order, since several share a type and a swapped argument would still compile.
   */
  protected ViewLineTimeAndDirectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivShowInMapStatusSelected,
      AppCompatTextView tvLineInConstruction, AppCompatTextView tvLineName,
      AppCompatTextView tvStationInConstruction, LinearLayoutCompat vgContainer,
      LinearLayoutCompat vgDirection, FrameLayout vgLineSwitch, LinearLayoutCompat vgMapSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShowInMapStatusSelected = ivShowInMapStatusSelected;
    this.tvLineInConstruction = tvLineInConstruction;
    this.tvLineName = tvLineName;
    this.tvStationInConstruction = tvStationInConstruction;
    this.vgContainer = vgContainer;
    this.vgDirection = vgDirection;
    this.vgLineSwitch = vgLineSwitch;
    this.vgMapSwitch = vgMapSwitch;
  }

  @NonNull
  public static ViewLineTimeAndDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ViewLineTimeAndDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the block is added to root. With false, root only supplies layout
    // params, so the caller can add the block later, for example into a list of lines.
    return ViewDataBinding.<ViewLineTimeAndDirectionBinding>inflateInternal(inflater, R.layout.view_line_time_and_direction, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLineTimeAndDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLineTimeAndDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the block's root has no container layout params until a caller adds it to a
    // ViewGroup.
    return ViewDataBinding.<ViewLineTimeAndDirectionBinding>inflateInternal(inflater, R.layout.view_line_time_and_direction, null, false, component);
  }

  public static ViewLineTimeAndDirectionBinding bind(@NonNull View view) {
    // view must be a root inflated from view_line_time_and_direction; the layout id selects the
    // binding class, so another layout's view is rejected.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLineTimeAndDirectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewLineTimeAndDirectionBinding)bind(component, view, R.layout.view_line_time_and_direction);
  }
}
