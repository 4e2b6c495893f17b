/*
 * Declares typed view handles and the view model slot for the transfer correction layout, and
 * offers static inflate and bind factories that return its concrete binding. A subclass locates
 * the views in the inflated layout and passes them to the protected constructor, which stores each
 * one in a public final field exactly once. getVm reads mVm, while setVm is abstract, so the
 * subclass decides how a new view model marks bindings dirty and schedules a rebind.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.CorrectTransferPositionAndTimeVm;

public abstract class ActivityCorrectTransferPositionAndTimeBinding extends ViewDataBinding {
  /**
   * Each view field is a non-null handle to a view with an id in the layout, fixed for the life of
   * the binding.
   */
  @NonNull
  public final LinearLayoutCompat endLayout;

  @NonNull
  public final AppCompatEditText etContact;

  @NonNull
  public final AppCompatEditText etTransferWalkTime;

  @NonNull
  public final LinearLayoutCompat frontLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEndLine;

  @NonNull
  public final LinearLayoutCompat midLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvCommit;

  @NonNull
  public final AppCompatTextView tvEndLine;

  @NonNull
  public final AppCompatTextView tvEndLineEndStation;

  @NonNull
  public final AppCompatTextView tvEndLineStartStationName;

  @NonNull
  public final AppCompatTextView tvStartLineEndStation;

  @NonNull
  public final AppCompatTextView tvStartLineName;

  @NonNull
  public final AppCompatTextView tvStartLineStartStationName;

  /**
   * Observable property holding the bound view model; null until setVm runs.
   */
  @Bindable
  protected CorrectTransferPositionAndTimeVm mVm;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * Views arrive in parameter order, which is sorted by field name; two arguments of the same type
   * swapped in a call still compile but wire the wrong views.
   */
  protected ActivityCorrectTransferPositionAndTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat endLayout, AppCompatEditText etContact,
      AppCompatEditText etTransferWalkTime, LinearLayoutCompat frontLayout,
      AppCompatImageView ivBack, AppCompatImageView ivEndLine, LinearLayoutCompat midLayout,
      NestedScrollView scrollView, AppCompatTextView tvCommit, AppCompatTextView tvEndLine,
      AppCompatTextView tvEndLineEndStation, AppCompatTextView tvEndLineStartStationName,
      AppCompatTextView tvStartLineEndStation, AppCompatTextView tvStartLineName,
      AppCompatTextView tvStartLineStartStationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endLayout = endLayout;
    this.etContact = etContact;
    this.etTransferWalkTime = etTransferWalkTime;
    this.frontLayout = frontLayout;
    this.ivBack = ivBack;
    this.ivEndLine = ivEndLine;
    this.midLayout = midLayout;
    this.scrollView = scrollView;
    this.tvCommit = tvCommit;
    this.tvEndLine = tvEndLine;
    this.tvEndLineEndStation = tvEndLineEndStation;
    this.tvEndLineStartStationName = tvEndLineStartStationName;
    this.tvStartLineEndStation = tvStartLineEndStation;
    this.tvStartLineName = tvStartLineName;
    this.tvStartLineStartStationName = tvStartLineStartStationName;
  }

  public abstract void setVm(@Nullable CorrectTransferPositionAndTimeVm vm);

  /**
   * Returns whatever setVm last stored, or null before the first call.
   */
  @Nullable
  public CorrectTransferPositionAndTimeVm getVm() {
    return mVm;
  }

  /**
   * Uses the app-wide default binding component.
   */
  @NonNull
  public static ActivityCorrectTransferPositionAndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_correct_transfer_position_and_time with an explicit component and adds the
   * new view to root only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ActivityCorrectTransferPositionAndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCorrectTransferPositionAndTimeBinding>inflateInternal(inflater, R.layout.activity_correct_transfer_position_and_time, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the view itself.
   */
  @NonNull
  public static ActivityCorrectTransferPositionAndTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCorrectTransferPositionAndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCorrectTransferPositionAndTimeBinding>inflateInternal(inflater, R.layout.activity_correct_transfer_position_and_time, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_correct_transfer_position_and_time
   * layout.
   */
  @NonNull
  public static ActivityCorrectTransferPositionAndTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the layout id yields a binding of this type.
   */
  @NonNull
  @Deprecated
  public static ActivityCorrectTransferPositionAndTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCorrectTransferPositionAndTimeBinding)bind(component, view, R.layout.activity_correct_transfer_position_and_time);
  }
}
