/*
 * Declares the views and bound variables of a header row laid out by list_item_station_head: an
 * arrow image, an operating-info text view, and bound Line, position and listener values. The
 * short inflate and bind forms resolve the default binding component and forward it to the
 * component-taking overloads. Those overloads inflate or bind list_item_station_head and cast the
 * result, while a subclass implements the setters that store the values and refresh the views.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ListItemStationHeadBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView ivArrow;
    /**
     * Both view references are fixed at construction and never null.
     */
    @NonNull
    public final android.widget.TextView tvOperatingInfo;
    // variables
    @Nullable
    @Bindable
    protected cn.zaltador.metro.metroview.model.Line mInfo;
    /**
     * Defaults to 0 until setPosition runs.
     */
    @Bindable
    protected int mPosition;
    /**
     * Null until setListener runs.
     */
    @Nullable
    @Bindable
    protected cn.zaltador.metro.main.OnItemClickListener mListener;

    protected ListItemStationHeadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivArrow
        , android.widget.TextView tvOperatingInfo
    ) {
        // The subclass passes both views already cast, plus the number of observable fields it
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.tvOperatingInfo = tvOperatingInfo;
    }

    //getters and abstract setters
    public abstract void setInfo(@Nullable cn.zaltador.metro.metroview.model.Line info);

    /**
     * Unlike the station rows, info here is a Line. It is null until setInfo runs.
     */
    @Nullable
    public cn.zaltador.metro.metroview.model.Line getInfo() {
        return mInfo;
    }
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
     * With attachToRoot false, root only supplies layout parameters, as with LayoutInflater.
     */
    @NonNull
    public static ListItemStationHeadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemStationHeadBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the header is detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemStationHeadBinding bind(@NonNull android.view.View view) {
        // Use this for a view already inflated from list_item_station_head.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemStationHeadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Names list_item_station_head explicitly, as the two-argument overload below does too;
        // changing the layout means changing both.
        return (ListItemStationHeadBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_station_head, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ListItemStationHeadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ListItemStationHeadBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_station_head, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ListItemStationHeadBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ListItemStationHeadBinding)bind(component, view, R.layout.list_item_station_head);
    }

}
