/*
 * Declares the typed binding for the list_item_city_placeholder layout. It exposes the loading
 * animation view and holds two bindable values: the PlaceHolder to show and the click listener.
 * Their setters are abstract, so a subclass stores them, marks them changed and schedules a
 * rebind. Static inflate and bind factories create an instance for that layout or attach one to an
 * existing view, and the getters return the stored fields.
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

import com.airbnb.lottie.LottieAnimationView;

public abstract class ListItemCityPlaceholderBinding extends ViewDataBinding {
  /**
   * The only view of this layout exposed as a field; the subclass constructor passes it in and it
   * is fixed for the binding's life.
   */
  @NonNull
  public final LottieAnimationView ivLoading;

  /**
   * Null until setInfo runs; the subclass reads this field when it binds the views.
   */
  @Bindable
  protected PlaceHolder mInfo;

  @Bindable
  protected OnItemPlaceHolderClickListener mListener;

  protected ListItemCityPlaceholderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView ivLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
  }

  public abstract void setInfo(@Nullable PlaceHolder info);

  @Nullable
  public PlaceHolder getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemPlaceHolderClickListener listener);

  @Nullable
  public OnItemPlaceHolderClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemCityPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component; with attachToRoot false the inflated view is not added
    // to root, which then only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCityPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemCityPlaceholderBinding>inflateInternal(inflater, R.layout.list_item_city_placeholder, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCityPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCityPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemCityPlaceholderBinding>inflateInternal(inflater, R.layout.list_item_city_placeholder, null, false, component);
  }

  public static ListItemCityPlaceholderBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated instead of inflating one; the cast in the
    // overload expects the view to come from list_item_city_placeholder.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCityPlaceholderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListItemCityPlaceholderBinding)bind(component, view, R.layout.list_item_city_placeholder);
  }
}
