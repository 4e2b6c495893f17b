/*
 * Declares the binding for list_item_facility_empty_or_fail with two bindable variables: a
 * PlaceHolder describing what to show and an OnItemPlaceHolderClickListener that receives the
 * row's clicks. The setters are abstract so an implementation can mark dirty bits and request a
 * rebind, while the getters simply read the protected fields. The static factories inflate the
 * layout or bind an existing view, using DataBindingUtil.getDefaultComponent() unless a component
 * is passed.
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

import cn.zaltador.metro.main.OnItemPlaceHolderClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.PlaceHolder;

public abstract class ListItemFacilityEmptyOrFailBinding extends ViewDataBinding {
  /**
   * Null is a valid value; the implementation then hides the icon, prompt and both click texts.
   */
  @Bindable
  protected PlaceHolder mInfo;

  /**
   * The implementation reads this at click time rather than at bind time, so a replaced listener
   * is used from the next click on.
   */
  @Bindable
  protected OnItemPlaceHolderClickListener mListener;

  protected ListItemFacilityEmptyOrFailBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the value in mInfo and schedule a rebind so the views follow it.
   */
  public abstract void setInfo(@Nullable PlaceHolder info);

  @Nullable
  public PlaceHolder getInfo() {
    return mInfo;
  }

  /**
   * Implementations store the value in mListener; a null listener turns both click actions into
   * no-ops.
   */
  public abstract void setListener(@Nullable OnItemPlaceHolderClickListener listener);

  @Nullable
  public OnItemPlaceHolderClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemFacilityEmptyOrFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityEmptyOrFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.list_item_facility_empty_or_fail and returns its binding
    // cast to this type.
    return ViewDataBinding.<ListItemFacilityEmptyOrFailBinding>inflateInternal(inflater, R.layout.list_item_facility_empty_or_fail, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFacilityEmptyOrFailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved, so the row is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityEmptyOrFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false is the detached-inflation case of the four-argument form.
    return ViewDataBinding.<ListItemFacilityEmptyOrFailBinding>inflateInternal(inflater, R.layout.list_item_facility_empty_or_fail, null, false, component);
  }

  public static ListItemFacilityEmptyOrFailBinding bind(@NonNull View view) {
    // Attaches to an existing row view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFacilityEmptyOrFailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view was inflated from list_item_facility_empty_or_fail.
    return (ListItemFacilityEmptyOrFailBinding)bind(component, view, R.layout.list_item_facility_empty_or_fail);
  }
}
