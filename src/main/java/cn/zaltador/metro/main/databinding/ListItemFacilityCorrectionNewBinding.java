/*
 * Gives typed access to the four child views of list_item_facility_correction_new and offers
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout id, and the result is
 * cast to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Subclasses locate the views and hand them to the
 * protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ListItemFacilityCorrectionNewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etAddress;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatTextView tvTitle;

  protected ListItemFacilityCorrectionNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etAddress, AppCompatEditText etName,
      AppCompatImageView ivDelete, AppCompatTextView tvTitle) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // ListItemFacilityCorrectionNewBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddress = etAddress;
    this.etName = etName;
    this.ivDelete = ivDelete;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ListItemFacilityCorrectionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, root supplies layout params, and the row is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityCorrectionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id pins which layout is inflated; the generic type lets inflateInternal return
    // this binding type directly.
    return ViewDataBinding.<ListItemFacilityCorrectionNewBinding>inflateInternal(inflater, R.layout.list_item_facility_correction_new, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFacilityCorrectionNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityCorrectionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemFacilityCorrectionNewBinding>inflateInternal(inflater, R.layout.list_item_facility_correction_new, null, false, component);
  }

  public static ListItemFacilityCorrectionNewBinding bind(@NonNull View view) {
    // Used for a view that already exists, for example one inflated earlier by a list adapter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFacilityCorrectionNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from list_item_facility_correction_new, since bind
    // resolves the binding class from that layout id.
    return (ListItemFacilityCorrectionNewBinding)bind(component, view, R.layout.list_item_facility_correction_new);
  }
}
