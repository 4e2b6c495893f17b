/*
 * Abstract data-binding holder for the station-collect guide dialog, exposing its image, three
 * text views and bottom container as final fields. It declares no bindable variables, so it only
 * hands out view references. Every static `inflate` and `bind` overload resolves
 * `R.layout.dialog_station_collect_guide` through `ViewDataBinding.inflateInternal` or `bind`. The
 * overloads without a component argument supply `DataBindingUtil.getDefaultComponent()`.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class DialogStationCollectGuideBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCityImg;

  @NonNull
  public final AppCompatTextView tvCollect;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final FrameLayout vgBottomContainer;

  /**
   * Protected, so instances come from `inflate` or `bind`. `_localFieldCount` tells
   * `ViewDataBinding` how many observable slots to reserve.
   */
  protected DialogStationCollectGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCityImg, AppCompatTextView tvCollect,
      AppCompatTextView tvConfirm, AppCompatTextView tvNote, FrameLayout vgBottomContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCityImg = ivCityImg;
    this.tvCollect = tvCollect;
    this.tvConfirm = tvConfirm;
    this.tvNote = tvNote;
    this.vgBottomContainer = vgBottomContainer;
  }

  @NonNull
  public static DialogStationCollectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogStationCollectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the guide layout into `root`, attaching only when `attachToRoot` is true, and
    // returns the binding for the new view tree.
    return ViewDataBinding.<DialogStationCollectGuideBinding>inflateInternal(inflater, R.layout.dialog_station_collect_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DialogStationCollectGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the result is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogStationCollectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false gives a view with no parent and no parent layout params.
    return ViewDataBinding.<DialogStationCollectGuideBinding>inflateInternal(inflater, R.layout.dialog_station_collect_guide, null, false, component);
  }

  public static DialogStationCollectGuideBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStationCollectGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout ID lets the lookup build the matching binding. A view from a different
    // layout fails this cast.
    return (DialogStationCollectGuideBinding)bind(component, view, R.layout.dialog_station_collect_guide);
  }
}
