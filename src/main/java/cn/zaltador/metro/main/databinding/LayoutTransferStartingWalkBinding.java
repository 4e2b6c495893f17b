/*
 * Holds the views of layout_transfer_starting_walk (a start point image, a background line, and
 * title, distance and navigation texts) and offers static inflate and bind entry points for that
 * layout. All overloads funnel into the deprecated variants that take a component, which call
 * ViewDataBinding with the layout resource id. The non-deprecated overloads pass DataBindingUtil's
 * default component.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * LayoutTransferStartingWalkBindingImpl is the subclass that fills these fields; there, the root
 * view of the layout itself becomes vgStatingNavigation.
 */
public abstract class LayoutTransferStartingWalkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bgLine;

  @NonNull
  public final AppCompatImageView ivStartPoint;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvNavigation;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final FrameLayout vgDecorate;

  @NonNull
  public final LinearLayoutCompat vgStatingNavigation;

  /**
   * Parameter order must match the casts in LayoutTransferStartingWalkBindingImpl, where bgLine
   * comes from binding slot 2 and vgStatingNavigation from slot 0.
   */
  protected LayoutTransferStartingWalkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView bgLine, AppCompatImageView ivStartPoint,
      AppCompatTextView tvDistance, AppCompatTextView tvNavigation, AppCompatTextView tvTitle,
      FrameLayout vgDecorate, LinearLayoutCompat vgStatingNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLine = bgLine;
    this.ivStartPoint = ivStartPoint;
    this.tvDistance = tvDistance;
    this.tvNavigation = tvNavigation;
    this.tvTitle = tvTitle;
    this.vgDecorate = vgDecorate;
    this.vgStatingNavigation = vgStatingNavigation;
  }

  @NonNull
  public static LayoutTransferStartingWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferStartingWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTransferStartingWalkBinding>inflateInternal(inflater, R.layout.layout_transfer_starting_walk, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTransferStartingWalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the returned root has no layout parameters from a container and
   * is not attached anywhere.
   */
  @Deprecated
  @NonNull
  public static LayoutTransferStartingWalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTransferStartingWalkBinding>inflateInternal(inflater, R.layout.layout_transfer_starting_walk, null, false, component);
  }

  @NonNull
  public static LayoutTransferStartingWalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Reuses a layout_transfer_starting_walk tree that is already inflated instead of creating a new
   * one.
   */
  @Deprecated
  @NonNull
  public static LayoutTransferStartingWalkBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutTransferStartingWalkBinding)bind(component, view, R.layout.layout_transfer_starting_walk);
  }
}
