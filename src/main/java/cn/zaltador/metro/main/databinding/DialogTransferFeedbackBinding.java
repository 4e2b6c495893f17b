/*
 * Abstract data-binding holder for the transfer-feedback dialog, exposing ten views: two
 * `MaterialButton`s, an edit field, a close icon, an inner `ConstraintLayout`, a `RecyclerView`,
 * three text views and a loading container. It also carries one bindable `TransferPlanVm`.
 * Instances come from the `inflate` or `bind` overloads, which resolve
 * `R.layout.dialog_transfer_feedback` and default the binding component when none is passed. The
 * model arrives later through `setVm`, whose subclass implementation records the change and
 * schedules a rebind, while `getVm` returns what was stored.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.fragment.TransferPlanVm;

import com.google.android.material.button.MaterialButton;

public abstract class DialogTransferFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final MaterialButton btnNoLongerRemind;

  @NonNull
  public final AppCompatEditText et;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final FrameLayout vgLoading;

  /**
   * Model for this dialog, assigned by subclass `setVm` implementations; it is null until `setVm`
   * runs.
   */
  @Bindable
  protected TransferPlanVm mVm;

  /**
   * Protected, so callers obtain instances through `inflate` or `bind`. `_localFieldCount` sizes
   * the observable slots kept by `ViewDataBinding`.
   */
  protected DialogTransferFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCommit, MaterialButton btnNoLongerRemind, AppCompatEditText et,
      AppCompatImageView ivClose, ConstraintLayout mainLayout, RecyclerView rv,
      AppCompatTextView tvNote, AppCompatTextView tvTitle, AppCompatTextView tvType,
      FrameLayout vgLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.btnNoLongerRemind = btnNoLongerRemind;
    this.et = et;
    this.ivClose = ivClose;
    this.mainLayout = mainLayout;
    this.rv = rv;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.vgLoading = vgLoading;
  }

  /**
   * Abstract so the concrete binding can flag a model swap and request a rebind.
   */
  public abstract void setVm(@Nullable TransferPlanVm vm);

  @Nullable
  public TransferPlanVm getVm() {
    // Returns the model last passed to `setVm`, possibly null.
    return mVm;
  }

  @NonNull
  public static DialogTransferFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTransferFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the feedback layout into `root`, attaching only when `attachToRoot` is true.
    return ViewDataBinding.<DialogTransferFeedbackBinding>inflateInternal(inflater, R.layout.dialog_transfer_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransferFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the view is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTransferFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with attach false, so the new view has no parent or parent layout params.
    return ViewDataBinding.<DialogTransferFeedbackBinding>inflateInternal(inflater, R.layout.dialog_transfer_feedback, null, false, component);
  }

  public static DialogTransferFeedbackBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransferFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID selects the binding to build; a view from a different layout fails this cast.
    return (DialogTransferFeedbackBinding)bind(component, view, R.layout.dialog_transfer_feedback);
  }
}
