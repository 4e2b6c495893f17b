package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import java.lang.String;

/**
 * Binding of an elevator entry of an exit (list_item_elevator): the root is tvElevator, whose text
 * and icon ElevatorVm.ElevatorAdapter sets from the String code held in info.
 */
public abstract class ListItemElevatorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvElevator;

  @Bindable
  protected String mInfo;

  protected ListItemElevatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvElevator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvElevator = tvElevator;
  }

  public abstract void setInfo(@Nullable String info);

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  @NonNull
  public static ListItemElevatorBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ListItemElevatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemElevatorBinding>inflateInternal(inflater, R.layout.list_item_elevator, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemElevatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemElevatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemElevatorBinding>inflateInternal(inflater, R.layout.list_item_elevator, null, false, component);
  }

  public static ListItemElevatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemElevatorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemElevatorBinding)bind(component, view, R.layout.list_item_elevator);
  }
}
