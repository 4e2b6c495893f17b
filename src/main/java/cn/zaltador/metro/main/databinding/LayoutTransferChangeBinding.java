/*
 * Declares the data-binding holder for the transfer change layout, exposing its line image, walk
 * time text and decorative container as public final fields. The class is abstract: every inflate
 * and bind overload passes R.layout.layout_transfer_change to ViewDataBinding, which builds the
 * concrete binding, and the overloads without a component argument supply DataBindingUtil's
 * default component.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class LayoutTransferChangeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvWalkTime;

  @NonNull
  public final RelativeLayout vgDecorate;

  /**
   * Protected so only the concrete binding calls it; the first three arguments go straight to the
   * ViewDataBinding constructor before the child views are stored.
   */
  protected LayoutTransferChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView ivLine, @NonNull TextView tvWalkTime, @NonNull RelativeLayout vgDecorate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLine = ivLine;
    this.tvWalkTime = tvWalkTime;
    this.vgDecorate = vgDecorate;
  }

  @NonNull
  public static LayoutTransferChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTransferChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only if attachToRoot is true, and
    // returns the binding created for the inflated views.
    return ViewDataBinding.<LayoutTransferChangeBinding>inflateInternal(inflater, R.layout.layout_transfer_change, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTransferChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTransferChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the root's layout_ attributes from the XML are not
    // resolved against any container.
    return ViewDataBinding.<LayoutTransferChangeBinding>inflateInternal(inflater, R.layout.layout_transfer_change, null, false, component);
  }

  public static LayoutTransferChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTransferChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view; the result comes back
    // as the base type and is cast to this one.
    return (LayoutTransferChangeBinding)bind(component, view, R.layout.layout_transfer_change);
  }
}
