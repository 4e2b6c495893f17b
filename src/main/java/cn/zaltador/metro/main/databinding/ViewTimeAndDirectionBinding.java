/*
 * Declares the binding type for the view_time_and_direction layout. It has no bindable variables
 * and exposes eight child views as public final fields that callers set directly. The protected
 * constructor stores views a subclass has already cast. Static factories either inflate the layout
 * or attach to an existing root view. Each shorter overload supplies DataBindingUtil's default
 * component to its longer twin, which casts the result of ViewDataBinding's shared routine to this
 * type.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ViewTimeAndDirectionBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvEndStationName;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvEndTime;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNextStationName;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvStartTime;

    @NonNull
    public final android.view.View vLine;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat vgLeft;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat vgNext;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat vgTime;

    /**
     * The view parameters come in alphabetical field order, not layout order, so a subclass must
     * place each slot of its bindings array in the matching position.
     */
    protected ViewTimeAndDirectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView tvEndStationName, androidx.appcompat.widget.AppCompatTextView tvEndTime, androidx.appcompat.widget.AppCompatTextView tvNextStationName, androidx.appcompat.widget.AppCompatTextView tvStartTime, android.view.View vLine, androidx.appcompat.widget.LinearLayoutCompat vgLeft, androidx.appcompat.widget.LinearLayoutCompat vgNext, androidx.appcompat.widget.LinearLayoutCompat vgTime) {
        // The local field count is forwarded unchanged; the implementing class passes 0 because it
        // observes nothing.
        super(_bindingComponent, _root, _localFieldCount
            );
        this.tvEndStationName = tvEndStationName;
        this.tvEndTime = tvEndTime;
        this.tvNextStationName = tvNextStationName;
        this.tvStartTime = tvStartTime;
        this.vLine = vLine;
        this.vgLeft = vgLeft;
        this.vgNext = vgNext;
        this.vgTime = vgTime;
    }

    @NonNull
    public static ViewTimeAndDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewTimeAndDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root, so the binding's root view is
        // already attached on return.
        return (ViewTimeAndDirectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_time_and_direction, root, attachToRoot, component);
    }

    @NonNull
    public static ViewTimeAndDirectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewTimeAndDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false leaves the inflated view detached, for the caller to add later.
        return (ViewTimeAndDirectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_time_and_direction, null, false, component);
    }

    public static ViewTimeAndDirectionBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewTimeAndDirectionBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a view_time_and_direction layout for the cast to succeed.
        return (ViewTimeAndDirectionBinding)bind(component, view, R.layout.view_time_and_direction);
    }
}
