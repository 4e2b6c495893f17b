/*
 * Declares the base binding for a common list row. It holds two bindable fields: the row's String
 * and the click listener. Subclasses supply the setters, and getters return the stored fields.
 * Each static inflate or bind overload passes the list_item_common_list layout to ViewDataBinding.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;

import java.lang.String;

/**
 * Binding of a row of the bottom list dialog (list_item_common_list): it shows the String item and
 * reports taps to the OnItemClickListener.
 */
public abstract class ListItemCommonListBinding extends ViewDataBinding {
  /**
   * The row's text, written by the setInfo implementation and passed to the listener on a click.
   */
  @Bindable
  protected String mInfo;

  /**
   * May be null; clicks are then ignored by the implementation.
   */
  @Bindable
  protected OnItemClickListener mListener;

  protected ListItemCommonListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the value and schedule a rebind.
   */
  public abstract void setInfo(@Nullable String info);

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  /**
   * Implementations store the listener, which is read when the row is clicked.
   */
  public abstract void setListener(@Nullable OnItemClickListener listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root and attachToRoot follow the LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ListItemCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is typed as Object and handed on unchanged.
    return ViewDataBinding.<ListItemCommonListBinding>inflateInternal(inflater, R.layout.list_item_common_list, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching to one.
    return ViewDataBinding.<ListItemCommonListBinding>inflateInternal(inflater, R.layout.list_item_common_list, null, false, component);
  }

  public static ListItemCommonListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCommonListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a list_item_common_list layout for the cast to hold.
    return (ListItemCommonListBinding)bind(component, view, R.layout.list_item_common_list);
  }
}
