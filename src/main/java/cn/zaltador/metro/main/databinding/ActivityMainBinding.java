/*
 * Declares the typed handle to the main activity's view tree. It holds final fields for the named
 * views of R.layout.activity_main, the nested binding of the included city prompt, and a bindable
 * MainVm slot. The static inflate overloads inflate that layout and bind it in one step, while
 * bind attaches to a view already inflated from it. Overloads without a component fall back to
 * DataBindingUtil's default component. ActivityMainBindingImpl fills the fields by handing the
 * located views to this class's constructor in its declared parameter order.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cn.zaltador.metro.main.MainVm;
import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.widget.MessageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Abstract because setVm is left to ActivityMainBindingImpl, which also owns the dirty-flag
 * tracking and executeBindings.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor and marked non-null, so it can be used right
   * after inflate or bind without a null check.
   */
  @NonNull
  public final AppCompatImageView ivArrowLong;

  @NonNull
  public final AppCompatImageView ivClosePlan;

  @NonNull
  public final AppCompatImageView ivCloseTopTitle;

  @NonNull
  public final AppCompatImageView ivExchange;

  @NonNull
  public final AppCompatImageView ivFacilityPattern;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivMsg;

  @NonNull
  public final AppCompatImageView ivMsgPrompt;

  @NonNull
  public final AppCompatImageView ivOpenMiniProgram;

  @NonNull
  public final AppCompatImageView ivShowMoreRecords;

  @NonNull
  public final AppCompatImageView ivTransferFacilityPattern;

  @NonNull
  public final AppCompatImageView ivTransferRecord;

  @NonNull
  public final LinearLayoutCompat layoutNotPlan;

  @NonNull
  public final ProgressBar pbSearchPlan;

  @NonNull
  public final SimpleDraweeView sdvCityIcon;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvDefaultPage;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final AppCompatTextView tvPlanEnd;

  @NonNull
  public final AppCompatTextView tvPlanStart;

  @NonNull
  public final TextView tvPlanningMap;

  @NonNull
  public final TextView tvSelectTimeOnMain;

  @NonNull
  public final TextView tvSelectTimeOnTransfer;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTransferEnd;

  @NonNull
  public final AppCompatTextView tvTransferRemoveFacility;

  @NonNull
  public final TextView tvTransferStart;

  /**
   * Field names are camel-cased from view ids, so R.id.tv_updatePrompts becomes tvUpdatePrompts
   * and R.id.iv_closeTopTitle becomes ivCloseTopTitle; search the layout by the id form.
   */
  @NonNull
  public final TextView tvUpdatePrompts;

  @NonNull
  public final MessageView vMessage;

  @NonNull
  public final CardView vgAd;

  @NonNull
  public final CoordinatorLayout vgBottomContainer;

  @NonNull
  public final ConstraintLayout vgBottomSheetBehavior;

  @NonNull
  public final LinearLayoutCompat vgChooseCity;

  /**
   * Not a View but the nested binding of the included view_switch_city_prompt layout; its views
   * are reached through its own fields, and its invalidation, rebinding and lifecycle owner follow
   * this binding's.
   */
  @NonNull
  public final ViewSwitchCityPromptBinding vgCurrentLocationCity;

  @NonNull
  public final LinearLayoutCompat vgFacilityStatus;

  @NonNull
  public final ConstraintLayout vgInputStartAndEnd;

  @NonNull
  public final LinearLayout vgLineAndStation;

  /**
   * Holds the root of the inflated tree, which ActivityMainBindingImpl takes from slot 0 of the
   * mapped array.
   */
  @NonNull
  public final ConstraintLayout vgMainContainer;

  @NonNull
  public final FrameLayout vgMetroMap;

  /**
   * vgMoreAndCityList, vgTitle and vgTransfer receive the status bar adapters in
   * ActivityMainBindingImpl.executeBindings, and only on a full invalidation.
   */
  @NonNull
  public final LinearLayoutCompat vgMoreAndCityList;

  @NonNull
  public final ConstraintLayout vgMsg;

  @NonNull
  public final LinearLayout vgSelectStartOrEnd;

  @NonNull
  public final ConstraintLayout vgSelectStartOrEndBSB;

  @NonNull
  public final SlidingTabLayout vgTab;

  @NonNull
  public final ConstraintLayout vgTabContainer;

  @NonNull
  public final ConstraintLayout vgTitle;

  @NonNull
  public final CoordinatorLayout vgTransfer;

  @NonNull
  public final LinearLayoutCompat vgTransferBSB;

  @NonNull
  public final ConstraintLayout vgTransferFacilityBtn;

  @NonNull
  public final ConstraintLayout vgTransferRecord;

  /**
   * Slot 1 in the include table: the view that contains the include whose binding lands in
   * vgCurrentLocationCity.
   */
  @NonNull
  public final ConstraintLayout vgWidget;

  @NonNull
  public final ViewPager vp;

  /**
   * Written only by setVm and read by getVm; ActivityMainBindingImpl stores it without marking
   * anything dirty, and no binding expression reads it.
   */
  @Bindable
  protected MainVm mVm;

  /**
   * The views arrive already located and cast. ActivityMainBindingImpl passes array slots
   * positionally, so reordering a parameter without matching that call misassigns same-typed
   * fields or fails a cast.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivArrowLong, AppCompatImageView ivClosePlan,
      AppCompatImageView ivCloseTopTitle, AppCompatImageView ivExchange,
      AppCompatImageView ivFacilityPattern, AppCompatImageView ivLocation,
      AppCompatImageView ivMore, AppCompatImageView ivMsg, AppCompatImageView ivMsgPrompt,
      AppCompatImageView ivOpenMiniProgram, AppCompatImageView ivShowMoreRecords,
      AppCompatImageView ivTransferFacilityPattern, AppCompatImageView ivTransferRecord,
      LinearLayoutCompat layoutNotPlan, ProgressBar pbSearchPlan, SimpleDraweeView sdvCityIcon,
      TextView tvCityName, TextView tvDefaultPage, TextView tvEnd,
      AppCompatTextView tvPlanEnd, AppCompatTextView tvPlanStart, TextView tvPlanningMap,
      TextView tvSelectTimeOnMain, TextView tvSelectTimeOnTransfer, AppCompatTextView tvShare,
      TextView tvStart, TextView tvTransferEnd, AppCompatTextView tvTransferRemoveFacility,
      TextView tvTransferStart, TextView tvUpdatePrompts, MessageView vMessage, CardView vgAd,
      CoordinatorLayout vgBottomContainer, ConstraintLayout vgBottomSheetBehavior,
      LinearLayoutCompat vgChooseCity, ViewSwitchCityPromptBinding vgCurrentLocationCity,
      LinearLayoutCompat vgFacilityStatus, ConstraintLayout vgInputStartAndEnd,
      LinearLayout vgLineAndStation, ConstraintLayout vgMainContainer, FrameLayout vgMetroMap,
      LinearLayoutCompat vgMoreAndCityList, ConstraintLayout vgMsg, LinearLayout vgSelectStartOrEnd,
      ConstraintLayout vgSelectStartOrEndBSB, SlidingTabLayout vgTab,
      ConstraintLayout vgTabContainer, ConstraintLayout vgTitle, CoordinatorLayout vgTransfer,
      LinearLayoutCompat vgTransferBSB, ConstraintLayout vgTransferFacilityBtn,
      ConstraintLayout vgTransferRecord, ConstraintLayout vgWidget, ViewPager vp) {
    // _localFieldCount sizes the base class's table of observed fields; ActivityMainBindingImpl
    // passes 1, for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrowLong = ivArrowLong;
    this.ivClosePlan = ivClosePlan;
    this.ivCloseTopTitle = ivCloseTopTitle;
    this.ivExchange = ivExchange;
    this.ivFacilityPattern = ivFacilityPattern;
    this.ivLocation = ivLocation;
    this.ivMore = ivMore;
    this.ivMsg = ivMsg;
    this.ivMsgPrompt = ivMsgPrompt;
    this.ivOpenMiniProgram = ivOpenMiniProgram;
    this.ivShowMoreRecords = ivShowMoreRecords;
    this.ivTransferFacilityPattern = ivTransferFacilityPattern;
    this.ivTransferRecord = ivTransferRecord;
    this.layoutNotPlan = layoutNotPlan;
    this.pbSearchPlan = pbSearchPlan;
    this.sdvCityIcon = sdvCityIcon;
    this.tvCityName = tvCityName;
    this.tvDefaultPage = tvDefaultPage;
    this.tvEnd = tvEnd;
    this.tvPlanEnd = tvPlanEnd;
    this.tvPlanStart = tvPlanStart;
    this.tvPlanningMap = tvPlanningMap;
    this.tvSelectTimeOnMain = tvSelectTimeOnMain;
    this.tvSelectTimeOnTransfer = tvSelectTimeOnTransfer;
    this.tvShare = tvShare;
    this.tvStart = tvStart;
    this.tvTransferEnd = tvTransferEnd;
    this.tvTransferRemoveFacility = tvTransferRemoveFacility;
    this.tvTransferStart = tvTransferStart;
    this.tvUpdatePrompts = tvUpdatePrompts;
    this.vMessage = vMessage;
    this.vgAd = vgAd;
    this.vgBottomContainer = vgBottomContainer;
    this.vgBottomSheetBehavior = vgBottomSheetBehavior;
    this.vgChooseCity = vgChooseCity;
    this.vgCurrentLocationCity = vgCurrentLocationCity;
    this.vgFacilityStatus = vgFacilityStatus;
    this.vgInputStartAndEnd = vgInputStartAndEnd;
    this.vgLineAndStation = vgLineAndStation;
    this.vgMainContainer = vgMainContainer;
    this.vgMetroMap = vgMetroMap;
    this.vgMoreAndCityList = vgMoreAndCityList;
    this.vgMsg = vgMsg;
    this.vgSelectStartOrEnd = vgSelectStartOrEnd;
    this.vgSelectStartOrEndBSB = vgSelectStartOrEndBSB;
    this.vgTab = vgTab;
    this.vgTabContainer = vgTabContainer;
    this.vgTitle = vgTitle;
    this.vgTransfer = vgTransfer;
    this.vgTransferBSB = vgTransferBSB;
    this.vgTransferFacilityBtn = vgTransferFacilityBtn;
    this.vgTransferRecord = vgTransferRecord;
    this.vgWidget = vgWidget;
    this.vp = vp;
  }

  public abstract void setVm(@Nullable MainVm vm);

  @Nullable
  public MainVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main through DataBindingUtil and returns the
    // binding for its root, typed by the explicit type argument.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes root null and attachToRoot false, the same as the parentless overload.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed on R.layout.activity_main, so view should be the root of that layout;
    // the cast narrows the base-typed result.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
