/*
 * Declares the views and bound variables of a collected-station row laid out by
 * list_item_station_collection: a collect icon, a name view, a transfer-line container, and a
 * bound Station and listener (no position). The short inflate and bind forms resolve the default
 * binding component and forward it to the component-taking overloads. Those overloads inflate or
 * bind list_item_station_collection and cast the result, while a subclass implements the setters.
 */
package cn.zaltador.metro.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ListItemStationCollectionBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCollect;
    /**
     * The subclass binds both the icon's image and its own click handler, separately from the
     * row's click.
     */
    @NonNull
    public final android.widget.TextView tvStationName;
    /**
     * No bound value writes to this container, so callers fill it directly.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat vgTransferLines;
    // variables
    @Bindable
    protected cn.zaltador.metro.metroview.model.Station mInfo;
    /**
     * Null until setListener runs; both click handlers read it at tap time.
     */
    @Bindable
    protected cn.zaltador.metro.main.OnItemClickListener mListener;

    protected ListItemStationCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivCollect
        , android.widget.TextView tvStationName
        , androidx.appcompat.widget.LinearLayoutCompat vgTransferLines
    ) {
        // The subclass passes views already cast from its bindings array, plus the number of
        // observable fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCollect = ivCollect;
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
     * Unlike the plain station row, this row has no position variable.
     */
    public abstract void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener);

    @Nullable
    public cn.zaltador.metro.main.OnItemClickListener getListener() {
        return mListener;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters, as with LayoutInflater.
     */
    @NonNull
    public static ListItemStationCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemStationCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent, so the row is detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemStationCollectionBinding bind(@NonNull android.view.View view) {
        // Use this for a view already inflated from list_item_station_collection.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListItemStationCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Names list_item_station_collection explicitly, as the two-argument overload below does
        // too.
        return (ListItemStationCollectionBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_station_collection, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ListItemStationCollectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ListItemStationCollectionBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_station_collection, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ListItemStationCollectionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ListItemStationCollectionBinding)bind(component, view, R.layout.list_item_station_collection);
    }

}
