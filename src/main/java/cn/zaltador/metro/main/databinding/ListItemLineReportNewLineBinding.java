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

/**
 * Data-binding base for the report-new-line row. The setters are implemented in the Impl class,
 * and each getter returns the last value set.
 */
public abstract class ListItemLineReportNewLineBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ConstraintLayout vgContainer;

  /**
   * Info is a plain string here, shown directly as the row text.
   */
  @Bindable
  protected String mInfo;

  /**
   * This stays 0 until setPosition is called, and it is not used by the bound views.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected OnItemClickListener mListener;

  protected ListItemLineReportNewLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull AppCompatImageView ivIcon, @NonNull ConstraintLayout vgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.vgContainer = vgContainer;
  }

  /**
   * Setters are abstract so that the implementation can mark dirty flags and schedule a rebind.
   */
  public abstract void setInfo(@Nullable String Info);

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  public abstract void setPosition(int Position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setListener(@Nullable OnItemClickListener Listener);

  @Nullable
  public OnItemClickListener getListener() {
    return mListener;
  }

  /**
   * Inflates and binds the layout for ListItemLineReportNewLineBinding.
   *
   * @param inflater     the {@link LayoutInflater} used to inflate the binding
   * @param parent       the view group used to provide layout parameters and to attach to if attachToParent is true
   * @param attachToParent whether the inflated view is attached to parent
   * @return the binding
   */
  @NonNull
  public static ListItemLineReportNewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component is used, so any binding adapters registered there apply.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for ListItemLineReportNewLineBinding.
   *
   * @param inflater     the {@link LayoutInflater} used to inflate the binding
   * @param parent       the view group used to provide layout parameters and to attach to if attachToParent is true
   * @param attachToParent whether the inflated view is attached to parent
   * @param component the binding component used to inflate the binding
   * @return the binding
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ListItemLineReportNewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The layout id ties this class to list_item_line_report_new_line. The result is cast to this
    // type.
    return (ListItemLineReportNewLineBinding)ViewDataBinding.<ListItemLineReportNewLineBinding>inflateInternal(inflater, R.layout.list_item_line_report_new_line, parent, attachToParent, component);
  }

  /**
   * Inflates and binds the layout for ListItemLineReportNewLineBinding.
   *
   * @param inflater the layout inflater used to inflate the binding layout
   * @return the binding
   */
  @NonNull
  public static ListItemLineReportNewLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for ListItemLineReportNewLineBinding.
   *
   * @param inflater the layout inflater used to inflate the binding layout
   * @param component the binding component used to inflate the binding
   * @return the binding
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ListItemLineReportNewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ListItemLineReportNewLineBinding)ViewDataBinding.<ListItemLineReportNewLineBinding>inflateInternal(inflater, R.layout.list_item_line_report_new_line, null, false, component);
  }

  /**
   * Binds the specified view and all children in the layout to data binding fields.
   *
   * @param view     the root view of the inflated binding layout.
   * @return the binding
   */
  @Nullable
  public static ListItemLineReportNewLineBinding bind(@NonNull View view) {
    // This is annotated @Nullable, unlike inflate, so callers should check the result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the specified view and all children in the layout to data binding fields.
   *
   * @param view     the root view of the inflated binding layout.
   * @param component the binding component used to bind the view.
   * @return the binding
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @Nullable
  public static ListItemLineReportNewLineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding starts from an already inflated view that must come from
    // list_item_line_report_new_line.
    return (ListItemLineReportNewLineBinding)bind(component, view, R.layout.list_item_line_report_new_line);
  }
}
