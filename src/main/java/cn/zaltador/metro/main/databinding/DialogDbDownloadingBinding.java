/*
 * Declares the data-binding holder for the dialog_db_downloading layout. It exposes the circular
 * progress view and its progress text as public final fields set by a subclass constructor.
 * Inflation and binding go through ViewDataBinding keyed on this layout id. Overloads that take no
 * component supply DataBindingUtil's default one.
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
import cn.zaltador.metro.main.ui.widget.CircleProgressView;

public abstract class DialogDbDownloadingBinding extends ViewDataBinding {
  /**
   * Typed as the app's own CircleProgressView widget rather than a platform ProgressBar.
   */
  public final CircleProgressView progressBar;

  public final TextView tvProgress;

  protected DialogDbDownloadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressView progressBar, TextView tvProgress) {
    // The component, root view and field count go to the ViewDataBinding base, which owns the
    // binding lifecycle.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @NonNull
  public static DialogDbDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated overload that takes it
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDbDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go through unchanged, so inflateInternal decides whether the view is
    // added to root.
    return ViewDataBinding.<DialogDbDownloadingBinding>inflateInternal(inflater, R.layout.dialog_db_downloading, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDbDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDbDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent supplies layout params and nothing is attached.
    return ViewDataBinding.<DialogDbDownloadingBinding>inflateInternal(inflater, R.layout.dialog_db_downloading, null, false, component);
  }

  public static DialogDbDownloadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDbDownloadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned for this layout id to this binding type.
    return (DialogDbDownloadingBinding)bind(component, view, R.layout.dialog_db_downloading);
  }
}
