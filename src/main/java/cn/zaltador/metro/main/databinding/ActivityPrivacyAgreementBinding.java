/*
 * Abstract data binding for the activity_privacy_agreement layout. Its static methods either
 * inflate that layout or wrap an already inflated view, and in both cases hand the work to
 * ViewDataBinding. The forms without a component argument fetch DataBindingUtil's default
 * component and pass it to the matching deprecated form. The five view fields are final and set
 * once in the constructor, so a binding always points at the same views.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Binding of the privacy screen (activity_privacy_agreement): back button and four item_common rows
 * (user agreement, privacy policy, permission notes, personalised ads) whose roots
 * PrivacyAgreementActivity listens on.
 */
public abstract class ActivityPrivacyAgreementBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Included row bindings, not plain views: text and the row's root are reached through each
   * ItemCommonBinding.
   */
  @NonNull
  public final ItemCommonBinding vgPermissionToIllustrate;

  @NonNull
  public final ItemCommonBinding vgPersonalAds;

  @NonNull
  public final ItemCommonBinding vgPrivacyPolicy;

  @NonNull
  public final ItemCommonBinding vgUserAgreement;

  /**
   * _localFieldCount is how many local fields the base class observes; the concrete subclass
   * passes 4, one per included row.
   */
  protected ActivityPrivacyAgreementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivBack, ItemCommonBinding vgPermissionToIllustrate,
      ItemCommonBinding vgPersonalAds, ItemCommonBinding vgPrivacyPolicy,
      ItemCommonBinding vgUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.vgPermissionToIllustrate = vgPermissionToIllustrate;
    this.vgPersonalAds = vgPersonalAds;
    this.vgPrivacyPolicy = vgPrivacyPolicy;
    this.vgUserAgreement = vgUserAgreement;
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A default component that is null is passed on as is; the Object-typed parameter accepts it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<ActivityPrivacyAgreementBinding>inflateInternal(inflater, R.layout.activity_privacy_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is neither attached nor given parent layout parameters.
    return ViewDataBinding.<ActivityPrivacyAgreementBinding>inflateInternal(inflater, R.layout.activity_privacy_agreement, null, false, component);
  }

  public static ActivityPrivacyAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacyAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_privacy_agreement tree; the base
    // bind looks up the binding by that layout id.
    return (ActivityPrivacyAgreementBinding)bind(component, view, R.layout.activity_privacy_agreement);
  }
}
