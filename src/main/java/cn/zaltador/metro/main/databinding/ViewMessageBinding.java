package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Binding of the message banner (view_message) that MessageView slides in from the top: vgContainer
 * takes the touches, vgMessageDetail (in a FrameLayout, so its params have margins) holds title,
 * content and date.
 */
public abstract class ViewMessageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final FrameLayout vgContainer;

  @NonNull
  public final LinearLayoutCompat vgMessageDetail;

  protected ViewMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvContent, AppCompatTextView tvDate, AppCompatTextView tvTitle,
      FrameLayout vgContainer, LinearLayoutCompat vgMessageDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.vgContainer = vgContainer;
    this.vgMessageDetail = vgMessageDetail;
  }

  @NonNull
  public static ViewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ViewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewMessageBinding>inflateInternal(inflater, R.layout.view_message, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewMessageBinding>inflateInternal(inflater, R.layout.view_message, null, false, component);
  }

  public static ViewMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewMessageBinding)bind(component, view, R.layout.view_message);
  }
}
