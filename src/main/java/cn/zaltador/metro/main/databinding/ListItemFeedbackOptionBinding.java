/*
 * Binds one row of feedback options. It exposes the status image and the container layout, and
 * holds two bindable variables, a FeedbackConfigOption and an OnItemClickListener. Their setters
 * are abstract so the implementing class can mark the binding dirty and request a rebind, while
 * the getters return the stored fields. The static factories inflate list_item_feedback_option or
 * attach to an existing view, using DataBindingUtil.getDefaultComponent() when no component is
 * given.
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

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.telrinex.libs.metro.bean.FeedbackConfigOption;

public abstract class ListItemFeedbackOptionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * The row's container view, exposed so callers can reach it directly.
   */
  @NonNull
  public final ConstraintLayout vgContainer;

  /**
   * Holds the option shown by this row; it may be null.
   */
  @Bindable
  protected FeedbackConfigOption mInfo;

  /**
   * The click listener for this row; it may be null and is stored as given.
   */
  @Bindable
  protected OnItemClickListener mListener;

  /**
   * The subclass locates the two views and passes them in; _localFieldCount is the number of
   * observable fields it tracks.
   */
  protected ListItemFeedbackOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivStatus, ConstraintLayout vgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatus = ivStatus;
    this.vgContainer = vgContainer;
  }

  /**
   * Implementations should store info in mInfo and schedule a rebind so the row's views follow the
   * new option.
   */
  public abstract void setInfo(@Nullable FeedbackConfigOption info);

  @Nullable
  public FeedbackConfigOption getInfo() {
    return mInfo;
  }

  /**
   * Implementations store the listener in mListener for the row's click handling.
   */
  public abstract void setListener(@Nullable OnItemClickListener listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemFeedbackOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, root supplies layout params, and the row is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFeedbackOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fixes the layout to R.layout.list_item_feedback_option and returns its binding as this type.
    return ViewDataBinding.<ListItemFeedbackOptionBinding>inflateInternal(inflater, R.layout.list_item_feedback_option, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFeedbackOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, producing a detached row without container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFeedbackOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ListItemFeedbackOptionBinding>inflateInternal(inflater, R.layout.list_item_feedback_option, null, false, component);
  }

  public static ListItemFeedbackOptionBinding bind(@NonNull View view) {
    // Attaches to an existing view, such as one already inflated for a list holder.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFeedbackOptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only if view was inflated from list_item_feedback_option.
    return (ListItemFeedbackOptionBinding)bind(component, view, R.layout.list_item_feedback_option);
  }
}
