/*
 * Binds a city-list header row, consisting of a FrameLayout container and one bindable String.
 * setInfo is abstract. The concrete subclass stores the string and shows it in the header's text
 * view on the next binding pass, and getInfo returns the last stored value. The static inflate and
 * bind methods resolve to that subclass through R.layout.list_item_city_head.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ListItemCityHeadBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout vgContainer;

  /**
   * Header text, for example a group title in the city list. It may be null.
   */
  @Bindable
  protected String mInfo;

  protected ListItemCityHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout vgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vgContainer = vgContainer;
  }

  /**
   * Implementations flag the value dirty and schedule a rebind, so the text changes on the next
   * pass.
   */
  public abstract void setInfo(@Nullable String info);

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  @NonNull
  public static ListItemCityHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCityHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item_city_head and returns its concrete binding, attaching it to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ListItemCityHeadBinding>inflateInternal(inflater, R.layout.list_item_city_head, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCityHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCityHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached header view, suitable for an adapter that attaches rows itself.
    return ViewDataBinding.<ListItemCityHeadBinding>inflateInternal(inflater, R.layout.list_item_city_head, null, false, component);
  }

  public static ListItemCityHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCityHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of list_item_city_head for the cast to succeed.
    return (ListItemCityHeadBinding)bind(component, view, R.layout.list_item_city_head);
  }
}
