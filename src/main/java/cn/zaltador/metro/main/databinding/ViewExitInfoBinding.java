/*
 * Declares the binding for the exit information panel. It holds references to the panel's
 * container, the exit name, landmark, nearby bus and elevator texts, a SimpleDraweeView and an
 * elevator RecyclerView. It also holds two bound variables, an ExitInfo and an ElevatorVm. The
 * setters are abstract, so the subclass decides how an assignment marks views for refresh, and the
 * getters return the stored fields. Instances come from inflating view_exit_info or from binding
 * an existing view; overloads without a component pass DataBindingUtil's default one to their
 * deprecated counterparts.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.ElevatorVm;
import cn.zaltador.metro.metroview.model.ExitInfo;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ViewExitInfoBinding extends ViewDataBinding {
  /**
   * Filled from the vm's elevator items, item binding and adapter whenever the vm or its item list
   * changes.
   */
  @NonNull
  public final RecyclerView rvElevator;

  /**
   * Image view from the Fresco library; no bound expression sets it.
   */
  @NonNull
  public final SimpleDraweeView sdv;

  /**
   * Hidden when the exit has an elevator and shown otherwise, including when no ExitInfo is set.
   */
  @NonNull
  public final AppCompatTextView tvElevatorSupplement;

  @NonNull
  public final AppCompatTextView tvElevatorTitle;

  @NonNull
  public final AppCompatTextView tvExitName;

  @NonNull
  public final AppCompatTextView tvLandmark;

  /**
   * tvLandmarkTitle, tvNearbyBusTitle, tvNearbyBusMore, tvElevatorTitle and tvPromptLocation have
   * ids but no bound expressions, so they are exposed only for direct access.
   */
  @NonNull
  public final AppCompatTextView tvLandmarkTitle;

  @NonNull
  public final AppCompatTextView tvNearbyBus;

  @NonNull
  public final AppCompatTextView tvNearbyBusMore;

  @NonNull
  public final AppCompatTextView tvNearbyBusTitle;

  @NonNull
  public final AppCompatTextView tvPromptLocation;

  @NonNull
  public final LinearLayoutCompat vgContainer;

  /**
   * Source of the exit name, landmark, nearby bus text and elevator flag.
   */
  @Bindable
  protected ExitInfo mInfo;

  /**
   * Supplies the elevator list, its item binding and its adapter; the list is observed, so changes
   * to it rebind the RecyclerView.
   */
  @Bindable
  protected ElevatorVm mVm;

  /**
   * The subclass passes a local field count of 1, for the observed elevator list.
   */
  protected ViewExitInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvElevator, SimpleDraweeView sdv, AppCompatTextView tvElevatorSupplement,
      AppCompatTextView tvElevatorTitle, AppCompatTextView tvExitName, AppCompatTextView tvLandmark,
      AppCompatTextView tvLandmarkTitle, AppCompatTextView tvNearbyBus,
      AppCompatTextView tvNearbyBusMore, AppCompatTextView tvNearbyBusTitle,
      AppCompatTextView tvPromptLocation, LinearLayoutCompat vgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvElevator = rvElevator;
    this.sdv = sdv;
    this.tvElevatorSupplement = tvElevatorSupplement;
    this.tvElevatorTitle = tvElevatorTitle;
    this.tvExitName = tvExitName;
    this.tvLandmark = tvLandmark;
    this.tvLandmarkTitle = tvLandmarkTitle;
    this.tvNearbyBus = tvNearbyBus;
    this.tvNearbyBusMore = tvNearbyBusMore;
    this.tvNearbyBusTitle = tvNearbyBusTitle;
    this.tvPromptLocation = tvPromptLocation;
    this.vgContainer = vgContainer;
  }

  public abstract void setInfo(@Nullable ExitInfo info);

  @Nullable
  public ExitInfo getInfo() {
    return mInfo;
  }

  /**
   * Implementations keep the value in mVm, which getVm returns.
   */
  public abstract void setVm(@Nullable ElevatorVm Vm);

  @Nullable
  public ElevatorVm getVm() {
    return mVm;
  }

  @NonNull
  public static ViewExitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given parent for layout params, and with attachToRoot true also adds the panel to
    // it.
    return ViewDataBinding.<ViewExitInfoBinding>inflateInternal(inflater, R.layout.view_exit_info, root, attachToRoot, component);
  }

  @NonNull
  public static ViewExitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the panel is returned detached.
    return ViewDataBinding.<ViewExitInfoBinding>inflateInternal(inflater, R.layout.view_exit_info, null, false, component);
  }

  public static ViewExitInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewExitInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from view_exit_info.
    return (ViewExitInfoBinding)bind(component, view, R.layout.view_exit_info);
  }
}
