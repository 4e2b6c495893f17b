/*
 * Declares the binding for the list_item_off_site_facility layout, with the facility name and
 * walking navigation text views as public fields. It holds a bindable PoiInfo and an item click
 * listener, and a subclass implements their setters. The inflate overloads resolve to
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads attach the binding to a
 * view already inflated from that layout. The variants without a component use
 * DataBindingUtil.getDefaultComponent().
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

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;

import com.baidu.mapapi.search.core.PoiInfo;

public abstract class ListItemOffSiteFacilityBinding extends ViewDataBinding {
  /**
   * Public so that callers can reach the name view directly; the subclass fills it from the
   * PoiInfo name on each info change.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvFacilityName;

  /**
   * The subclass attaches its click callback with source id 2 to this view on a full refresh, so
   * clicks here reach the item listener.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWalkingNavigation;

  /**
   * Facility data bound to the row; a null value leaves both texts empty after the next bind.
   */
  @Bindable
  protected PoiInfo mInfo;

  @Bindable
  protected OnItemClickListener mListener;

  /**
   * Both text views come from the layout's mapped views and are stored before the subclass touches
   * them.
   */
  protected ListItemOffSiteFacilityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.appcompat.widget.AppCompatTextView tvFacilityName,
      androidx.appcompat.widget.AppCompatTextView tvWalkingNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFacilityName = tvFacilityName;
    this.tvWalkingNavigation = tvWalkingNavigation;
  }

  public abstract void setInfo(@Nullable PoiInfo Info);

  @Nullable
  public PoiInfo getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemClickListener Listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemOffSiteFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemOffSiteFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the view is returned
    // unattached.
    return ViewDataBinding.<ListItemOffSiteFacilityBinding>inflateInternal(inflater, R.layout.list_item_off_site_facility, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemOffSiteFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemOffSiteFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root view gets no container layout params.
    return ViewDataBinding.<ListItemOffSiteFacilityBinding>inflateInternal(inflater, R.layout.list_item_off_site_facility, null, false, component);
  }

  public static ListItemOffSiteFacilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemOffSiteFacilityBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for this layout id on an existing view and casts the result to this type.
    return (ListItemOffSiteFacilityBinding)bind(component, view, R.layout.list_item_off_site_facility);
  }
}
