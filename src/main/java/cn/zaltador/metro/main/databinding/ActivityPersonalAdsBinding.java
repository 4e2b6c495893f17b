/*
 * Exposes the back button and the switch of the activity_personal_ads layout and creates the
 * binding by inflating that layout or binding a view already inflated from it. The
 * component-taking overloads pass R.layout.activity_personal_ads to
 * ViewDataBinding.inflateInternal. The shorter ones add DataBindingUtil's default component, and
 * bind covers an existing view. The concrete subclass supplies both views through the protected
 * constructor.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Binding of the personalised ads screen (activity_personal_ads): back button and the switch that
 * PersonalAdsActivity reads and stores.
 */
public abstract class ActivityPersonalAdsBinding extends ViewDataBinding {
  /**
   * Both view fields are final and set once by the subclass, so they are non-null after
   * construction.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final SwitchCompat switchView;

  protected ActivityPersonalAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, SwitchCompat switchView) {
    // The subclass passes 0 local fields, so the base class observes nothing for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.switchView = switchView;
  }

  @NonNull
  public static ActivityPersonalAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityPersonalAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false uses root only for layout params.
    return ViewDataBinding.<ActivityPersonalAdsBinding>inflateInternal(inflater, R.layout.activity_personal_ads, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root and it gets no parent layout
    // params.
    return ViewDataBinding.<ActivityPersonalAdsBinding>inflateInternal(inflater, R.layout.activity_personal_ads, null, false, component);
  }

  public static ActivityPersonalAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the binding is looked up by activity_personal_ads's layout id.
    return (ActivityPersonalAdsBinding)bind(component, view, R.layout.activity_personal_ads);
  }
}
