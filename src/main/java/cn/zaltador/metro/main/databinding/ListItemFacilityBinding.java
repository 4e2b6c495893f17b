/*
 * Abstract base for the facility row layout. It keeps final references to its search button, image
 * view and two text views, plus the bindable FacilityInfo and OnItemClickListener variables that
 * the subclass fills through setInfo and setListener. Every static inflate and bind overload
 * resolves to R.layout.list_item_facility. The overloads that take no component use
 * DataBindingUtil's default component.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.FacilityInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

public abstract class ListItemFacilityBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final SimpleDraweeView sdv;

  @NonNull
  public final AppCompatTextView tvReport;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Read by the subclass when binding, for the image, texts and visibilities, and again at click
   * time as the item handed to the listener.
   */
  @Bindable
  protected FacilityInfo mInfo;

  /**
   * May be null; clicks then call nothing.
   */
  @Bindable
  protected OnItemClickListener mListener;

  protected ListItemFacilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSearch, SimpleDraweeView sdv, AppCompatTextView tvReport,
      AppCompatTextView tvTitle) {
    // The subclass passes 0 local fields, so changes inside a FacilityInfo object reach the views
    // only after setInfo or invalidateAll is called again.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.sdv = sdv;
    this.tvReport = tvReport;
    this.tvTitle = tvTitle;
  }

  public abstract void setInfo(@Nullable FacilityInfo info);

  @Nullable
  public FacilityInfo getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemClickListener listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The row is added to root only when attachToRoot is true.
    return ViewDataBinding.<ListItemFacilityBinding>inflateInternal(inflater, R.layout.list_item_facility, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row is not attached anywhere.
    return ViewDataBinding.<ListItemFacilityBinding>inflateInternal(inflater, R.layout.list_item_facility, null, false, component);
  }

  @NonNull
  public static ListItemFacilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from list_item_facility instead of inflating a new one.
    return (ListItemFacilityBinding)bind(component, view, R.layout.list_item_facility);
  }
}
