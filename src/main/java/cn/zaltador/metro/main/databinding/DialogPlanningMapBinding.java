/*
 * Declares the view fields of the dialog_planning_map layout for a data binding that has no
 * variables. A subclass supplies the rebind logic. Every static factory ends in a ViewDataBinding
 * helper with R.layout.dialog_planning_map, and the overloads without a component pass
 * DataBindingUtil's default one. Callers use the returned instance only to reach these views,
 * because no setter for bound data exists here.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class DialogPlanningMapBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivQrcode;

  @NonNull
  public final SimpleDraweeView sdv;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final LinearLayoutCompat vgImageContainer;

  @NonNull
  public final LinearLayout vgQq;

  @NonNull
  public final LinearLayoutCompat vgSaveImage;

  @NonNull
  public final LinearLayout vgWx;

  /**
   * The constructor stores each view reference as given. The subclass passes 0 as _localFieldCount
   * because this layout observes nothing.
   */
  protected DialogPlanningMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivQrcode, SimpleDraweeView sdv, AppCompatTextView tvCancel,
      AppCompatTextView tvName, LinearLayoutCompat vgImageContainer, LinearLayout vgQq,
      LinearLayoutCompat vgSaveImage, LinearLayout vgWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrcode = ivQrcode;
    this.sdv = sdv;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.vgImageContainer = vgImageContainer;
    this.vgQq = vgQq;
    this.vgSaveImage = vgSaveImage;
    this.vgWx = vgWx;
  }

  @NonNull
  public static DialogPlanningMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload delegates to the four-argument form with the default component, so both
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPlanningMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root, so root must then be non-null.
    return ViewDataBinding.<DialogPlanningMapBinding>inflateInternal(inflater, R.layout.dialog_planning_map, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPlanningMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPlanningMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent means layout params from a parent are not applied to the root.
    return ViewDataBinding.<DialogPlanningMapBinding>inflateInternal(inflater, R.layout.dialog_planning_map, null, false, component);
  }

  public static DialogPlanningMapBinding bind(@NonNull View view) {
    // This overload passes the default component to the form below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPlanningMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses this layout's id, so the view must come from dialog_planning_map for the
    // cast to hold.
    return (DialogPlanningMapBinding)bind(component, view, R.layout.dialog_planning_map);
  }
}
