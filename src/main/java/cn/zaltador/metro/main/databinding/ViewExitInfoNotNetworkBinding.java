/*
 * Declares the binding for the offline placeholder layout: one public view field and static
 * factories that inflate view_exit_info_not_network or bind an existing root. The overloads
 * without a component pass DataBindingUtil's default and forward to the ones that take it. Those
 * end in inflateInternal or the protected bind with this layout id, and the subclass built for
 * that id passes the looked-up view to the constructor. The layout has no variables, so the class
 * has no setters.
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

/**
 * Binding of the offline placeholder of the exit list (view_exit_info_not_network): its one view is
 * the retry button.
 */
public abstract class ViewExitInfoNotNetworkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvRefresh;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; tvRefresh is the view
   * it looked up in the inflated tree.
   */
  protected ViewExitInfoNotNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public static ViewExitInfoNotNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null unless a component was installed, and the
    // deprecated overload accepts that null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ViewExitInfoNotNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new views join root. With false, root only provides layout params
    // for the placeholder's root view.
    return ViewDataBinding.<ViewExitInfoNotNetworkBinding>inflateInternal(inflater, R.layout.view_exit_info_not_network, root, attachToRoot, component);
  }

  @NonNull
  public static ViewExitInfoNotNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the placeholder's root gets no layout params until a caller adds it to
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewExitInfoNotNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewExitInfoNotNetworkBinding>inflateInternal(inflater, R.layout.view_exit_info_not_network, null, false, component);
  }

  public static ViewExitInfoNotNetworkBinding bind(@NonNull View view) {
    // view must be a root inflated from view_exit_info_not_network. The layout id picks the
    // binding class, and a view from another layout is rejected.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewExitInfoNotNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewExitInfoNotNetworkBinding)bind(component, view, R.layout.view_exit_info_not_network);
  }
}
