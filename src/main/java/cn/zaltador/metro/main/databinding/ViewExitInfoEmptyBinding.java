/*
 * Gives typed access to the two views of the view_exit_info_empty layout, a MaterialButton and a
 * LinearLayoutCompat container. The binding is obtained by inflating that layout or by binding a
 * view already inflated from it. It declares no bound variables, and each non-deprecated overload
 * passes DataBindingUtil's default component to its deprecated counterpart, which does the work
 * through ViewDataBinding.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import com.google.android.material.button.MaterialButton;

public abstract class ViewExitInfoEmptyBinding extends ViewDataBinding {
  /**
   * The binding declares no listener variable, so nothing here wires a click handler to this
   * button.
   */
  @NonNull
  public final MaterialButton btnExitSupplement;

  @NonNull
  public final LinearLayoutCompat vgExitEmpty;

  /**
   * Both views arrive already resolved from the inflated tree; the constructor only keeps the
   * references.
   */
  protected ViewExitInfoEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnExitSupplement, LinearLayoutCompat vgExitEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExitSupplement = btnExitSupplement;
    this.vgExitEmpty = vgExitEmpty;
  }

  @NonNull
  public static ViewExitInfoEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExitInfoEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given parent for layout params, and with attachToRoot true also adds the view to
    // it.
    return ViewDataBinding.<ViewExitInfoEmptyBinding>inflateInternal(inflater, R.layout.view_exit_info_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ViewExitInfoEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExitInfoEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the view is returned detached.
    return ViewDataBinding.<ViewExitInfoEmptyBinding>inflateInternal(inflater, R.layout.view_exit_info_empty, null, false, component);
  }

  public static ViewExitInfoEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewExitInfoEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from view_exit_info_empty.
    return (ViewExitInfoEmptyBinding)bind(component, view, R.layout.view_exit_info_empty);
  }
}
