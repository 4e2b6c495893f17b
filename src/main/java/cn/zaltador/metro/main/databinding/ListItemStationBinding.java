/*
 * Declares the views and bound variables of a station row laid out by list_item_station, and
 * provides factories that inflate that layout or attach a binding to a view built from it. The
 * short inflate and bind forms resolve the default binding component and forward it to the
 * overloads that take a component. Those overloads inflate or bind list_item_station and cast the
 * result to this type. A subclass implements the setters that store info, position and listener
 * and refresh the views.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ListItemStationBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivNotOpen;
    /**
     * The view references are fixed at construction. The subclass binds values only to the name
     * view, so callers set the index, not-open and transfer-line views directly.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvIndex;
    @NonNull
    public final android.widget.TextView tvNotOpen;
    @NonNull
    public final android.widget.TextView tvStationName;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat vgTransferLines;
    // variables
    @Bindable
    protected cn.zaltador.metro.metroview.model.Station mInfo;
    /**
     * Defaults to 0 until setPosition runs; within these files only getPosition reads it.
     */
    @Bindable
    protected int mPosition;
    /**
     * Null until setListener runs; click handlers read it at tap time.
     */
    @Bindable
    protected cn.zaltador.metro.main.OnItemClickListener mListener;

    protected ListItemStationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivNotOpen
        , androidx.appcompat.widget.AppCompatTextView tvIndex
        , android.widget.TextView tvNotOpen
        , android.widget.TextView tvStationName
        , androidx.appcompat.widget.LinearLayoutCompat vgTransferLines
    ) {
        // The views arrive already cast by the subclass from its bindings array. _localFieldCount
        // is the number of observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNotOpen = ivNotOpen;
        this.tvIndex = tvIndex;
        this.tvNotOpen = tvNotOpen;
        this.tvStationName = tvStationName;
        this.vgTransferLines = vgTransferLines;
    }

    //getters and abstract setters
    public abstract void setInfo(@Nullable cn.zaltador.metro.metroview.model.Station info);

    @Nullable
    public cn.zaltador.metro.metroview.model.Station getInfo() {
        return mInfo;
    }
    /**
     * In the subclass this stores the value without triggering a rebind.
     */
    public abstract void setPosition(int Position);
    public int getPosition() {
        return mPosition;
    }
    public abstract void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener);

    @Nullable
    public cn.zaltador.metro.main.OnItemClickListener getListener() {
        return mListener;
    }
    /**
     * Follows LayoutInflater rules: with attachToRoot false, root only supplies layout parameters
     * and the row is not added to it.
     */
    @NonNull
    public static ListItemStationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemStationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemStationBinding bind(@NonNull android.view.View view) {
        // Use this for a view that was already inflated from list_item_station rather than
        // creating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemStationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Names list_item_station explicitly, as the two-argument overload below does too;
        // changing the layout means changing both.
        return (ListItemStationBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_station, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ListItemStationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ListItemStationBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_station, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ListItemStationBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ListItemStationBinding)bind(component, view, R.layout.list_item_station);
    }

}
