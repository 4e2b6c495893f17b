/*
 * Declares the binding for one transfer-record list row: the row container plus three bound
 * variables, a SearchRouteHistory record, its position and an OnItemClickListener. The setters are
 * abstract, so the implementing subclass decides how each assignment marks views for refresh,
 * while the getters here only return the stored fields. Instances come from the inflate overloads,
 * which create views from list_item_transfer_record, or from bind, which attaches to an existing
 * row view. Overloads without a component use DataBindingUtil's default one.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.SearchRouteHistory;

public abstract class ListItemTransferRecordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat vgContainer;

  /**
   * Route search record whose start and end line and station values fill the row; null leaves
   * every text bound to null.
   */
  @Bindable
  protected SearchRouteHistory mInfo;

  /**
   * Row index; getPosition returns whatever was last set, 0 until then.
   */
  @Bindable
  protected int mPosition;

  /**
   * Click callback read at click time, so replacing it takes effect without redrawing the row.
   */
  @Bindable
  protected OnItemClickListener mListener;

  protected ListItemTransferRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat vgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vgContainer = vgContainer;
  }

  /**
   * Implementations must store the value in mInfo, since getInfo reads that field.
   */
  public abstract void setInfo(@Nullable SearchRouteHistory info);

  @Nullable
  public SearchRouteHistory getInfo() {
    return mInfo;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setListener(@Nullable OnItemClickListener listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the given parent for layout params, and with attachToRoot true also adds the row to it.
    return ViewDataBinding.<ListItemTransferRecordBinding>inflateInternal(inflater, R.layout.list_item_transfer_record, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTransferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the row is returned detached.
    return ViewDataBinding.<ListItemTransferRecordBinding>inflateInternal(inflater, R.layout.list_item_transfer_record, null, false, component);
  }

  public static ListItemTransferRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTransferRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from list_item_transfer_record.
    return (ListItemTransferRecordBinding)bind(component, view, R.layout.list_item_transfer_record);
  }
}
