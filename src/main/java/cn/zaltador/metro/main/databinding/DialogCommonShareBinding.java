/*
 * Holds typed references to the title, cancel text and the two target rows of the
 * dialog_common_share layout, and supplies the factories that create that binding. Inflating, with
 * or without a parent, goes through ViewDataBinding.inflateInternal, while wrapping an already
 * inflated view goes through ViewDataBinding.bind; both return the concrete binding registered for
 * the layout. The constructor only stores the views it is given.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Binding of the share dialog (dialog_common_share): title, the WeChat and QQ targets and the
 * cancel button, all handled by CommonShareDialog.
 */
public abstract class DialogCommonShareBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayoutCompat vgQq;

  @NonNull
  public final LinearLayoutCompat vgWx;

  /**
   * Receives the views already looked up by the concrete binding; _localFieldCount is the number
   * of observable fields it tracks.
   */
  protected DialogCommonShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvCancel, AppCompatTextView tvTitle, LinearLayoutCompat vgQq,
      LinearLayoutCompat vgWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.vgQq = vgQq;
    this.vgWx = vgWx;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the tree is added to root,
   * otherwise root only lends layout parameters.
   */
  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonShareBinding>inflateInternal(inflater, R.layout.dialog_common_share, root, attachToRoot, component);
  }

  /**
   * Same as passing a null root and false to the parent-taking form.
   */
  @NonNull
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCommonShareBinding>inflateInternal(inflater, R.layout.dialog_common_share, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_common_share instead of inflating a new tree.
   */
  public static DialogCommonShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCommonShareBinding)bind(component, view, R.layout.dialog_common_share);
  }
}
