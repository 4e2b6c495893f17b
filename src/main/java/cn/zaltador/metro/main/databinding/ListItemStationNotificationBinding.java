/*
 * Declares the binding type for the station-notification row layout, holding one bindable String,
 * mInfo. Every inflate and bind factory resolves to R.layout.list_item_station_notification, and
 * the overloads without a component pass DataBindingUtil.getDefaultComponent() to the component
 * versions. setInfo is left to the subclass, which also schedules the view update.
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

import cn.zaltador.metro.main.R;

public abstract class ListItemStationNotificationBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected String mInfo;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks;
     * ListItemStationNotificationBindingImpl passes 0.
     */
    protected ListItemStationNotificationBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the string and request a rebind; getInfo returns whatever was last
     * stored, null before the first call.
     */
    public abstract void setInfo(@Nullable String Info);

    @Nullable
    public String getInfo() {
        return mInfo;
    }
    @NonNull
    public static ListItemStationNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemStationNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new row is added to root; with false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ListItemStationNotificationBinding>inflateInternal(inflater, R.layout.list_item_station_notification, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemStationNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemStationNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no parent layout parameters are applied and the row is not
        // attached anywhere.
        return ViewDataBinding.<ListItemStationNotificationBinding>inflateInternal(inflater, R.layout.list_item_station_notification, null, false, component);
    }
    public static ListItemStationNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemStationNotificationBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from list_item_station_notification; the cast assumes the
        // binding returned for that layout is this type.
        return (ListItemStationNotificationBinding)bind(component, view, R.layout.list_item_station_notification);
    }
}
