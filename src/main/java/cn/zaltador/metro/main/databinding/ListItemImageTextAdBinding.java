/*
 * Declares the typed binding for R.layout.list_item_image_text_ad: three views from the layout
 * (the IvDot image, a Fresco SimpleDraweeView and a text view) as public final fields, plus an
 * ImageTextAD and an OnItemClickListener for a subclass to apply. Static inflate and bind methods
 * create the binding from that layout, and the overloads without a component use DataBindingUtil's
 * default component.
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
import cn.zaltador.metro.main.model.ImageTextAD;

public abstract class ListItemImageTextAdBinding extends ViewDataBinding {
    /**
     * The view fields are set once in the constructor from the views the subclass passes in and
     * cannot be reassigned.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView IvDot;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdv;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tv;
    @Bindable
    protected ImageTextAD mInfo;
    @Bindable
    protected OnItemClickListener mListener;
    /**
     * The subclass decides which mapped view goes into each parameter; this constructor only
     * stores them.
     */
    protected ListItemImageTextAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView IvDot, com.facebook.drawee.view.SimpleDraweeView sdv,
        androidx.appcompat.widget.AppCompatTextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.IvDot = IvDot;
        this.sdv = sdv;
        this.tv = tv;
    }
    /**
     * Setters are abstract so the subclass can record the change and request a rebind.
     */
    public abstract void setInfo(@Nullable ImageTextAD Info);
    @Nullable
    public ImageTextAD getInfo() {
        return mInfo;
    }
    public abstract void setListener(@Nullable OnItemClickListener Listener);
    @Nullable
    public OnItemClickListener getListener() {
        return mListener;
    }
    @NonNull
    public static ListItemImageTextAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemImageTextAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a root and attachToRoot true the inflated row is added to root; with false root is
        // only passed through.
        return (ListItemImageTextAdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_image_text_ad, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemImageTextAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemImageTextAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching.
        return (ListItemImageTextAdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_image_text_ad, null, false, component);
    }
    public static ListItemImageTextAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemImageTextAdBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the binding created matches list_item_image_text_ad before
        // the cast.
        return (ListItemImageTextAdBinding)bind(component, view, R.layout.list_item_image_text_ad);
    }
}
