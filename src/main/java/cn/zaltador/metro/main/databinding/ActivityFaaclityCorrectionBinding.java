/*
 * Declares the facility correction screen's binding: the views that FacilityCorrectionActivity
 * works with directly, plus the FacilityCorrectionVm variable. The static inflate and bind methods
 * return a concrete subclass chosen for the layout activity_faaclity_correction. That subclass
 * implements setVm and keeps the views up to date. Callers inflate or bind first, then set the vm,
 * and read views through the public fields.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.FacilityCorrectionVm;

/**
 * Binding of the facility correction screen (activity_faaclity_correction): the title with the
 * station name, the list of facility rows in vgContainer, the add button, the contact field and
 * the commit button, and the FacilityCorrectionVm whose canCommit drives the commit button.
 */
public abstract class ActivityFaaclityCorrectionBinding extends ViewDataBinding {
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

  /**
   * Written by the subclass's setVm and read back by getVm; it stays null until a vm is set.
   */
  @Bindable
  protected FacilityCorrectionVm mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. Each view is stored
   * once here, so the fields never change after construction.
   */
  protected ActivityFaaclityCorrectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etContact, AppCompatImageView ivBack,
      NestedScrollView scrollView, AppCompatTextView tvAdd, AppCompatTextView tvCommit,
      AppCompatTextView tvStationName, LinearLayoutCompat vgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContact = etContact;
    this.ivBack = ivBack;
    this.scrollView = scrollView;
    this.tvAdd = tvAdd;
    this.tvCommit = tvCommit;
    this.tvStationName = tvStationName;
    this.vgContainer = vgContainer;
  }

  /**
   * Implementations store the vm, mark the canCommit expressions dirty and ask for a rebind; null
   * is allowed.
   */
  public abstract void setVm(@Nullable FacilityCorrectionVm vm);

  @Nullable
  public FacilityCorrectionVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityFaaclityCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityFaaclityCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root decides the layout params of the inflated views; with attachToRoot true the views
    // are also added to it.
    return ViewDataBinding.<ActivityFaaclityCorrectionBinding>inflateInternal(inflater, R.layout.activity_faaclity_correction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaaclityCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the root view, for example
    // through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaaclityCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFaaclityCorrectionBinding>inflateInternal(inflater, R.layout.activity_faaclity_correction, null, false, component);
  }

  public static ActivityFaaclityCorrectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaaclityCorrectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_faaclity_correction layout, or the cast fails.
    return (ActivityFaaclityCorrectionBinding)bind(component, view, R.layout.activity_faaclity_correction);
  }
}
