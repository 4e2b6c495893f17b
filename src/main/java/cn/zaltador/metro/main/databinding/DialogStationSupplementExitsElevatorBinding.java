/*
 * Abstract data-binding holder for the exits-elevator supplement dialog, exposing the close icon,
 * the `RecyclerView` and the commit text view. It carries one bindable variable, an
 * `ElevatorSupplementVm`, which subclasses store through `setVm` and `getVm` reads back. The
 * `inflate` and `bind` overloads all target `R.layout.dialog_station_supplement_exits_elevator`,
 * defaulting the component to `DataBindingUtil.getDefaultComponent()` when none is given.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.ElevatorSupplementVm;

public abstract class DialogStationSupplementExitsElevatorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvCommit;

  /**
   * Model for this dialog, assigned by subclass `setVm` implementations; it stays null until one
   * is called.
   */
  @Bindable
  protected ElevatorSupplementVm mVm;

  protected DialogStationSupplementExitsElevatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivClose, RecyclerView rv,
      AppCompatTextView tvCommit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rv = rv;
    this.tvCommit = tvCommit;
  }

  /**
   * Abstract so the concrete binding can record the change and schedule a rebind along with
   * storing the model.
   */
  public abstract void setVm(@Nullable ElevatorSupplementVm vm);

  @Nullable
  public ElevatorSupplementVm getVm() {
    // Returns whatever `setVm` last stored, possibly null.
    return mVm;
  }

  @NonNull
  public static DialogStationSupplementExitsElevatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogStationSupplementExitsElevatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the supplement layout; when `attachToRoot` is true the new view is added to `root`.
    return ViewDataBinding.<DialogStationSupplementExitsElevatorBinding>inflateInternal(inflater, R.layout.dialog_station_supplement_exits_elevator, root, attachToRoot, component);
  }

  @NonNull
  public static DialogStationSupplementExitsElevatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogStationSupplementExitsElevatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and attach false: the view is created detached.
    return ViewDataBinding.<DialogStationSupplementExitsElevatorBinding>inflateInternal(inflater, R.layout.dialog_station_supplement_exits_elevator, null, false, component);
  }

  public static DialogStationSupplementExitsElevatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStationSupplementExitsElevatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from the supplement layout, or the cast fails.
    return (DialogStationSupplementExitsElevatorBinding)bind(component, view, R.layout.dialog_station_supplement_exits_elevator);
  }
}
