/*
 * Abstract binding for the list_item_message row: it exposes the row's views as final fields and
 * declares the bindable message and click listener, whose setters a subclass implements. The
 * static inflate and bind methods create or attach the layout through ViewDataBinding using the
 * default binding component, then cast the result to this type. The overloads that take a
 * component are deprecated in favor of the ones that supply the default.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.Message;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ListItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView IvDot;

  @NonNull
  public final LinearLayoutCompat containerLayout;

  @NonNull
  public final View line;

  @NonNull
  public final SimpleDraweeView sdv;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout vgContent;

  /**
   * getInfo reads this field, and the subclass writes it in setInfo before marking it dirty.
   */
  @Bindable
  protected Message mInfo;

  @Bindable
  protected OnItemClickListener mListener;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already resolved from the inflated layout.
   */
  protected ListItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatImageView IvDot, @NonNull LinearLayoutCompat containerLayout,
      @NonNull View line, @NonNull SimpleDraweeView sdv, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle,
      @NonNull ConstraintLayout vgContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvDot = IvDot;
    this.containerLayout = containerLayout;
    this.line = line;
    this.sdv = sdv;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vgContent = vgContent;
  }

  public abstract void setInfo(@Nullable Message Info);

  @Nullable
  public Message getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemClickListener Listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root is the parent that receives the row; when it is false, root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ListItemMessageBinding)ViewDataBinding.<ListItemMessageBinding>inflateInternal(inflater, R.layout.list_item_message, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and no attachment, through the deprecated overload
    // with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ListItemMessageBinding)ViewDataBinding.<ListItemMessageBinding>inflateInternal(inflater, R.layout.list_item_message, null, false, component);
  }

  @NonNull
  public static ListItemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This binds a view that is already inflated; the layout id tells the base bind which layout
    // the view came from.
    return (ListItemMessageBinding)bind(component, view, R.layout.list_item_message);
  }
}
