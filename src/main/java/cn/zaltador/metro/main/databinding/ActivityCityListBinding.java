/*
 * Binding base for the activity_city_list layout. It exposes the search box, back button, refresh
 * layout and two lists as public final fields, and carries one bindable variable: a CityListVm
 * held in mVm. All inflate overloads go through inflateInternal with R.layout.activity_city_list,
 * supplying the default component where none is given. bind attaches to an already inflated view
 * of that layout. Setting the view model is left to a subclass, because setVm is abstract.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.CityListVm;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityCityListBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * Stays null until a subclass's setVm stores a value; getVm returns it unchanged.
   */
  @Bindable
  protected CityListVm mVm;

  protected ActivityCityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, AppCompatImageView ivBack, SmartRefreshLayout refreshLayout,
      RecyclerView rv, RecyclerView rvSearch) {
    // The view arguments are stored as given; the base class uses _localFieldCount for the
    // observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.rvSearch = rvSearch;
  }

  /**
   * Each implementation decides how the view model is stored and when the views rebind.
   */
  public abstract void setVm(@Nullable CityListVm vm);

  @Nullable
  public CityListVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated overloads take the component explicitly, while the others pass
    // DataBindingUtil's default.
    return ViewDataBinding.<ActivityCityListBinding>inflateInternal(inflater, R.layout.activity_city_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityCityListBinding>inflateInternal(inflater, R.layout.activity_city_list, null, false, component);
  }

  public static ActivityCityListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCityListBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated activity_city_list layout; the result is cast to this
    // type.
    return (ActivityCityListBinding)bind(component, view, R.layout.activity_city_list);
  }
}
