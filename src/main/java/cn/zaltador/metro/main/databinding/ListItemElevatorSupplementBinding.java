/*
 * Declares the typed views and the two bindable variables of the elevator supplement item, plus
 * static factories that either inflate list_item_elevator_supplement or bind a root that is
 * already inflated. Each factory ends in inflateInternal or the protected bind with that layout
 * id. The subclass made for the layout then passes the mapped views to the constructor and
 * implements setInfo and setListener.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.ElevatorInfo;

/**
 * Binding of one elevator chip in the exit elevator supplement list: icon and name from the
 * ElevatorInfo, status icon set by ElevatorSupplementVm.ElevatorAdapter, click to the listener.
 */
public abstract class ListItemElevatorSupplementBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivElevator;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatTextView tvElevator;

  @NonNull
  public final ConstraintLayout vgContainer;

  /**
   * Read back by getInfo; it stays null until the subclass's setInfo stores a value.
   */
  @Bindable
  protected ElevatorInfo mInfo;

  /**
   * Read back by getListener, and null until setListener stores one, so a click handler reading it
   * must allow for null.
   */
  @Bindable
  protected OnItemClickListener mListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The four views are
   * assigned once here and cannot change afterwards.
   */
  protected ListItemElevatorSupplementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivElevator, AppCompatImageView ivStatus,
      AppCompatTextView tvElevator, ConstraintLayout vgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivElevator = ivElevator;
    this.ivStatus = ivStatus;
    this.tvElevator = tvElevator;
    this.vgContainer = vgContainer;
  }

  public abstract void setInfo(@Nullable ElevatorInfo info);

  @Nullable
  public ElevatorInfo getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemClickListener listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  /**
   * Uses the app-wide default DataBindingComponent, which is null unless one was installed through
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static ListItemElevatorSupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ListItemElevatorSupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root. With false, root only supplies
    // layout params for the item's root view, which suits adapters that attach items themselves.
    return ViewDataBinding.<ListItemElevatorSupplementBinding>inflateInternal(inflater, R.layout.list_item_elevator_supplement, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemElevatorSupplementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemElevatorSupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the item's root gets no container layout params until a caller adds
    // it to a ViewGroup.
    return ViewDataBinding.<ListItemElevatorSupplementBinding>inflateInternal(inflater, R.layout.list_item_elevator_supplement, null, false, component);
  }

  /**
   * Expects the root of a view inflated from list_item_elevator_supplement. The layout id selects
   * the binding class, so a view from another layout is rejected.
   */
  public static ListItemElevatorSupplementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemElevatorSupplementBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemElevatorSupplementBinding)bind(component, view, R.layout.list_item_elevator_supplement);
  }
}
