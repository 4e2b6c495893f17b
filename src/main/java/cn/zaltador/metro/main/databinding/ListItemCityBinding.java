/*
 * Binds one city row by exposing its views and two bindable values: a City, and an
 * OnItemClickListener for row clicks. The setters are abstract. The concrete subclass stores each
 * value, flags it dirty and refreshes the views on the next binding pass, while the getters here
 * return the last stored value. The static inflate and bind methods resolve to that subclass
 * through R.layout.list_item_city.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.City;
import cn.zaltador.metro.main.ui.widget.CircleProgressView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ListItemCityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final CircleProgressView progressBar;

  @NonNull
  public final SimpleDraweeView sdv;

  @NonNull
  public final AppCompatTextView tvNotOpen;

  @NonNull
  public final View vLine;

  @NonNull
  public final ConstraintLayout vgContainer;

  /**
   * The city whose name, status icon, download progress and plan state drive the row's views. It
   * may be null, in which case the subclass falls back to zero and null values.
   */
  @Bindable
  protected City mInfo;

  /**
   * Receives row clicks together with the current city. While it is null, clicks are ignored.
   */
  @Bindable
  protected OnItemClickListener mListener;

  protected ListItemCityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivStatus, CircleProgressView progressBar, SimpleDraweeView sdv,
      AppCompatTextView tvNotOpen, View vLine, ConstraintLayout vgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatus = ivStatus;
    this.progressBar = progressBar;
    this.sdv = sdv;
    this.tvNotOpen = tvNotOpen;
    this.vLine = vLine;
    this.vgContainer = vgContainer;
  }

  /**
   * Implementations store the value and schedule a rebind, so the views change on the next pass,
   * not inside this call.
   */
  public abstract void setInfo(@Nullable City info);

  @Nullable
  public City getInfo() {
    return mInfo;
  }

  /**
   * The subclass reads the listener at click time, so replacing it takes effect on the next click.
   */
  public abstract void setListener(@Nullable OnItemClickListener listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_city and returns the matching concrete binding, already
    // attached to root when attachToRoot is true.
    return ViewDataBinding.<ListItemCityBinding>inflateInternal(inflater, R.layout.list_item_city, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false return a detached row. A RecyclerView adapter typically inflates this
    // way and lets the list attach the view.
    return ViewDataBinding.<ListItemCityBinding>inflateInternal(inflater, R.layout.list_item_city, null, false, component);
  }

  public static ListItemCityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of list_item_city for the cast to hold.
    return (ListItemCityBinding)bind(component, view, R.layout.list_item_city);
  }
}
