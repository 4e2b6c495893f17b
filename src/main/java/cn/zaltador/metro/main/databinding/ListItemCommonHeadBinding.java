package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.CommonHead;

/**
 * Binding of a section title row (list_item_common_head), e.g. "搜索结果" above search results: its
 * only variable is the CommonHead whose title the row shows.
 */
public abstract class ListItemCommonHeadBinding extends ViewDataBinding {
  @Bindable
  protected CommonHead mInfo;

  protected ListItemCommonHeadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setInfo(@Nullable CommonHead info);

  @Nullable
  public CommonHead getInfo() {
    return mInfo;
  }

  @NonNull
  public static ListItemCommonHeadBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ListItemCommonHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemCommonHeadBinding>inflateInternal(inflater, R.layout.list_item_common_head, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCommonHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCommonHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemCommonHeadBinding>inflateInternal(inflater, R.layout.list_item_common_head, null, false, component);
  }

  public static ListItemCommonHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCommonHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemCommonHeadBinding)bind(component, view, R.layout.list_item_common_head);
  }
}
