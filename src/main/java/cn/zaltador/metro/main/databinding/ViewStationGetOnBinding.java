/*
 * Declares the views of the boarding position layout and the static ways to get a binding for it.
 * Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind, keyed by
 * R.layout.view_station_get_on, which picks the concrete subclass for that layout. The overloads
 * without a component pass in DataBindingUtil's default component.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

/**
 * Binding of the boarding position choice (view_station_get_on): the root is the radio group with
 * the front, middle and rear buttons that StationGetOnView reads and checks.
 */
public abstract class ViewStationGetOnBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbEnd;

  @NonNull
  public final RadioButton rbFront;

  @NonNull
  public final RadioButton rbMid;

  @NonNull
  public final RadioGroup rgStationGetOn;

  /**
   * Only stores the four views. _localFieldCount is passed on to ViewDataBinding, and the concrete
   * subclass passes 0 because it observes no fields.
   */
  protected ViewStationGetOnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbEnd, RadioButton rbFront, RadioButton rbMid, RadioGroup rgStationGetOn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbEnd = rbEnd;
    this.rbFront = rbFront;
    this.rbMid = rbMid;
    this.rgStationGetOn = rgStationGetOn;
  }

  @NonNull
  public static ViewStationGetOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers without their own component go through the same path
    // as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ViewStationGetOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding class to build. The result is typed as
    // this abstract class.
    return ViewDataBinding.<ViewStationGetOnBinding>inflateInternal(inflater, R.layout.view_station_get_on, root, attachToRoot, component);
  }

  @NonNull
  public static ViewStationGetOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the overload below then inflates with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewStationGetOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewStationGetOnBinding>inflateInternal(inflater, R.layout.view_station_get_on, null, false, component);
  }

  public static ViewStationGetOnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStationGetOnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds for a view inflated from view_station_get_on, because the layout id chooses
    // this layout's binding class.
    return (ViewStationGetOnBinding)bind(component, view, R.layout.view_station_get_on);
  }
}
