/*
 * Exposes the four views of the splash ad layout as typed final fields. It works through the same
 * inflate and bind overloads as the other bindings, all resolving R.layout.layout_self_splash_ad.
 * No variable is declared, so callers fill the views directly through the fields.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class LayoutSelfSplashAdBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView sdv;

  @NonNull
  public final AppCompatTextView tvAdMark;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final FrameLayout vgAdSelf;

  /**
   * Receives the views in the order the subclass casts them from its slot array. Each field is
   * assigned once and never replaced.
   */
  protected LayoutSelfSplashAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView sdv, AppCompatTextView tvAdMark, AppCompatTextView tvSkip,
      FrameLayout vgAdSelf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sdv = sdv;
    this.tvAdMark = tvAdMark;
    this.tvSkip = tvSkip;
    this.vgAdSelf = vgAdSelf;
  }

  /**
   * With attachToRoot true the inflated tree joins root. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static LayoutSelfSplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelfSplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSelfSplashAdBinding>inflateInternal(inflater, R.layout.layout_self_splash_ad, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned view is detached until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutSelfSplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelfSplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSelfSplashAdBinding>inflateInternal(inflater, R.layout.layout_self_splash_ad, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_self_splash_ad. The cast in the two-argument form
   * assumes that layout.
   */
  public static LayoutSelfSplashAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSelfSplashAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSelfSplashAdBinding)bind(component, view, R.layout.layout_self_splash_ad);
  }
}
