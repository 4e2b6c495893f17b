/*
 * Abstract data-binding holder for the line-and-station layout: a search EditText, a clear icon,
 * three lists (lines, search results, stations), an ad card and a container, plus a bindable vm of
 * type LineAndStationViewVm. setVm is abstract, so a subclass must store the value and schedule
 * the rebind, while getVm only returns the stored field. The static inflate overloads without a
 * component forward to the ones using DataBindingUtil's default component, which inflate
 * R.layout.layout_line_and_station through inflateInternal. bind wraps a view already inflated
 * from that layout.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.widget.LineAndStationViewVm;
import cn.zaltador.metro.main.ui.widget.MyRecyclerView;

public abstract class LayoutLineAndStationBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivClean;

  /**
   * The line list uses MyRecyclerView while the search and station lists use plain RecyclerView,
   * so callers may rely on MyRecyclerView's extra API only for rvLine.
   */
  @NonNull
  public final MyRecyclerView rvLine;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final RecyclerView rvStation;

  @NonNull
  public final CardView vgAd;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat vgLineAndStation;

  @Bindable
  protected LineAndStationViewVm mVm;

  /**
   * Views arrive in a fixed order from the subclass and are stored once; _localFieldCount tells
   * the base class how many observables it can register.
   */
  protected LayoutLineAndStationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, AppCompatImageView ivClean, MyRecyclerView rvLine, RecyclerView rvSearch,
      RecyclerView rvStation, CardView vgAd,
      androidx.appcompat.widget.LinearLayoutCompat vgLineAndStation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivClean = ivClean;
    this.rvLine = rvLine;
    this.rvSearch = rvSearch;
    this.rvStation = rvStation;
    this.vgAd = vgAd;
    this.vgLineAndStation = vgLineAndStation;
  }

  /**
   * Implementations must assign mVm, mark it dirty and request a rebind, since getVm only reads
   * mVm.
   */
  public abstract void setVm(@Nullable LineAndStationViewVm vm);

  @Nullable
  public LineAndStationViewVm getVm() {
    // Returns null before setVm or after setVm(null).
    return mVm;
  }

  @NonNull
  public static LayoutLineAndStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLineAndStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true the view is added to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<LayoutLineAndStationBinding>inflateInternal(inflater, R.layout.layout_line_and_station, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLineAndStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLineAndStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving layout parameters and placement to
    // the caller.
    return ViewDataBinding.<LayoutLineAndStationBinding>inflateInternal(inflater, R.layout.layout_line_and_station, null, false, component);
  }

  public static LayoutLineAndStationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLineAndStationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of layout_line_and_station.
    return (LayoutLineAndStationBinding)bind(component, view, R.layout.layout_line_and_station);
  }
}
