/*
 * Declares the data-binding holder for the transfer end layout, with fields for two line images,
 * the end station name text and four containers. Being abstract, it is not built directly: each
 * inflate overload hands R.layout.layout_transfer_end to ViewDataBinding.inflateInternal and each
 * bind overload hands it to ViewDataBinding.bind, which create the concrete binding. Overloads
 * lacking a component argument use DataBindingUtil's default component, so they end up in the
 * forms that take one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class LayoutTransferEndBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bgLine;

  @NonNull
  public final AppCompatImageView ivLine;

  @NonNull
  public final AppCompatTextView tvEndStationName;

  @NonNull
  public final LinearLayoutCompat vgContent;

  @NonNull
  public final FrameLayout vgDecorate;

  @NonNull
  public final LinearLayoutCompat vgPrompt;

  @NonNull
  public final ConstraintLayout vgPromptDecorate;

  protected LayoutTransferEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatImageView bgLine, @NonNull AppCompatImageView ivLine,
      @NonNull AppCompatTextView tvEndStationName, @NonNull LinearLayoutCompat vgContent,
      @NonNull FrameLayout vgDecorate, @NonNull LinearLayoutCompat vgPrompt,
      @NonNull ConstraintLayout vgPromptDecorate) {
    // The component, root view and local field count go to ViewDataBinding first; the child view
    // fields are then stored once and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLine = bgLine;
    this.ivLine = ivLine;
    this.tvEndStationName = tvEndStationName;
    this.vgContent = vgContent;
    this.vgDecorate = vgDecorate;
    this.vgPrompt = vgPrompt;
    this.vgPromptDecorate = vgPromptDecorate;
  }

  @NonNull
  public static LayoutTransferEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; passing root with attachToRoot false still lets the
    // inflater use root to build the root's LayoutParams.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTransferEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTransferEndBinding>inflateInternal(inflater, R.layout.layout_transfer_end, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTransferEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTransferEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the returned binding's root is detached, and its XML layout_
    // attributes are not applied until a caller adds it somewhere.
    return ViewDataBinding.<LayoutTransferEndBinding>inflateInternal(inflater, R.layout.layout_transfer_end, null, false, component);
  }

  public static LayoutTransferEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTransferEndBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; the layout id decides
    // which binding is built for view.
    return (LayoutTransferEndBinding)bind(component, view, R.layout.layout_transfer_end);
  }
}
