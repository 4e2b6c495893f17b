/*
 * Declares the binding for the list_item_placeholder layout, with its loading view as a public
 * LottieAnimationView field. It holds a bindable PlaceHolder and a placeholder click listener, and
 * leaves their setters abstract. The inflate overloads reach ViewDataBinding.inflateInternal with
 * this layout id. The bind overloads attach the binding to an existing view. Those without a
 * component use DataBindingUtil.getDefaultComponent().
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

public abstract class ListItemPlaceholderBinding extends ViewDataBinding {
  /**
   * Public so that callers can drive the animation directly; it is assigned once in the
   * constructor and never replaced.
   */
  @NonNull
  public final LottieAnimationView ivLoading;

  /**
   * Placeholder state for the row; a subclass's setInfo writes it and getInfo returns it
   * unchanged.
   */
  @Bindable
  protected PlaceHolder mInfo;

  @Bindable
  protected OnItemPlaceHolderClickListener mListener;

  /**
   * ivLoading comes from the layout views mapped by the concrete subclass and is passed up
   * together with the observable field count.
   */
  protected ListItemPlaceholderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView ivLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
  }

  public abstract void setInfo(@Nullable PlaceHolder Info);

  @Nullable
  public PlaceHolder getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemPlaceHolderClickListener Listener);

  @Nullable
  public OnItemPlaceHolderClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params and the inflated view is
    // returned detached.
    return ViewDataBinding.<ListItemPlaceholderBinding>inflateInternal(inflater, R.layout.list_item_placeholder, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view receives no container layout
    // params.
    return ViewDataBinding.<ListItemPlaceholderBinding>inflateInternal(inflater, R.layout.list_item_placeholder, null, false, component);
  }

  public static ListItemPlaceholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPlaceholderBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on an existing view and casts it to this type.
    return (ListItemPlaceholderBinding)bind(component, view, R.layout.list_item_placeholder);
  }
}
