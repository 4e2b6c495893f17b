/*
 * Declares the binding type for the "report new line" row. It exposes two LinearLayoutCompat
 * views, vgContainer and vgReportNewLine, plus a bindable info string, position and item-click
 * listener. The setters are abstract and the getters return the stored fields. The inflate and
 * bind factories all resolve to R.layout.list_item_station_report_new_line, with the overloads
 * that take no component passing the default one.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;

public abstract class ListItemStationReportNewLineBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected String mInfo;
    /**
     * In ListItemStationReportNewLineBindingImpl this is only stored by setPosition and returned
     * by getPosition; no view or click reads it.
     */
    @Bindable
    protected int mPosition;
    /**
     * The click handler reads this field at the moment of the click, not at bind time.
     */
    @Bindable
    protected OnItemClickListener mListener;
    /**
     * The row's root view, slot 0 in the bindings array.
     */
    @NonNull
    public final LinearLayoutCompat vgContainer;
    /**
     * Reached by its id rather than by a binding expression; the implementation maps that id to
     * slot 2.
     */
    @NonNull
    public final LinearLayoutCompat vgReportNewLine;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the implementation
     * passes 0.
     */
    protected ListItemStationReportNewLineBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull LinearLayoutCompat vgContainer,
        @NonNull LinearLayoutCompat vgReportNewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vgContainer = vgContainer;
        this.vgReportNewLine = vgReportNewLine;
    }
    public abstract void setInfo(@Nullable String Info);
    /**
     * A primitive int, so implementations called through setVariable need a non-null Integer.
     */
    public abstract void setPosition(int Position);
    public abstract void setListener(@Nullable OnItemClickListener Listener);

    @Nullable
    public String getInfo() {
        return mInfo;
    }
    public int getPosition() {
        return mPosition;
    }
    @Nullable
    public OnItemClickListener getListener() {
        return mListener;
    }
    @NonNull
    public static ListItemStationReportNewLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemStationReportNewLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ListItemStationReportNewLineBinding>inflateInternal(inflater, R.layout.list_item_station_report_new_line, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemStationReportNewLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemStationReportNewLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is inflated detached and without parent layout
        // parameters.
        return ViewDataBinding.<ListItemStationReportNewLineBinding>inflateInternal(inflater, R.layout.list_item_station_report_new_line, null, false, component);
    }
    public static ListItemStationReportNewLineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemStationReportNewLineBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout; the cast assumes the binding returned
        // for that layout is this type.
        return (ListItemStationReportNewLineBinding)bind(component, view, R.layout.list_item_station_report_new_line);
    }
}
