/*
 * Declares the typed binding for R.layout.list_item_line: it exposes two layout views, vLineColor
 * and the vgContainer ConstraintLayout, and holds a LineStations, an int position and an
 * OnItemClickListener. A subclass implements the abstract setters to update the views. Static
 * inflate and bind methods build the binding from that layout, and the overloads without a
 * component use DataBindingUtil's default.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.metroview.model.LineStations;

public abstract class ListItemLineBinding extends ViewDataBinding {
  @NonNull
  public final View vLineColor;

  /**
   * Final and set only in the constructor, so each binding keeps the same container view for its
   * lifetime.
   */
  @NonNull
  public final ConstraintLayout vgContainer;

  @Bindable
  protected LineStations mInfo;

  /**
   * A primitive int, so it reads 0 until setPosition is called and has no null state.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected OnItemClickListener mListener;

  /**
   * The subclass supplies the two views from its mapped layout; this constructor only stores them.
   */
  protected ListItemLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View vLineColor, ConstraintLayout vgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vLineColor = vLineColor;
    this.vgContainer = vgContainer;
  }

  public abstract void setInfo(@Nullable LineStations info);

  @Nullable
  public LineStations getInfo() {
    return mInfo;
  }

  /**
   * Abstract like the other setters so the subclass can record the change and request a rebind.
   */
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
  public static ListItemLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.list_item_line and returns its binding, which is cast to
    // this type.
    return (ListItemLineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_line, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view itself.
    return (ListItemLineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_line, null, false, component);
  }

  public static ListItemLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the binding created matches list_item_line before the cast.
    return (ListItemLineBinding) bind(component, view, R.layout.list_item_line);
  }
}
