/*
 * Declares typed handles for the views of the exit correction layout, holds the bound
 * ExitCorrectionVm and offers static inflate and bind factories that return the concrete binding
 * for activity_exit_correction. A subclass finds the views and hands them to the protected
 * constructor, which stores each in a public final field once. setVm is abstract, so the subclass
 * decides how a new view model marks its bindings dirty and schedules a rebind.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.ExitCorrectionVm;

public abstract class ActivityExitCorrectionBinding extends ViewDataBinding {
  /**
   * Each view field is a non-null handle fixed at construction for the life of the binding.
   */
  @NonNull
  public final AppCompatEditText etContact;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvCommit;

  @NonNull
  public final AppCompatTextView tvStationName;

  @NonNull
  public final LinearLayoutCompat vgContainer;

  @NonNull
  public final ConstraintLayout vgTitle;

  /**
   * Observable property for the bound view model; null until setVm runs.
   */
  @Bindable
  protected ExitCorrectionVm mVm;

  /**
   * Views arrive in parameter order, which is sorted by field name; swapping two arguments of the
   * same type still compiles but wires the wrong views.
   */
  protected ActivityExitCorrectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etContact, AppCompatImageView ivBack,
      NestedScrollView scrollView, AppCompatTextView tvAdd, AppCompatTextView tvCommit,
      AppCompatTextView tvStationName, LinearLayoutCompat vgContainer, ConstraintLayout vgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContact = etContact;
    this.ivBack = ivBack;
    this.scrollView = scrollView;
    this.tvAdd = tvAdd;
    this.tvCommit = tvCommit;
    this.tvStationName = tvStationName;
    this.vgContainer = vgContainer;
    this.vgTitle = vgTitle;
  }

  public abstract void setVm(@Nullable ExitCorrectionVm vm);

  @Nullable
  public ExitCorrectionVm getVm() {
    return mVm;
  }

  /**
   * Uses the app-wide default binding component.
   */
  @NonNull
  public static ActivityExitCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_exit_correction with an explicit component and adds it to root only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ActivityExitCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExitCorrectionBinding>inflateInternal(inflater, R.layout.activity_exit_correction, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static ActivityExitCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExitCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityExitCorrectionBinding>inflateInternal(inflater, R.layout.activity_exit_correction, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_exit_correction layout.
   */
  @NonNull
  public static ActivityExitCorrectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExitCorrectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityExitCorrectionBinding)bind(component, view, R.layout.activity_exit_correction);
  }
}
