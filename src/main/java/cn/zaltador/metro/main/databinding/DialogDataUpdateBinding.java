/*
 * Declares the data-binding holder for the dialog_data_update layout. It exposes four text views
 * as public final fields, which a concrete subclass fills through the protected constructor. The
 * static inflate and bind overloads delegate to ViewDataBinding with this layout's resource id.
 * Overloads without a component argument pass DataBindingUtil's default component.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class DialogDataUpdateBinding extends ViewDataBinding {
  public final AppCompatTextView cancelTv;

  public final AppCompatTextView confirmTv;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvOpenSetting;

  /**
   * The component, root and local field count go unchanged to ViewDataBinding; this class only
   * stores the four child views.
   */
  protected DialogDataUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancelTv, AppCompatTextView confirmTv, AppCompatTextView tvContent,
      AppCompatTextView tvOpenSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.tvContent = tvContent;
    this.tvOpenSetting = tvOpenSetting;
  }

  @NonNull
  public static DialogDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths share one
    // inflation route.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal's result be returned as this binding type
    // without a cast at the call site.
    return ViewDataBinding.<DialogDataUpdateBinding>inflateInternal(inflater, R.layout.dialog_data_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDataUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDataUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach inflate the layout without any parent.
    return ViewDataBinding.<DialogDataUpdateBinding>inflateInternal(inflater, R.layout.dialog_data_update, null, false, component);
  }

  public static DialogDataUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDataUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's three-argument bind resolves the binding for view against this layout id;
    // the cast narrows its ViewDataBinding result.
    return (DialogDataUpdateBinding)bind(component, view, R.layout.dialog_data_update);
  }
}
