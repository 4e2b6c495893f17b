/*
 * Gives typed access to the message screen's views and holds the MessageVm that the layout binds
 * to. Views arrive through the protected constructor, and the view model is read through getVm.
 * Storing it is left to the abstract setVm. The inflate overloads that take a component pass
 * R.layout.activity_message to ViewDataBinding.inflateInternal; the others first add
 * DataBindingUtil's default component. bind does the same for a view already inflated from this
 * layout.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.MessageVm;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of the message screen (activity_message): the back and clean buttons in topLayout, and
 * the refreshable message list, whose items and item binding come from the MessageVm.
 */
public abstract class ActivityMessageBinding extends ViewDataBinding {
  /**
   * Each view field is final and filled once by the concrete subclass from its mapped views.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClean;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Kept as a field so callers can reach the container of the back and clean buttons directly.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @Bindable
  protected MessageVm mVm;

  protected ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivClean, SmartRefreshLayout refreshLayout,
      RecyclerView rv, ConstraintLayout topLayout) {
    // _localFieldCount comes from the concrete subclass and sizes the base class's table of
    // watched observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivClean = ivClean;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.topLayout = topLayout;
  }

  public abstract void setVm(@Nullable MessageVm vm);

  @Nullable
  public MessageVm getVm() {
    // Returns the field as is, with no copy; null when nothing has been set.
    return mVm;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout params.
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root gets no parent layout params and must be added by the caller.
    return ViewDataBinding.<ActivityMessageBinding>inflateInternal(inflater, R.layout.activity_message, null, false, component);
  }

  public static ActivityMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding being resolved with activity_message's layout id.
    return (ActivityMessageBinding)bind(component, view, R.layout.activity_message);
  }
}
