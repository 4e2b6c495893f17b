/*
 * Declares the typed view fields and the view model slot for the activity_more layout, along with
 * static factories that inflate or bind that layout. The concrete subclass passes the resolved
 * views into the protected constructor, which stores them in public final fields. Eight of those
 * fields are nested ItemCommonBinding rows rather than plain views. Callers get an instance
 * through inflate or bind, which route through ViewDataBinding with either the default component
 * or a given one, and then supply the view model with setVm.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ActivityMoreBinding extends ViewDataBinding {

    /**
     * localFieldCount is the number of observable slots the subclass will register; the subclass
     * passes 10.
     */
    protected ActivityMoreBinding(@Nullable Object bindingComponent,
            android.view.View root, int localFieldCount,
        androidx.appcompat.widget.AppCompatImageView ivBack, androidx.recyclerview.widget.RecyclerView rvAd,
        androidx.recyclerview.widget.RecyclerView rvTextAd,
        cn.zaltador.metro.main.databinding.ItemCommonBinding vgAbout, androidx.cardview.widget.CardView vgAd,
        cn.zaltador.metro.main.databinding.ItemCommonBinding vgAgreement, androidx.cardview.widget.CardView vgBottomAd,
        cn.zaltador.metro.main.databinding.ItemCommonBinding vgClearCache,
        cn.zaltador.metro.main.databinding.ItemCommonBinding vgCollection,
        cn.zaltador.metro.main.databinding.ItemCommonBinding vgFeedback,
        cn.zaltador.metro.main.databinding.ItemCommonBinding vgPersonalList,
        cn.zaltador.metro.main.databinding.ItemCommonBinding vgSDKList,
        cn.zaltador.metro.main.databinding.ItemCommonBinding vgSetting) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.rvAd = rvAd;
        this.rvTextAd = rvTextAd;
        this.vgAbout = vgAbout;
        this.vgAd = vgAd;
        this.vgAgreement = vgAgreement;
        this.vgBottomAd = vgBottomAd;
        this.vgClearCache = vgClearCache;
        this.vgCollection = vgCollection;
        this.vgFeedback = vgFeedback;
        this.vgPersonalList = vgPersonalList;
        this.vgSDKList = vgSDKList;
        this.vgSetting = vgSetting;
    }
    /**
     * Implemented by the subclass, which stores the model, marks it dirty, notifies its property
     * id and requests a rebind.
     */
    public abstract void setVm(@Nullable cn.zaltador.metro.main.ui.activity.MoreVm Vm);
    @Nullable
    public cn.zaltador.metro.main.ui.activity.MoreVm getVm() {
        return mVm;
    }

    @Bindable
    protected cn.zaltador.metro.main.ui.activity.MoreVm mVm;
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    public final androidx.recyclerview.widget.RecyclerView rvAd;
    public final androidx.recyclerview.widget.RecyclerView rvTextAd;
    public final cn.zaltador.metro.main.databinding.ItemCommonBinding vgAbout;
    public final androidx.cardview.widget.CardView vgAd;
    public final cn.zaltador.metro.main.databinding.ItemCommonBinding vgAgreement;
    public final androidx.cardview.widget.CardView vgBottomAd;
    public final cn.zaltador.metro.main.databinding.ItemCommonBinding vgClearCache;
    public final cn.zaltador.metro.main.databinding.ItemCommonBinding vgCollection;
    public final cn.zaltador.metro.main.databinding.ItemCommonBinding vgFeedback;
    public final cn.zaltador.metro.main.databinding.ItemCommonBinding vgPersonalList;
    public final cn.zaltador.metro.main.databinding.ItemCommonBinding vgSDKList;
    public final cn.zaltador.metro.main.databinding.ItemCommonBinding vgSetting;

    @NonNull
    public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null if none was ever set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_more into root when attachToRoot is true; otherwise root only
        // supplies layout params and the caller adds the view.
        return (ActivityMoreBinding)inflateInternal(inflater, R.layout.activity_more, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root gets no layout params from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null root and false means the layout is neither attached nor given parent layout
        // params.
        return (ActivityMoreBinding)inflateInternal(inflater, R.layout.activity_more, null, false, component);
    }
    public static ActivityMoreBinding bind(@NonNull android.view.View view) {
        // Binds a view already inflated from activity_more, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMoreBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds against R.layout.activity_more and casts the resulting binding to this type.
        return (ActivityMoreBinding)bind(component, view, R.layout.activity_more);
    }
}
