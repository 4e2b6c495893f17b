/*
 * Declares the typed binding for the list_item_commend_station layout. It exposes three views that
 * have ids (a distance text and two frame containers) and holds a Station and an
 * OnItemClickListener as bindable fields whose setters a subclass implements. Static factories
 * inflate that layout or attach to an existing view, and the getters return the stored values.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.metroview.model.Station;

public abstract class ListItemCommendStationBinding extends ViewDataBinding {
  /**
   * tvDistance, vgContainer and vgTag are set once in the constructor and fixed for the binding's
   * life.
   */
  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final FrameLayout vgContainer;

  @NonNull
  public final FrameLayout vgTag;

  /**
   * Here the bound data is a Station and the listener an OnItemClickListener; both are null until
   * their setters run.
   */
  @Bindable
  protected Station mInfo;

  @Bindable
  protected OnItemClickListener mListener;

  /**
   * The three views arrive in the same order as the fields. Swapping the two FrameLayout arguments
   * would still compile but would mix up container and tag.
   */
  protected ListItemCommendStationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView tvDistance, FrameLayout vgContainer,
      FrameLayout vgTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDistance = tvDistance;
    this.vgContainer = vgContainer;
    this.vgTag = vgTag;
  }

  public abstract void setInfo(@Nullable Station info);

  @Nullable
  public Station getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemClickListener listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemCommendStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component; with attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCommendStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemCommendStationBinding>inflateInternal(inflater, R.layout.list_item_commend_station, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCommendStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCommendStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the inflated view gets no container layout
    // parameters.
    return ViewDataBinding.<ListItemCommendStationBinding>inflateInternal(inflater, R.layout.list_item_commend_station, null, false, component);
  }

  public static ListItemCommendStationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCommendStationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to come from list_item_commend_station.
    return (ListItemCommendStationBinding)bind(component, view, R.layout.list_item_commend_station);
  }
}
