/*
 * Declares the typed binding for R.layout.list_item_history_station: it holds a Station and an
 * OnItemClickListener for a subclass to push into its views, and offers static inflate and bind
 * entry points. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which do the inflating or binding and cast the result to this type.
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
import cn.zaltador.metro.metroview.model.Station;

/**
 * Declares no public view fields, so callers reach the row's views only through the root.
 */
public abstract class ListItemHistoryStationBinding extends ViewDataBinding {
    @Bindable
    protected Station mInfo;
    @Bindable
    protected OnItemClickListener mListener;
    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the implementation
     * passes 0.
     */
    protected ListItemHistoryStationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Setters are abstract so the subclass can mark its dirty bits and request a rebind; the
     * getters only return the stored value.
     */
    public abstract void setInfo(@Nullable Station Info);
    @Nullable
    public Station getInfo() {
        return mInfo;
    }
    public abstract void setListener(@Nullable OnItemClickListener Listener);
    @Nullable
    public OnItemClickListener getListener() {
        return mListener;
    }
    @NonNull
    public static ListItemHistoryStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemHistoryStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ListItemHistoryStationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_history_station, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemHistoryStationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemHistoryStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must add the root view to a
        // parent itself.
        return (ListItemHistoryStationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_history_station, null, false, component);
    }
    public static ListItemHistoryStationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemHistoryStationBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the binding created matches list_item_history_station before
        // the cast.
        return (ListItemHistoryStationBinding)bind(component, view, R.layout.list_item_history_station);
    }
}
