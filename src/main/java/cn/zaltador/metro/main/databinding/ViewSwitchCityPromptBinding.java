/*
 * Declares the binding type for the view_switch_city_prompt layout. It holds a City and an
 * OnItemClickListener as bindable state, and leaves their setters to a subclass that must schedule
 * a rebind. Static factories either inflate the layout or attach to a view that is already
 * inflated. Each shorter factory passes DataBindingUtil's default component to its
 * component-taking twin, which casts the result of ViewDataBinding's shared inflate or bind
 * routine to this type.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.OnItemClickListener;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.model.City;

public abstract class ViewSwitchCityPromptBinding extends ViewDataBinding {

    /**
     * Listener whose callbacks receive the current City and the clicked view; the implementing
     * class reads it at the moment of a click.
     */
    @Bindable
    protected OnItemClickListener mListener;

    /**
     * City whose name the implementing class formats into the prompt's two texts.
     */
    @Bindable
    protected City mInfo;

    protected ViewSwitchCityPromptBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }

    public abstract void setListener(OnItemClickListener listener);

    public OnItemClickListener getListener() {
        return mListener;
    }

    public abstract void setInfo(City info);

    public City getInfo() {
        return mInfo;
    }

    @NonNull
    public static ViewSwitchCityPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewSwitchCityPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewSwitchCityPromptBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_switch_city_prompt, root, attachToRoot, component);
    }

    @NonNull
    public static ViewSwitchCityPromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewSwitchCityPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated view is detached and gets no parent
        // layout parameters.
        return (ViewSwitchCityPromptBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_switch_city_prompt, null, false, component);
    }

    public static ViewSwitchCityPromptBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewSwitchCityPromptBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of the base bind for view_switch_city_prompt, so view must be the root
        // of that layout.
        return (ViewSwitchCityPromptBinding)bind(component, view, R.layout.view_switch_city_prompt);
    }
}
