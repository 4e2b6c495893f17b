/*
 * Declares the binding type for a transfer-line row that holds one text view, tvLineName, and no
 * bindable variables, so callers fill the view directly. Every inflate and bind factory resolves
 * to R.layout.list_item_transfer_line, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ListItemTransferLineBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the mapped view and never reassigned.
     */
    @NonNull
    public final TextView tvLineName;

    /**
     * _localFieldCount is the number of observable fields a subclass tracks.
     */
    protected ListItemTransferLineBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull TextView tvLineName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLineName = tvLineName;
    }
    @NonNull
    public static ListItemTransferLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemTransferLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ListItemTransferLineBinding>inflateInternal(inflater, R.layout.list_item_transfer_line, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemTransferLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemTransferLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is inflated detached and without parent layout
        // parameters.
        return ViewDataBinding.<ListItemTransferLineBinding>inflateInternal(inflater, R.layout.list_item_transfer_line, null, false, component);
    }
    public static ListItemTransferLineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemTransferLineBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from list_item_transfer_line; the cast assumes the binding
        // returned for that layout is this type.
        return (ListItemTransferLineBinding)bind(component, view, R.layout.list_item_transfer_line);
    }
}
