/*
 * Declares the binding for the list_item_search_station layout. It exposes the station name text
 * view and the container for transfer lines, and it holds a Station, an int position and an
 * OnItemClickListener for binding expressions. The setters are abstract and left to a subclass.
 * The getters return the last stored value: position is 0 and the others are null until set.
 * Static inflate and bind methods create or attach the binding for that fixed layout.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.metroview.model.Station;

public abstract class ListItemSearchStationBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final LinearLayoutCompat vgTransferLines;

  @Bindable
  protected Station mInfo;

  /**
   * A primitive, so it reads 0 rather than null before setPosition is called.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected OnItemClickListener mListener;

  protected ListItemSearchStationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvStationName, LinearLayoutCompat vgTransferLines) {
    // The subclass passes in the views it took from its bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvStationName = tvStationName;
    this.vgTransferLines = vgTransferLines;
  }

  public abstract void setInfo(@Nullable Station info);

  @Nullable
  public Station getInfo() {
    return mInfo;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setListener(@Nullable OnItemClickListener listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemSearchStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the station layout id.
    return ViewDataBinding.<ListItemSearchStationBinding>inflateInternal(inflater, R.layout.list_item_search_station, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSearchStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ListItemSearchStationBinding>inflateInternal(inflater, R.layout.list_item_search_station, null, false, component);
  }

  public static ListItemSearchStationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSearchStationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of list_item_search_station.
    return (ListItemSearchStationBinding)bind(component, view, R.layout.list_item_search_station);
  }
}
