/*
 * Declares the binding for an empty-state row with a prompt text and two action texts, change city
 * and feedback, bound to a String and an OnItemClickListener. It holds the three TextViews as
 * final non-null fields and leaves both setters abstract for a subclass. Static inflate and bind
 * overloads inflate or attach list_item_empty_feedback_and_chang_city and cast to this type, using
 * DataBindingUtil's default component when none is passed.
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

public abstract class ListItemEmptyFeedbackAndChangCityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvChangeCity;
    @NonNull
    public final android.widget.TextView tvFeedback;
    @NonNull
    public final android.widget.TextView tvPrompt;

    /**
     * Here info is a plain String rather than a model object.
     */
    @Bindable
    protected java.lang.String mInfo;
    /**
     * Listener calls are left to the implementing class; this class only stores the reference.
     */
    @Bindable
    protected cn.zaltador.metro.main.OnItemClickListener mListener;


    /**
     * The three views are assigned once and never replaced.
     */
    protected ListItemEmptyFeedbackAndChangCityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvChangeCity, android.widget.TextView tvFeedback, android.widget.TextView tvPrompt
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvChangeCity = tvChangeCity;
        this.tvFeedback = tvFeedback;
        this.tvPrompt = tvPrompt;
    }
    /**
     * Implementations are expected to mark the value dirty and request a rebind, not just store
     * it.
     */
    public abstract void setInfo(@Nullable java.lang.String Info);
    @Nullable
    public java.lang.String getInfo() {
        return mInfo;
    }
    /**
     * Passing null is allowed by the annotation.
     */
    public abstract void setListener(@Nullable cn.zaltador.metro.main.OnItemClickListener Listener);
    @Nullable
    public cn.zaltador.metro.main.OnItemClickListener getListener() {
        return mListener;
    }
    @NonNull
    public static ListItemEmptyFeedbackAndChangCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEmptyFeedbackAndChangCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true, the row is added to root.
        return (ListItemEmptyFeedbackAndChangCityBinding)ViewDataBinding.inflateInternal(inflater, cn.zaltador.metro.main.R.layout.list_item_empty_feedback_and_chang_city, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemEmptyFeedbackAndChangCityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEmptyFeedbackAndChangCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the view stays detached.
        return (ListItemEmptyFeedbackAndChangCityBinding)ViewDataBinding.inflateInternal(inflater, cn.zaltador.metro.main.R.layout.list_item_empty_feedback_and_chang_city, null, false, component);
    }
    @NonNull
    public static ListItemEmptyFeedbackAndChangCityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEmptyFeedbackAndChangCityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout.
        return (ListItemEmptyFeedbackAndChangCityBinding)bind(component, view, cn.zaltador.metro.main.R.layout.list_item_empty_feedback_and_chang_city);
    }
}
