/*
 * Abstract base for the facility correction row that holds final references to an address input
 * and three text views, and declares no bindable variables. Every static inflate and bind overload
 * targets R.layout.list_item_facility_correction. The overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one. It
 * declares no setters, so callers fill the views directly through these fields.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ListItemFacilityCorrectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etAddress;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvReport;

  @NonNull
  public final AppCompatTextView tvTitle;

  protected ListItemFacilityCorrectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etAddress, AppCompatTextView tvNote,
      AppCompatTextView tvReport, AppCompatTextView tvTitle) {
    // _localFieldCount is passed straight to ViewDataBinding, which sizes its observable slots
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddress = etAddress;
    this.tvNote = tvNote;
    this.tvReport = tvReport;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ListItemFacilityCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns a new binding whose root is added to root only when attachToRoot is true.
    return ViewDataBinding.<ListItemFacilityCorrectionBinding>inflateInternal(inflater, R.layout.list_item_facility_correction, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFacilityCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row is not attached anywhere.
    return ViewDataBinding.<ListItemFacilityCorrectionBinding>inflateInternal(inflater, R.layout.list_item_facility_correction, null, false, component);
  }

  @NonNull
  public static ListItemFacilityCorrectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFacilityCorrectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (ListItemFacilityCorrectionBinding)bind(component, view, R.layout.list_item_facility_correction);
  }
}
