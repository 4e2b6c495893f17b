/*
 * Connects the activity_station_collection layout to a StationCollectionVm through AndroidX data
 * binding. The static inflate and bind methods create a binding for this layout, which exposes the
 * back image view and keeps the view model in mVm. Callers create a binding first and then call
 * setVm. The concrete subclass implements setVm and turns the model into view state on its next
 * binding pass.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.StationCollectionVm;

public abstract class ActivityStationCollectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @Bindable
  protected StationCollectionVm mVm;

  /**
   * _localFieldCount tells the base class how many observable values the subclass will watch.
   */
  protected ActivityStationCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
  }

  public abstract void setVm(@Nullable StationCollectionVm vm);

  @Nullable
  public StationCollectionVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityStationCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component argument pass DataBindingUtil's default component, so both
    // routes end in the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStationCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_station_collection; root and attachToRoot keep
    // their LayoutInflater meaning.
    return ViewDataBinding.<ActivityStationCollectionBinding>inflateInternal(inflater, R.layout.activity_station_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStationCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStationCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view unattached, so the caller must
    // add it to a parent or set it as content.
    return ViewDataBinding.<ActivityStationCollectionBinding>inflateInternal(inflater, R.layout.activity_station_collection, null, false, component);
  }

  public static ActivityStationCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStationCollectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind wraps a view that is already inflated; the cast only holds if that view came from this
    // layout.
    return (ActivityStationCollectionBinding)bind(component, view, R.layout.activity_station_collection);
  }
}
