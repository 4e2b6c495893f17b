/*
 * Abstract base that holds typed references to the seven views of the exit-correction row layout
 * and the bound view model, and offers static factories that inflate or bind that layout. Each
 * factory without a component argument passes DataBindingUtil's default component to the overload
 * that takes one. Every overload ends in inflateInternal or bind with
 * R.layout.list_item_exit_correction. The concrete subclass implements setVm, which stores mVm and
 * schedules the rebind.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.ExitCorrectionItemVm;

public abstract class ListItemExitCorrectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etBus;

  @NonNull
  public final AppCompatEditText etLandmark;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayoutCompat vgContainer;

  @Bindable
  protected ExitCorrectionItemVm mVm;

  protected ListItemExitCorrectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etBus, AppCompatEditText etLandmark,
      AppCompatEditText etName, AppCompatImageView ivDelete, RecyclerView rv,
      AppCompatTextView tvTitle, LinearLayoutCompat vgContainer) {
    // _localFieldCount sets how many observable slots the base class keeps; the subclass passes 1,
    // for the elevator list it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.etBus = etBus;
    this.etLandmark = etLandmark;
    this.etName = etName;
    this.ivDelete = ivDelete;
    this.rv = rv;
    this.tvTitle = tvTitle;
    this.vgContainer = vgContainer;
  }

  public abstract void setVm(@Nullable ExitCorrectionItemVm vm);

  @Nullable
  public ExitCorrectionItemVm getVm() {
    return mVm;
  }

  @NonNull
  public static ListItemExitCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component the app has installed through
    // DataBindingUtil, or null if it has installed none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemExitCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated row is added to root only when attachToRoot is true; otherwise root only
    // provides layout params.
    return ViewDataBinding.<ListItemExitCorrectionBinding>inflateInternal(inflater, R.layout.list_item_exit_correction, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemExitCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemExitCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row is not attached to anything and the layout params on its
    // root element are not resolved against a parent.
    return ViewDataBinding.<ListItemExitCorrectionBinding>inflateInternal(inflater, R.layout.list_item_exit_correction, null, false, component);
  }

  @NonNull
  public static ListItemExitCorrectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemExitCorrectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one; the
    // layout id selects the binding class to build.
    return (ListItemExitCorrectionBinding)bind(component, view, R.layout.list_item_exit_correction);
  }
}
