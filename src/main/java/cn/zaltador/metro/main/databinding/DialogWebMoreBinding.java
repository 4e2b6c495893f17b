/*
 * Gives typed access to the three text views of the dialog_web_more layout: tvCancel, tvOpenWeb
 * and tvRefresh. It declares no bindable variables, so the static inflate and bind methods do no
 * more than turn an inflation or an existing view into an instance holding those fields.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class DialogWebMoreBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOpenWeb;

  @NonNull
  public final TextView tvRefresh;

  /**
   * The concrete subclass resolves these views from the inflated tree; they are final and assigned
   * once here.
   */
  protected DialogWebMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvOpenWeb, TextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvOpenWeb = tvOpenWeb;
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public static DialogWebMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWebMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWebMoreBinding>inflateInternal(inflater, R.layout.dialog_web_more, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWebMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWebMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent until the
    // caller attaches it.
    return ViewDataBinding.<DialogWebMoreBinding>inflateInternal(inflater, R.layout.dialog_web_more, null, false, component);
  }

  public static DialogWebMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast requires a view inflated from dialog_web_more.
   */
  @Deprecated
  public static DialogWebMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogWebMoreBinding)bind(component, view, R.layout.dialog_web_more);
  }
}
