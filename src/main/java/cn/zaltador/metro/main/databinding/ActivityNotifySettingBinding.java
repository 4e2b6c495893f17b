/*
 * Gives typed access to the five views of the activity_notify_setting layout, including the
 * notification switch and two radio buttons. It creates the binding by inflating that layout or by
 * binding a view already inflated from it. The overloads that take a component call
 * ViewDataBinding.inflateInternal with this layout's id. The others supply DataBindingUtil's
 * default component first, and bind handles an existing view. A concrete subclass fills the fields
 * through the protected constructor.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Binding of the notification settings screen (activity_notify_setting): the message notification
 * switch and the radio group choosing the networks that data updates may use.
 */
public abstract class ActivityNotifySettingBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once, from a slot the concrete subclass casts out of
   * its view map.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final SwitchCompat switchNotify;

  /**
   * The constructor takes the radio buttons in this field order, not in the subclass's slot order,
   * where wifiRb is slot 4 and this one slot 5.
   */
  @NonNull
  public final RadioButton wifiAndMobileRb;

  @NonNull
  public final RadioButton wifiRb;

  protected ActivityNotifySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivBack, RadioGroup rg, SwitchCompat switchNotify,
      RadioButton wifiAndMobileRb, RadioButton wifiRb) {
    // The subclass passes 0 here, so no observable fields are watched for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rg = rg;
    this.switchNotify = switchNotify;
    this.wifiAndMobileRb = wifiAndMobileRb;
    this.wifiRb = wifiRb;
  }

  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, null unless set by the app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated views to root; false only borrows root's layout params.
    return ViewDataBinding.<ActivityNotifySettingBinding>inflateInternal(inflater, R.layout.activity_notify_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller is responsible for attaching the returned root.
    return ViewDataBinding.<ActivityNotifySettingBinding>inflateInternal(inflater, R.layout.activity_notify_setting, null, false, component);
  }

  public static ActivityNotifySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotifySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding is resolved with activity_notify_setting's layout id.
    return (ActivityNotifySettingBinding)bind(component, view, R.layout.activity_notify_setting);
  }
}
