/*
 * Base binding for the item_facility_cover layout, wrapping a single SimpleDraweeView and one
 * bindable String, info. getInfo reads the protected field that the concrete subclass's setInfo
 * writes. What the view shows for info is decided by that subclass during its binding pass.
 * Instances come from the static inflate and bind factories.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemFacilityCoverBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView sdv;

  /**
   * Null until setInfo runs; getInfo returns the last value set, which can be ahead of what the
   * view displays until the next binding pass.
   */
  @Bindable
  protected String mInfo;

  /**
   * Only sdv is passed in, so this layout exposes a single view as a field.
   */
  protected ItemFacilityCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView sdv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sdv = sdv;
  }

  public abstract void setInfo(@Nullable String info);

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  @NonNull
  public static ItemFacilityCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFacilityCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFacilityCoverBinding>inflateInternal(inflater, R.layout.item_facility_cover, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFacilityCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFacilityCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is detached and has no parent
    // layout parameters.
    return ViewDataBinding.<ItemFacilityCoverBinding>inflateInternal(inflater, R.layout.item_facility_cover, null, false, component);
  }

  public static ItemFacilityCoverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFacilityCoverBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from item_facility_cover.
    return (ItemFacilityCoverBinding)bind(component, view, R.layout.item_facility_cover);
  }
}
