/*
 * Exposes the two views of the fragment_trnasfer_plan layout, a LinearLayoutCompat container and a
 * TransferPlanView, as typed fields. It has no bindable variables, so using it comes down to
 * calling an inflate or bind factory and then working with the fields directly.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.widget.TransferPlanView;

public abstract class FragmentTrnasferPlanBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat vgContainer;

  @NonNull
  public final TransferPlanView vgTransferPlan;

  /**
   * _localFieldCount counts the observable slots the base class watches; the two views are fixed
   * once assigned.
   */
  protected FragmentTrnasferPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat vgContainer, TransferPlanView vgTransferPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vgContainer = vgContainer;
    this.vgTransferPlan = vgTransferPlan;
  }

  @NonNull
  public static FragmentTrnasferPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both inflate paths end in
    // inflateInternal for the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrnasferPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTrnasferPlanBinding>inflateInternal(inflater, R.layout.fragment_trnasfer_plan, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrnasferPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTrnasferPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentTrnasferPlanBinding>inflateInternal(inflater, R.layout.fragment_trnasfer_plan, null, false, component);
  }

  public static FragmentTrnasferPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrnasferPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_trnasfer_plan.
    return (FragmentTrnasferPlanBinding)bind(component, view, R.layout.fragment_trnasfer_plan);
  }
}
