package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding of the splash screen (activity_start): vgStart with the start animation in sdv, and
 * vgAdContainer, shown instead once a splash ad has loaded into vgAd.
 */
public abstract class ActivityStartBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView sdv;

  @NonNull
  public final FrameLayout vgAd;

  @NonNull
  public final FrameLayout vgAdContainer;

  @NonNull
  public final FrameLayout vgStart;

  protected ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView sdv, FrameLayout vgAd, FrameLayout vgAdContainer, FrameLayout vgStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sdv = sdv;
    this.vgAd = vgAd;
    this.vgAdContainer = vgAdContainer;
    this.vgStart = vgStart;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, null, false, component);
  }

  public static ActivityStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStartBinding)bind(component, view, R.layout.activity_start);
  }
}
