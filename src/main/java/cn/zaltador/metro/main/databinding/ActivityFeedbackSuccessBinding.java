/*
 * Gives typed access to the views of the activity_feedback_success layout, and builds that binding
 * either by inflating the layout or by attaching to a view already inflated from it. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's id. The overloads without a
 * component first fill in DataBindingUtil's default component. bind follows the same pattern for
 * an existing view, and a concrete subclass hands the found views in through the protected
 * constructor.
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
 * Binding of the screen shown after feedback was sent (activity_feedback_success): its one view is
 * the button back to the home screen.
 */
public abstract class ActivityFeedbackSuccessBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped view tree, so it stays non-null for the
   * binding's whole life.
   */
  @NonNull
  public final AppCompatTextView tvGoHome;

  protected ActivityFeedbackSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView tvGoHome) {
    // _localFieldCount sizes the base class's table of watched observables; the concrete subclass
    // passes 0 because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGoHome = tvGoHome;
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params for the new root view.
    return ViewDataBinding.<ActivityFeedbackSuccessBinding>inflateInternal(inflater, R.layout.activity_feedback_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so no parent layout params are applied and the caller must
    // add getRoot() to a container itself.
    return ViewDataBinding.<ActivityFeedbackSuccessBinding>inflateInternal(inflater, R.layout.activity_feedback_success, null, false, component);
  }

  public static ActivityFeedbackSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding is resolved by this layout's own id,
    // activity_feedback_success.
    return (ActivityFeedbackSuccessBinding)bind(component, view, R.layout.activity_feedback_success);
  }
}
