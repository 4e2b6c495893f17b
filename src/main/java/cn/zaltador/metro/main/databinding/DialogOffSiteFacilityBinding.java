/*
 * Declares typed references to the views of the dialog_off_site_facility layout plus a bindable
 * view-model slot. Pushing values into the views is left to a subclass that implements setVm.
 * Every static inflate and bind factory routes through a ViewDataBinding helper with
 * R.layout.dialog_off_site_facility. The overloads that take no component pass DataBindingUtil's
 * default component instead. Callers obtain an instance and then call setVm, and the subclass
 * schedules a rebind that fills these views from the view model.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.dialog.OffsiteFacilityVm;

public abstract class DialogOffSiteFacilityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvFacalityAddress;

  @NonNull
  public final AppCompatTextView tvFacilityName;

  @NonNull
  public final AppCompatTextView tvGuide;

  @NonNull
  public final AppCompatTextView tvLineName;

  @NonNull
  public final AppCompatTextView tvStationName;

  @NonNull
  public final LinearLayoutCompat vgNameAndAddress;

  @NonNull
  public final AppCompatTextView vgTitle;

  @Bindable
  protected OffsiteFacilityVm mVm;

  /**
   * _localFieldCount goes to the base class and sets how many observable fields the subclass may
   * track. The view arguments are stored unchanged.
   */
  protected DialogOffSiteFacilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, RecyclerView rv, AppCompatTextView tvFacalityAddress,
      AppCompatTextView tvFacilityName, AppCompatTextView tvGuide, AppCompatTextView tvLineName,
      AppCompatTextView tvStationName, LinearLayoutCompat vgNameAndAddress,
      AppCompatTextView vgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rv = rv;
    this.tvFacalityAddress = tvFacalityAddress;
    this.tvFacilityName = tvFacilityName;
    this.tvGuide = tvGuide;
    this.tvLineName = tvLineName;
    this.tvStationName = tvStationName;
    this.vgNameAndAddress = vgNameAndAddress;
    this.vgTitle = vgTitle;
  }

  /**
   * The implementation must store the model, mark the binding dirty and request a rebind; setting
   * a value alone does not update any view.
   */
  public abstract void setVm(@Nullable OffsiteFacilityVm vm);

  @Nullable
  public OffsiteFacilityVm getVm() {
    return mVm;
  }

  @NonNull
  public static DialogOffSiteFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOffSiteFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding tied to it. Whether the view is
    // added to root follows attachToRoot.
    return ViewDataBinding.<DialogOffSiteFacilityBinding>inflateInternal(inflater, R.layout.dialog_off_site_facility, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOffSiteFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOffSiteFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent means layout params from a parent are not applied to the root.
    return ViewDataBinding.<DialogOffSiteFacilityBinding>inflateInternal(inflater, R.layout.dialog_off_site_facility, null, false, component);
  }

  public static DialogOffSiteFacilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOffSiteFacilityBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind looks up the binding by this layout id. The cast assumes the
    // view was inflated from dialog_off_site_facility.
    return (DialogOffSiteFacilityBinding)bind(component, view, R.layout.dialog_off_site_facility);
  }
}
