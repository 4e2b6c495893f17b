/*
 * Typed access to the dialog_common_list layout: a RecyclerView, two text views and the bindable
 * CommonListVm whose list the layout shows. The vm is written only through the abstract setVm,
 * which the concrete binding implements to store it and schedule a rebind, and is read back with
 * getVm. The static factories inflate or bind the layout and return that concrete binding.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.dialog.CommonListVm;

/**
 * Binding of the bottom list dialog (dialog_common_list): title, the list and the cancel button,
 * with the CommonListVm that supplies the list items.
 */
public abstract class DialogCommonListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Holds the last vm passed to setVm; null until then, and null again if null is set.
   */
  @Bindable
  protected CommonListVm mVm;

  /**
   * _localFieldCount counts the observables the concrete binding watches, here the vm's item list.
   */
  protected DialogCommonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, AppCompatTextView tvCancel, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store vm in mVm and request a rebind so the list follows the new value.
   */
  public abstract void setVm(@Nullable CommonListVm vm);

  @Nullable
  public CommonListVm getVm() {
    return mVm;
  }

  @NonNull
  public static DialogCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the concrete binding registered for R.layout.dialog_common_list; with attachToRoot
    // false, root only lends layout parameters.
    return ViewDataBinding.<DialogCommonListBinding>inflateInternal(inflater, R.layout.dialog_common_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root and false to the parent-taking form.
    return ViewDataBinding.<DialogCommonListBinding>inflateInternal(inflater, R.layout.dialog_common_list, null, false, component);
  }

  public static DialogCommonListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_common_list, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonListBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCommonListBinding)bind(component, view, R.layout.dialog_common_list);
  }
}
