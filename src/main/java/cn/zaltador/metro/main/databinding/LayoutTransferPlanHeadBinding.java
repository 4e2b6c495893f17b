/*
 * Exposes the views of the transfer plan header layout (layout_transfer_plan_head) as typed final
 * fields, and offers static entry points that either inflate that layout or attach to a view that
 * is already inflated. Each inflate or bind overload without a component argument fetches
 * DataBindingUtil's default component. It then forwards to the deprecated overload that takes one,
 * which hands off to ViewDataBinding with this layout's resource id. The concrete subclass,
 * LayoutTransferPlanHeadBindingImpl, locates the views and passes them up through the protected
 * constructor, so the fields are set once and never change.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import com.google.android.material.chip.ChipGroup;

/**
 * Abstract so callers see only the view fields; the object that inflate or bind returns is a
 * subclass instance that the data binding library creates for this layout id.
 */
public abstract class LayoutTransferPlanHeadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView ivHelpful;

  @NonNull
  public final AppCompatImageView ivOpenMiniProgram;

  @NonNull
  public final AppCompatTextView ivUnhelpful;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final AppCompatTextView tvHour;

  @NonNull
  public final AppCompatTextView tvHourUnit;

  @NonNull
  public final AppCompatTextView tvMinute;

  @NonNull
  public final AppCompatTextView tvMinuteUnit;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceTitle;

  @NonNull
  public final AppCompatTextView tvPriceUnit;

  @NonNull
  public final AppCompatTextView tvStationCount;

  @NonNull
  public final AppCompatTextView tvStationCountTitle;

  @NonNull
  public final AppCompatTextView tvStationCountUnit;

  @NonNull
  public final AppCompatTextView tvTimeTitle;

  @NonNull
  public final View vPriceLine;

  @NonNull
  public final LinearLayoutCompat vgCorrect;

  @NonNull
  public final ConstraintLayout vgFeedback;

  @NonNull
  public final LinearLayoutCompat vgPrice;

  @NonNull
  public final LinearLayoutCompat vgStationCount;

  @NonNull
  public final LinearLayoutCompat vgTime;

  @NonNull
  public final ChipGroup vgTransferLines;

  /**
   * Stores each view handed in by the subclass; the argument order must stay in step with the
   * casts in LayoutTransferPlanHeadBindingImpl, which pulls each view from its slot in the mapped
   * bindings array, e.g. ivHelpful from slot 21 and vgTransferLines from slot 2.
   */
  protected LayoutTransferPlanHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView ivHelpful, AppCompatImageView ivOpenMiniProgram,
      AppCompatTextView ivUnhelpful, View line, TextView tvHint, AppCompatTextView tvHour,
      AppCompatTextView tvHourUnit, AppCompatTextView tvMinute, AppCompatTextView tvMinuteUnit,
      AppCompatTextView tvPrice, AppCompatTextView tvPriceTitle, AppCompatTextView tvPriceUnit,
      AppCompatTextView tvStationCount, AppCompatTextView tvStationCountTitle,
      AppCompatTextView tvStationCountUnit, AppCompatTextView tvTimeTitle, View vPriceLine,
      LinearLayoutCompat vgCorrect, ConstraintLayout vgFeedback, LinearLayoutCompat vgPrice,
      LinearLayoutCompat vgStationCount, LinearLayoutCompat vgTime, ChipGroup vgTransferLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHelpful = ivHelpful;
    this.ivOpenMiniProgram = ivOpenMiniProgram;
    this.ivUnhelpful = ivUnhelpful;
    this.line = line;
    this.tvHint = tvHint;
    this.tvHour = tvHour;
    this.tvHourUnit = tvHourUnit;
    this.tvMinute = tvMinute;
    this.tvMinuteUnit = tvMinuteUnit;
    this.tvPrice = tvPrice;
    this.tvPriceTitle = tvPriceTitle;
    this.tvPriceUnit = tvPriceUnit;
    this.tvStationCount = tvStationCount;
    this.tvStationCountTitle = tvStationCountTitle;
    this.tvStationCountUnit = tvStationCountUnit;
    this.tvTimeTitle = tvTimeTitle;
    this.vPriceLine = vPriceLine;
    this.vgCorrect = vgCorrect;
    this.vgFeedback = vgFeedback;
    this.vgPrice = vgPrice;
    this.vgStationCount = vgStationCount;
    this.vgTime = vgTime;
    this.vgTransferLines = vgTransferLines;
  }

  /**
   * With a non-null root and attachToRoot true, the inflated layout is added to root; with false,
   * root only supplies layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static LayoutTransferPlanHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferPlanHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTransferPlanHeadBinding>inflateInternal(inflater, R.layout.layout_transfer_plan_head, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout parameters from a
   * container until it is added somewhere.
   */
  @NonNull
  public static LayoutTransferPlanHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferPlanHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTransferPlanHeadBinding>inflateInternal(inflater, R.layout.layout_transfer_plan_head, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout rather than inflating a new one; the view is
   * expected to be the root of a layout_transfer_plan_head tree.
   */
  @NonNull
  public static LayoutTransferPlanHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTransferPlanHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTransferPlanHeadBinding)bind(component, view, R.layout.layout_transfer_plan_head);
  }
}
