/*
 * Binds the dialog_transfer_records layout to typed view fields and one TransferRecordsVm
 * variable. The static inflate and bind methods turn a layout inflation, or a view that already
 * exists, into an instance. The concrete subclass implements setVm and the rebinding logic. getVm
 * reads back the shared mVm field that setVm writes. Callers get an instance from a factory, then
 * call setVm so the list and its item layouts can be bound.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.dialog.TransferRecordsVm;

public abstract class DialogTransferRecordsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvDeleteConfirm;

  @NonNull
  public final FrameLayout vgBottom;

  /**
   * Written by the subclass's setVm and read by getVm; it stays null until setVm is first called.
   */
  @Bindable
  protected TransferRecordsVm mVm;

  /**
   * The subclass passes in views it takes from the array that mapBindings builds out of the
   * inflated tree; _localFieldCount is how many observable slots the base class tracks.
   */
  protected DialogTransferRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, RecyclerView rv, AppCompatTextView tvDelete,
      AppCompatTextView tvDeleteConfirm, FrameLayout vgBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rv = rv;
    this.tvDelete = tvDelete;
    this.tvDeleteConfirm = tvDeleteConfirm;
    this.vgBottom = vgBottom;
  }

  public abstract void setVm(@Nullable TransferRecordsVm vm);

  @Nullable
  public TransferRecordsVm getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the caller must add the view itself.
   */
  @NonNull
  public static DialogTransferRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTransferRecordsBinding>inflateInternal(inflater, R.layout.dialog_transfer_records, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTransferRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTransferRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTransferRecordsBinding>inflateInternal(inflater, R.layout.dialog_transfer_records, null, false, component);
  }

  /**
   * The result is cast to this type, so the view must have been inflated from
   * dialog_transfer_records.
   */
  public static DialogTransferRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTransferRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTransferRecordsBinding)bind(component, view, R.layout.dialog_transfer_records);
  }
}
