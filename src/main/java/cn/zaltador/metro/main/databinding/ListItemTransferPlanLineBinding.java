/*
 * Gives typed access to the single TextView in the list_item_transfer_plan_line layout, obtained
 * either by inflating that layout or by binding a view already inflated from it. Each
 * non-deprecated inflate and bind overload fills in DataBindingUtil's default component and
 * forwards to its deprecated counterpart, which does the work through ViewDataBinding. The class
 * declares no bound variables, only the view reference.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ListItemTransferPlanLineBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLineName;

  /**
   * Receives the TextView already located in the inflated tree; _localFieldCount is passed through
   * to ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected ListItemTransferPlanLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLineName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLineName = tvLineName;
  }

  @NonNull
  public static ListItemTransferPlanLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTransferPlanLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given parent for layout params, and with attachToRoot true also adds the new view
    // to it.
    return ViewDataBinding.<ListItemTransferPlanLineBinding>inflateInternal(inflater, R.layout.list_item_transfer_plan_line, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTransferPlanLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTransferPlanLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view comes back detached and without
    // parent layout params.
    return ViewDataBinding.<ListItemTransferPlanLineBinding>inflateInternal(inflater, R.layout.list_item_transfer_plan_line, null, false, component);
  }

  public static ListItemTransferPlanLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTransferPlanLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from list_item_transfer_plan_line, so that
    // ViewDataBinding.bind yields a binding of this type.
    return (ListItemTransferPlanLineBinding)bind(component, view, R.layout.list_item_transfer_plan_line);
  }
}
