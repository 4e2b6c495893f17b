/*
 * Declares the binding type for a text-ad row. It exposes the text view tv and holds a bindable
 * TextAD and item-click listener, whose setters are left to the subclass. Every inflate and bind
 * factory resolves to R.layout.list_item_text_ad, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.TextAD;

public abstract class ListItemTextAdBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected TextAD mInfo;
    @Bindable
    protected OnItemClickListener mListener;
    /**
     * Receives the TextAD's text; in ListItemTextAdBindingImpl it fills slot 1, under the root
     * layout.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tv;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the implementation
     * passes 0.
     */
    protected ListItemTextAdBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull androidx.appcompat.widget.AppCompatTextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tv = tv;
    }
    /**
     * Implementations store the value and request a rebind, so the text changes on the next
     * binding pass, not during the call.
     */
    public abstract void setInfo(@Nullable TextAD Info);
    public abstract void setListener(@Nullable OnItemClickListener Listener);

    @Nullable
    public TextAD getInfo() {
        return mInfo;
    }
    @Nullable
    public OnItemClickListener getListener() {
        return mListener;
    }
    @NonNull
    public static ListItemTextAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemTextAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ListItemTextAdBinding>inflateInternal(inflater, R.layout.list_item_text_ad, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemTextAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemTextAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the row is detached and gets no parent layout parameters.
        return ViewDataBinding.<ListItemTextAdBinding>inflateInternal(inflater, R.layout.list_item_text_ad, null, false, component);
    }
    public static ListItemTextAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemTextAdBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from list_item_text_ad; the cast assumes the binding
        // returned for that layout is this type.
        return (ListItemTextAdBinding)bind(component, view, R.layout.list_item_text_ad);
    }
}
