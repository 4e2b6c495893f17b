/*
 * Abstract data binding for dialog_app_agreement_alert, holding four text views as final fields
 * set once in the constructor. The inflate helpers build the layout, and bind wraps an existing
 * root. The forms without a component fetch DataBindingUtil's default component and delegate to
 * the deprecated forms, which pass R.layout.dialog_app_agreement_alert to ViewDataBinding.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Binding of the privacy agreement dialog (dialog_app_agreement_alert): title, the agreement text with
 * its links, and the two buttons, all filled by AgreementDialog.
 */
public abstract class DialogAppAgreementAlertBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * _localFieldCount is the number of observed local fields; the concrete subclass passes 0.
   */
  protected DialogAppAgreementAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnLeft, AppCompatTextView btnRight,
      AppCompatTextView tvContent, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogAppAgreementAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogAppAgreementAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogAppAgreementAlertBinding>inflateInternal(inflater, R.layout.dialog_app_agreement_alert, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAppAgreementAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAppAgreementAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is neither attached nor given parent layout parameters.
    return ViewDataBinding.<DialogAppAgreementAlertBinding>inflateInternal(inflater, R.layout.dialog_app_agreement_alert, null, false, component);
  }

  public static DialogAppAgreementAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppAgreementAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of this layout, because the lookup is keyed
    // by its layout id.
    return (DialogAppAgreementAlertBinding)bind(component, view, R.layout.dialog_app_agreement_alert);
  }
}
