/*
 * Declares the typed binding for the list_item_collection_empty layout. It holds the PlaceHolder
 * to show and a click listener as bindable fields whose setters a subclass implements. It exposes
 * no view fields, so the constructor only forwards its arguments. Static factories inflate that
 * layout or bind an existing view, and the getters return the stored values.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemPlaceHolderClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.PlaceHolder;

public abstract class ListItemCollectionEmptyBinding extends ViewDataBinding {
  /**
   * Both fields stay null until their abstract setters run, and getInfo or getListener return null
   * until then.
   */
  @Bindable
  protected PlaceHolder mInfo;

  @Bindable
  protected OnItemPlaceHolderClickListener mListener;

  protected ListItemCollectionEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The local field count is forwarded unchanged; with no view fields there is nothing else to
    // keep.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setInfo(@Nullable PlaceHolder info);

  @Nullable
  public PlaceHolder getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable OnItemPlaceHolderClickListener listener);

  @Nullable
  public OnItemPlaceHolderClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListItemCollectionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component; with attachToRoot false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCollectionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemCollectionEmptyBinding>inflateInternal(inflater, R.layout.list_item_collection_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCollectionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemCollectionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, so the view gets no container layout parameters.
    return ViewDataBinding.<ListItemCollectionEmptyBinding>inflateInternal(inflater, R.layout.list_item_collection_empty, null, false, component);
  }

  public static ListItemCollectionEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemCollectionEmptyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to come from list_item_collection_empty; a view bound to another
    // layout would not match this type.
    return (ListItemCollectionEmptyBinding)bind(component, view, R.layout.list_item_collection_empty);
  }
}
