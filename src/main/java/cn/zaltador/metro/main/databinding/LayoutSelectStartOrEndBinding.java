/*
 * Holds typed references to the views of the station picker layout, plus the view model that fills
 * them, so callers can read the views and attach a model. A binding comes from one of the inflate
 * overloads, which all inflate R.layout.layout_select_start_or_end through
 * ViewDataBinding.inflateInternal, or from bind, which wraps a view that is already inflated. The
 * two-argument and one-argument inflate forms pass the default component from DataBindingUtil to
 * their deprecated counterparts. setVm is abstract: the subclass stores the model in mVm and
 * schedules the views to refresh, and getVm reads that same field back.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.widget.SelectStartOrEndViewVm;

public abstract class LayoutSelectStartOrEndBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivClean;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView ivHelpful;

  @NonNull
  public final AppCompatTextView ivUnhelpful;

  @NonNull
  public final RecyclerView rvCommendStation;

  @NonNull
  public final RecyclerView rvLine;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final RecyclerView rvStation;

  @NonNull
  public final CardView vgAd;

  @NonNull
  public final ConstraintLayout vgFeedback;

  @NonNull
  public final LinearLayoutCompat vgLineAndStation;

  @NonNull
  public final ConstraintLayout vgNearbyStation;

  @Bindable
  protected SelectStartOrEndViewVm mVm;

  /**
   * The subclass passes the views in this fixed order, taken from the slots its mapping produced.
   * _localFieldCount is how many observable values the subclass watches: 5 in the implementation
   * shown. Every view field is final and assigned only here, so the references never change for
   * the life of the binding.
   */
  protected LayoutSelectStartOrEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, AppCompatImageView ivClean, AppCompatImageView ivClose,
      AppCompatTextView ivHelpful, AppCompatTextView ivUnhelpful, RecyclerView rvCommendStation,
      RecyclerView rvLine, RecyclerView rvSearch, RecyclerView rvStation, CardView vgAd,
      ConstraintLayout vgFeedback, LinearLayoutCompat vgLineAndStation,
      ConstraintLayout vgNearbyStation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivClean = ivClean;
    this.ivClose = ivClose;
    this.ivHelpful = ivHelpful;
    this.ivUnhelpful = ivUnhelpful;
    this.rvCommendStation = rvCommendStation;
    this.rvLine = rvLine;
    this.rvSearch = rvSearch;
    this.rvStation = rvStation;
    this.vgAd = vgAd;
    this.vgFeedback = vgFeedback;
    this.vgLineAndStation = vgLineAndStation;
    this.vgNearbyStation = vgNearbyStation;
  }

  /**
   * Implementations must both store the model and mark the bindings dirty. Assigning mVm alone
   * would leave the views showing the old data until some other change triggered a refresh.
   */
  public abstract void setVm(@Nullable SelectStartOrEndViewVm vm);

  @Nullable
  public SelectStartOrEndViewVm getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static LayoutSelectStartOrEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelectStartOrEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSelectStartOrEndBinding>inflateInternal(inflater, R.layout.layout_select_start_or_end, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root view is detached and the caller must add it to
   * a container.
   */
  @NonNull
  public static LayoutSelectStartOrEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelectStartOrEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSelectStartOrEndBinding>inflateInternal(inflater, R.layout.layout_select_start_or_end, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one. The cast in the
   * two-argument form assumes the view really comes from layout_select_start_or_end.
   */
  public static LayoutSelectStartOrEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSelectStartOrEndBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSelectStartOrEndBinding)bind(component, view, R.layout.layout_select_start_or_end);
  }
}
