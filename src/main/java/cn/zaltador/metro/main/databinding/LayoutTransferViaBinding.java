/*
 * Exposes the views of layout_transfer_via (a block image, a line image, a station count text, a
 * via station name text and a decorating FrameLayout) as final typed fields, and provides static
 * inflate and bind entry points for that layout. Each non-deprecated overload supplies
 * DataBindingUtil's default component to its deprecated counterpart. That counterpart calls
 * ViewDataBinding with the layout resource id.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class LayoutTransferViaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBlock;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvStationCount;

  @NonNull
  public final TextView tvViaStationName;

  @NonNull
  public final FrameLayout vgDecorate;

  /**
   * Invoked by the concrete subclass with views it has already located; the fields are set only
   * here.
   */
  protected LayoutTransferViaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBlock, ImageView ivLine, TextView tvStationCount, TextView tvViaStationName,
      FrameLayout vgDecorate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBlock = ivBlock;
    this.ivLine = ivLine;
    this.tvStationCount = tvStationCount;
    this.tvViaStationName = tvViaStationName;
    this.vgDecorate = vgDecorate;
  }

  /**
   * Adds the inflated layout to root when attachToRoot is true; when false, a non-null root only
   * provides layout parameters.
   */
  @NonNull
  public static LayoutTransferViaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferViaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTransferViaBinding>inflateInternal(inflater, R.layout.layout_transfer_via, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTransferViaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferViaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTransferViaBinding>inflateInternal(inflater, R.layout.layout_transfer_via, null, false, component);
  }

  @NonNull
  public static LayoutTransferViaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in should be the root of a layout_transfer_via tree; the shared result is cast
   * to this binding type.
   */
  @Deprecated
  @NonNull
  public static LayoutTransferViaBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTransferViaBinding)bind(component, view, R.layout.layout_transfer_via);
  }
}
