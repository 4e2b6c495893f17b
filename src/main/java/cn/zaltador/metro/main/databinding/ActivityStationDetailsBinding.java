/*
 * Ties the activity_station_details layout to a StationDetailsVm. It holds the screen's back
 * button, text actions, lists, map view, facility image, tab bar and container groups, so activity
 * code can reach them without lookups. It also keeps the current view model in mVm. Instances come
 * from the static inflate and bind methods, which hand off to ViewDataBinding with either the
 * default or a given component; a concrete subclass implements setVm. A typical order is inflate,
 * use the root view, call setVm, then work with the exposed views.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.activity.StationDetailsVm;

import com.baidu.mapapi.map.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;

public abstract class ActivityStationDetailsBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so it points at a view of this
   * one inflated layout for the binding's whole life.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatImageView ivRelocation;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * rvFacility and rvNotification share a type, so only their constructor position tells them
   * apart.
   */
  @NonNull
  public final RecyclerView rvFacility;

  @NonNull
  public final RecyclerView rvNotification;

  /**
   * sdvFacilityMap is a Fresco SimpleDraweeView; this class only stores the reference and loads no
   * image into it.
   */
  @NonNull
  public final SimpleDraweeView sdvFacilityMap;

  @NonNull
  public final AppCompatTextView tvCollect;

  @NonNull
  public final AppCompatTextView tvExitTitle;

  @NonNull
  public final AppCompatTextView tvFacilityTitle;

  @NonNull
  public final AppCompatTextView tvMistakeReport;

  @NonNull
  public final AppCompatTextView tvRefresh;

  @NonNull
  public final AppCompatTextView tvSetEnd;

  @NonNull
  public final AppCompatTextView tvSetStart;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvStationName;

  /**
   * vMapView is a Baidu MapView; nothing here forwards activity lifecycle calls to it, so the
   * owner of the binding has to do that.
   */
  @NonNull
  public final MapView vMapView;

  @NonNull
  public final FrameLayout vgAd;

  @NonNull
  public final ConstraintLayout vgBottomContainer;

  @NonNull
  public final LinearLayoutCompat vgBottomSheetBehavior;

  @NonNull
  public final LinearLayoutCompat vgExit;

  @NonNull
  public final LinearLayoutCompat vgExitContainer;

  @NonNull
  public final LinearLayoutCompat vgFacility;

  @NonNull
  public final FrameLayout vgFacilityMap;

  @NonNull
  public final LinearLayoutCompat vgFailure;

  @NonNull
  public final LinearLayoutCompat vgNotOpened;

  @NonNull
  public final LinearLayoutCompat vgOperatingInfo;

  @NonNull
  public final LinearLayoutCompat vgOperatingInfoContainer;

  /**
   * vgTab is a CommonTabLayout; this class neither sets its tabs nor listens to it.
   */
  @NonNull
  public final CommonTabLayout vgTab;

  @Bindable
  protected StationDetailsVm mVm;

  /**
   * The parameters arrive in a fixed order that the subclass must match exactly. Swapping two of
   * the same type, such as two AppCompatTextView or two LinearLayoutCompat, would still compile
   * but attach the wrong views to the fields.
   */
  protected ActivityStationDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, AppCompatImageView ivRelocation,
      NestedScrollView nestedScrollView, RecyclerView rvFacility, RecyclerView rvNotification,
      SimpleDraweeView sdvFacilityMap, AppCompatTextView tvCollect, AppCompatTextView tvExitTitle,
      AppCompatTextView tvFacilityTitle, AppCompatTextView tvMistakeReport,
      AppCompatTextView tvRefresh, AppCompatTextView tvSetEnd, AppCompatTextView tvSetStart,
      AppCompatTextView tvShare, AppCompatTextView tvStationName, MapView vMapView, FrameLayout vgAd,
      ConstraintLayout vgBottomContainer, LinearLayoutCompat vgBottomSheetBehavior,
      LinearLayoutCompat vgExit, LinearLayoutCompat vgExitContainer, LinearLayoutCompat vgFacility,
      FrameLayout vgFacilityMap, LinearLayoutCompat vgFailure, LinearLayoutCompat vgNotOpened,
      LinearLayoutCompat vgOperatingInfo, LinearLayoutCompat vgOperatingInfoContainer,
      CommonTabLayout vgTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.ivRelocation = ivRelocation;
    this.nestedScrollView = nestedScrollView;
    this.rvFacility = rvFacility;
    this.rvNotification = rvNotification;
    this.sdvFacilityMap = sdvFacilityMap;
    this.tvCollect = tvCollect;
    this.tvExitTitle = tvExitTitle;
    this.tvFacilityTitle = tvFacilityTitle;
    this.tvMistakeReport = tvMistakeReport;
    this.tvRefresh = tvRefresh;
    this.tvSetEnd = tvSetEnd;
    this.tvSetStart = tvSetStart;
    this.tvShare = tvShare;
    this.tvStationName = tvStationName;
    this.vMapView = vMapView;
    this.vgAd = vgAd;
    this.vgBottomContainer = vgBottomContainer;
    this.vgBottomSheetBehavior = vgBottomSheetBehavior;
    this.vgExit = vgExit;
    this.vgExitContainer = vgExitContainer;
    this.vgFacility = vgFacility;
    this.vgFacilityMap = vgFacilityMap;
    this.vgFailure = vgFailure;
    this.vgNotOpened = vgNotOpened;
    this.vgOperatingInfo = vgOperatingInfo;
    this.vgOperatingInfoContainer = vgOperatingInfoContainer;
    this.vgTab = vgTab;
  }

  /**
   * Implemented by the subclass, which stores the model and schedules the rebind.
   */
  public abstract void setVm(@Nullable StationDetailsVm vm);

  @Nullable
  public StationDetailsVm getVm() {
    // Returns the stored model without any lookup; the result is null before setVm or after
    // setVm(null).
    return mVm;
  }

  @NonNull
  public static ActivityStationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil, so this overload and the deprecated one
    // end in the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_station_details and builds its binding; root and
    // attachToRoot follow LayoutInflater rules.
    return ViewDataBinding.<ActivityStationDetailsBinding>inflateInternal(inflater, R.layout.activity_station_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives an unattached view that the caller must place, for
    // example as the activity content.
    return ViewDataBinding.<ActivityStationDetailsBinding>inflateInternal(inflater, R.layout.activity_station_details, null, false, component);
  }

  public static ActivityStationDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStationDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // bind attaches a binding to a view already inflated from this layout; the cast fails for a
    // view from any other layout.
    return (ActivityStationDetailsBinding)bind(component, view, R.layout.activity_station_details);
  }
}
