/*
 * Declares the typed binding for the list_item_message_placeholder layout. It holds a bindable
 * PlaceHolder and a placeholder click listener, exposes getters for both, and leaves the setters
 * abstract for a subclass to implement. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout resource. The bind overloads attach the binding
 * to a view that has already been inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import cn.zaltador.metro.main.OnItemPlaceHolderClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.PlaceHolder;

public abstract class ListItemMessagePlaceholderBinding extends ViewDataBinding {
  /**
   * Placeholder state shown by the row; the subclass setInfo writes it and getInfo returns it
   * unchanged.
   */
  @Bindable
  protected PlaceHolder mInfo;

  @Bindable
  protected OnItemPlaceHolderClickListener mListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is handed
   * straight to ViewDataBinding.
   */
  protected ListItemMessagePlaceholderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setInfo(@Nullable PlaceHolder Info);

  @Nullable
  public PlaceHolder getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemPlaceHolderClickListener Listener);

  @Nullable
  public OnItemPlaceHolderClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemMessagePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemMessagePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the inflated view is
    // returned unattached.
    return ViewDataBinding.<ListItemMessagePlaceholderBinding>inflateInternal(inflater, R.layout.list_item_message_placeholder, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemMessagePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemMessagePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view receives no layout params from a
    // container.
    return ViewDataBinding.<ListItemMessagePlaceholderBinding>inflateInternal(inflater, R.layout.list_item_message_placeholder, null, false, component);
  }

  public static ListItemMessagePlaceholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemMessagePlaceholderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on an existing view and casts the result to this
    // type.
    return (ListItemMessagePlaceholderBinding)bind(component, view, R.layout.list_item_message_placeholder);
  }
}
