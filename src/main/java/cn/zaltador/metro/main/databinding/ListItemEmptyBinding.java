/*
 * Declares the binding for the empty-list placeholder row: one bindable PlaceHolder field with an
 * abstract setter and a getter. Static inflate and bind overloads create or attach list_item_empty
 * and cast to this type, using the default component when none is given. The views are not exposed
 * here; the subclass keeps them private.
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

public abstract class ListItemEmptyBinding extends ViewDataBinding {

    /**
     * Only setInfo should change this, so that the dirty bit and the rebind stay in step.
     */
    @Bindable
    protected cn.zaltador.metro.main.model.PlaceHolder mInfo;


    /**
     * No view fields are passed, unlike the elevator row bindings.
     */
    protected ListItemEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setInfo(@Nullable cn.zaltador.metro.main.model.PlaceHolder Info);
    @Nullable
    public cn.zaltador.metro.main.model.PlaceHolder getInfo() {
        return mInfo;
    }
    @NonNull
    public static ListItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes list_item_empty resolves to this binding type.
        return (ListItemEmptyBinding)ViewDataBinding.inflateInternal(inflater, cn.zaltador.metro.main.R.layout.list_item_empty, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The row is inflated with no parent and is not attached.
        return (ListItemEmptyBinding)ViewDataBinding.inflateInternal(inflater, cn.zaltador.metro.main.R.layout.list_item_empty, null, false, component);
    }
    @NonNull
    public static ListItemEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // This binds to a view already inflated from list_item_empty.
        return (ListItemEmptyBinding)bind(component, view, cn.zaltador.metro.main.R.layout.list_item_empty);
    }
}
