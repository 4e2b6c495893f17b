/*
 * Declares the data-binding holder for the dialog_downloading layout: a cancel button, a
 * horizontal-style ProgressBar and two progress text views. The fields are set once through the
 * protected constructor, which DialogDownloadingBindingImpl calls with views taken from its mapped
 * bindings array. The static inflate and bind overloads all route through ViewDataBinding with
 * R.layout.dialog_downloading. Overloads without a component use DataBindingUtil's default.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import com.google.android.material.button.MaterialButton;

public abstract class DialogDownloadingBinding extends ViewDataBinding {
  public final MaterialButton btnCancel;

  /**
   * A plain platform ProgressBar, unlike the CircleProgressView used by the database-download
   * dialog binding.
   */
  public final ProgressBar progressBar;

  public final AppCompatTextView tvProgress;

  public final AppCompatTextView tvProgressSize;

  /**
   * The argument order here fixes how the subclass must pass its mapped views: button, bar, then
   * the two text views.
   */
  protected DialogDownloadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCancel, ProgressBar progressBar, AppCompatTextView tvProgress,
      AppCompatTextView tvProgressSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.tvProgressSize = tvProgressSize;
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result type comes from the explicit type argument; whether root receives the view
    // follows attachToRoot.
    return ViewDataBinding.<DialogDownloadingBinding>inflateInternal(inflater, R.layout.dialog_downloading, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach give a parentless view tree.
    return ViewDataBinding.<DialogDownloadingBinding>inflateInternal(inflater, R.layout.dialog_downloading, null, false, component);
  }

  public static DialogDownloadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view by this layout id, then narrows its type
    // with the cast.
    return (DialogDownloadingBinding)bind(component, view, R.layout.dialog_downloading);
  }
}
