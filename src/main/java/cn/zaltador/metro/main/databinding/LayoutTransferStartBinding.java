/*
 * Gives typed access to five views of layout_transfer_start (an arrow image, a line image, a
 * station count text and two containers) and supplies the static inflate and bind entry points for
 * that layout. Overloads without a component argument look up DataBindingUtil's default component.
 * They then forward to the deprecated variant, which passes that component and the layout resource
 * id to ViewDataBinding.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class LayoutTransferStartBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvStationCount;

  @NonNull
  public final RelativeLayout vgDecorate;

  @NonNull
  public final LinearLayout vgViaCount;

  /**
   * Called by the concrete subclass with views already found in the inflated tree; each view is
   * stored once in a final field.
   */
  protected LayoutTransferStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrow, ImageView ivLine, TextView tvStationCount,
      RelativeLayout vgDecorate, LinearLayout vgViaCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.ivLine = ivLine;
    this.tvStationCount = tvStationCount;
    this.vgDecorate = vgDecorate;
    this.vgViaCount = vgViaCount;
  }

  /**
   * When attachToRoot is true, the new layout is added to root; otherwise root, if not null, only
   * lends its layout parameters.
   */
  @NonNull
  public static LayoutTransferStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTransferStartBinding>inflateInternal(inflater, R.layout.layout_transfer_start, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTransferStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTransferStartBinding>inflateInternal(inflater, R.layout.layout_transfer_start, null, false, component);
  }

  @NonNull
  public static LayoutTransferStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the shared ViewDataBinding result to this type; the view should be the root of a
   * layout_transfer_start tree.
   */
  @Deprecated
  @NonNull
  public static LayoutTransferStartBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTransferStartBinding)bind(component, view, R.layout.layout_transfer_start);
  }
}
