/*
 * Declares the view handles and the view-model slot for the walking-navigation layout, plus the
 * static entry points that build a binding for it. Each public final field holds the view that the
 * subclass constructor passes in, so all sixteen are fixed once the binding exists. mVm is marked
 * @Bindable and read through getVm, while setVm is left to the subclass. The inflate overloads
 * inflate R.layout.activity_walking_navigation, and bind attaches to an already inflated view; the
 * overloads without a component argument pass DataBindingUtil's default component.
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

public abstract class ActivityWalkingNavigationBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iVRefresh;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvClose;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDistance;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvLineName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPrompt;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvRefresh;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvStationName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTime;
    @NonNull
    public final com.baidu.mapapi.map.MapView vMapView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vgNoData;
    @NonNull
    public final android.widget.FrameLayout vgRefresh;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vgTop;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView walkIv;
    /**
     * Holds the current view model; subclasses write it in setVm, and getVm returns it, null until
     * set.
     */
    @Bindable
    protected cn.zaltador.metro.main.ui.activity.WalkingNavigationVm mVm;

    /**
     * _localFieldCount tells the base class how many observables the subclass will register. The
     * views are stored exactly as given, so a subclass must pass them in this parameter order.
     */
    protected ActivityWalkingNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
        , androidx.appcompat.widget.AppCompatImageView iVRefresh
        , androidx.appcompat.widget.AppCompatImageView ivBack
        , android.widget.ImageView ivIcon
        , androidx.appcompat.widget.AppCompatTextView tvClose
        , androidx.appcompat.widget.AppCompatTextView tvDistance
        , androidx.appcompat.widget.AppCompatTextView tvLineName
        , androidx.appcompat.widget.AppCompatTextView tvPrompt
        , androidx.appcompat.widget.AppCompatTextView tvRefresh
        , androidx.appcompat.widget.AppCompatTextView tvStationName
        , androidx.appcompat.widget.AppCompatTextView tvTime
        , com.baidu.mapapi.map.MapView vMapView
        , androidx.constraintlayout.widget.ConstraintLayout vgNoData
        , android.widget.FrameLayout vgRefresh
        , androidx.constraintlayout.widget.ConstraintLayout vgTop
        , androidx.appcompat.widget.AppCompatImageView walkIv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.iVRefresh = iVRefresh;
        this.ivBack = ivBack;
        this.ivIcon = ivIcon;
        this.tvClose = tvClose;
        this.tvDistance = tvDistance;
        this.tvLineName = tvLineName;
        this.tvPrompt = tvPrompt;
        this.tvRefresh = tvRefresh;
        this.tvStationName = tvStationName;
        this.tvTime = tvTime;
        this.vMapView = vMapView;
        this.vgNoData = vgNoData;
        this.vgRefresh = vgRefresh;
        this.vgTop = vgTop;
        this.walkIv = walkIv;
    }
    /**
     * Each subclass decides whether storing a new vm also schedules a rebind.
     */
    public abstract void setVm(@Nullable cn.zaltador.metro.main.ui.activity.WalkingNavigationVm Vm);
    @Nullable
    public cn.zaltador.metro.main.ui.activity.WalkingNavigationVm getVm() {
        return mVm;
    }
    @NonNull
    public static ActivityWalkingNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityWalkingNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the fixed layout id, so the binding is always built for
        // activity_walking_navigation, whatever the caller inflates into.
        return ViewDataBinding.<ActivityWalkingNavigationBinding>inflateInternal(inflater, R.layout.activity_walking_navigation, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWalkingNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityWalkingNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityWalkingNavigationBinding>inflateInternal(inflater, R.layout.activity_walking_navigation, null, false, component);
    }
    /**
     * Binds an existing view instead of inflating; the view is expected to be the root of this
     * layout.
     */
    public static ActivityWalkingNavigationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWalkingNavigationBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base class result to this type for the activity_walking_navigation layout id.
        return (ActivityWalkingNavigationBinding)bind(component, view, R.layout.activity_walking_navigation);
    }
}
