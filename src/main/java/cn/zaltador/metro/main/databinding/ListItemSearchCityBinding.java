/*
 * Declares the binding for the list_item_search_city layout. It exposes the five views that have
 * ids, holds the City and OnItemClickListener used by binding expressions, and offers static ways
 * to inflate or bind that layout. The setters are abstract: ListItemSearchCityBindingImpl stores
 * the value, marks it dirty and requests a rebind. The getters return whatever was last stored,
 * which is null until set.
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

public abstract class ListItemSearchCityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final CircleProgressView progressBar;

  @NonNull
  public final SimpleDraweeView sdv;

  @NonNull
  public final AppCompatTextView tvNotOpen;

  @NonNull
  public final ConstraintLayout vgContainer;

  @Bindable
  protected City mInfo;

  @Bindable
  protected OnItemClickListener mListener;

  protected ListItemSearchCityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivStatus, CircleProgressView progressBar, SimpleDraweeView sdv,
      AppCompatTextView tvNotOpen, ConstraintLayout vgContainer) {
    // _localFieldCount is the number of observable fields the subclass tracks.
    // ListItemSearchCityBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatus = ivStatus;
    this.progressBar = progressBar;
    this.sdv = sdv;
    this.tvNotOpen = tvNotOpen;
    this.vgContainer = vgContainer;
  }

  public abstract void setInfo(@Nullable City info);

  @Nullable
  public City getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemClickListener listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemSearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the fixed layout id. attachToRoot decides whether the
    // new view is added to root.
    return ViewDataBinding.<ListItemSearchCityBinding>inflateInternal(inflater, R.layout.list_item_search_city, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSearchCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, for callers that place the view themselves.
    return ViewDataBinding.<ListItemSearchCityBinding>inflateInternal(inflater, R.layout.list_item_search_city, null, false, component);
  }

  public static ListItemSearchCityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSearchCityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of list_item_search_city, since the library matches
    // the view's tag to that layout.
    return (ListItemSearchCityBinding)bind(component, view, R.layout.list_item_search_city);
  }
}
