/*
 * View binding for bottom_sheet_select_date_time, with no dirty tracking. inflate creates the tree
 * and bind looks up the six required children by id, then returns a binding that wraps them with
 * the root. The lookups run in a fixed order; the first one that finds nothing leaves the labelled
 * block. That id's resource name then goes into a NullPointerException, so a layout missing any of
 * the six views fails at bind time rather than at first use.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.widget.WheelView;

/**
 * View binding of bottom_sheet_select_date_time, the departure time sheet: the close and "leave now"
 * buttons, the date, hour and minute wheels and the confirm button.
 */
public final class BottomSheetSelectDateTimeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final AppCompatTextView btnStart;

  @NonNull
  public final WheelView wvDate;

  @NonNull
  public final WheelView wvHour;

  @NonNull
  public final WheelView wvMinute;

  private BottomSheetSelectDateTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnClose, @NonNull AppCompatTextView btnConfirm,
      @NonNull AppCompatTextView btnStart, @NonNull WheelView wvDate, @NonNull WheelView wvHour,
      @NonNull WheelView wvMinute) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.btnStart = btnStart;
    this.wvDate = wvDate;
    this.wvHour = wvHour;
    this.wvMinute = wvMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so inflate returns the layout's own root
    // and bind receives that root. It is added to parent afterwards only on request. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_select_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectDateTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out while id still holds the id that was not found. For example, a
    // layout without wvHour leaves id = R.id.wvHour, and the exception names that resource.
    missingId: {
      id = R.id.btnClose;
      AppCompatTextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnStart;
      AppCompatTextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.wvDate;
      WheelView wvDate = ViewBindings.findChildViewById(rootView, id);
      if (wvDate == null) {
        break missingId;
      }

      id = R.id.wvHour;
      WheelView wvHour = ViewBindings.findChildViewById(rootView, id);
      if (wvHour == null) {
        break missingId;
      }

      id = R.id.wvMinute;
      WheelView wvMinute = ViewBindings.findChildViewById(rootView, id);
      if (wvMinute == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetSelectDateTimeBinding((ConstraintLayout) rootView, btnClose,
          btnConfirm, btnStart, wvDate, wvHour, wvMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
