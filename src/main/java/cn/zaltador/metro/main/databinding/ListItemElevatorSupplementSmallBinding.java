/*
 * Declares the small elevator row binding: four non-null view fields plus bindable info and
 * listener fields, with the setters left abstract for a subclass that tracks dirty state. Static
 * inflate overloads inflate list_item_elevator_supplement_small and cast the result to this type,
 * and static bind overloads attach to a view already inflated from that layout. The overloads
 * without a component argument pass DataBindingUtil's default component.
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

public abstract class ListItemElevatorSupplementSmallBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivElevator;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivStatus;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvElevator;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vgContainer;

    /**
     * Meant to be changed only through setInfo, so that a rebind is scheduled. getInfo returns the
     * stored value without binding anything.
     */
    @Bindable
    protected cn.zaltador.metro.main.model.ElevatorInfo mInfo;
    @Bindable
    protected cn.zaltador.metro.main.OnItemClickListener mListener;


    /**
     * The views arrive already located in the inflated layout. They are final and set once, before
     * any binding runs.
     */
    protected ListItemElevatorSupplementSmallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivElevator, androidx.appcompat.widget.AppCompatImageView ivStatus, androidx.appcompat.widget.AppCompatTextView tvElevator, androidx.constraintlayout.widget.ConstraintLayout vgContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivElevator = ivElevator;
        this.ivStatus = ivStatus;
        this.tvElevator = tvElevator;
        this.vgContainer = vgContainer;
    }
    /**
     * Implementations must store the value, mark it dirty and request a rebind; assigning mInfo
     * directly skips the view update.
     */
    public abstract void setInfo(@Nullable cn.zaltador.metro.main.model.ElevatorInfo Info);
    @Nullable
    public cn.zaltador.metro.main.model.ElevatorInfo getInfo() {
        return mInfo;
    }
    public abstract void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener);
    @Nullable
    public cn.zaltador.metro.main.OnItemClickListener getListener() {
        return mListener;
    }
    @NonNull
    public static ListItemElevatorSupplementSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemElevatorSupplementSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only if the layout id resolves to a binding of this type.
        return (ListItemElevatorSupplementSmallBinding)ViewDataBinding.inflateInternal(inflater, cn.zaltador.metro.main.R.layout.list_item_elevator_supplement_small, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemElevatorSupplementSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemElevatorSupplementSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent here, so the view is neither attached nor given layout params from a
        // parent.
        return (ListItemElevatorSupplementSmallBinding)ViewDataBinding.inflateInternal(inflater, cn.zaltador.metro.main.R.layout.list_item_elevator_supplement_small, null, false, component);
    }
    @NonNull
    public static ListItemElevatorSupplementSmallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemElevatorSupplementSmallBinding bind(@NonNull View view, @Nullable Object component) {
        // This is for a view already inflated from this same layout; it reuses the view rather
        // than inflating a new one.
        return (ListItemElevatorSupplementSmallBinding)bind(component, view, cn.zaltador.metro.main.R.layout.list_item_elevator_supplement_small);
    }
}
