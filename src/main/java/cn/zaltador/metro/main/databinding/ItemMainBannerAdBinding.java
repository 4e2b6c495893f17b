/*
 * Abstract data-binding holder for the banner-ad item layout, exposing four child views as public
 * final fields: a close icon, a drawee image, an ad tag text and a frame for third-party ad
 * content. No bindable variables are declared. The inflate overloads without a component forward
 * to the ones taking DataBindingUtil's default component, and those inflate
 * R.layout.item_main_banner_ad through inflateInternal. bind wraps a view that was already
 * inflated from that layout.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemMainBannerAdBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final SimpleDraweeView sdv;

  @NonNull
  public final AppCompatTextView tVAdTag;

  @NonNull
  public final FrameLayout vgThirdAd;

  /**
   * A subclass passes the views it found in the layout; _localFieldCount is how many observable
   * fields it tracks, and each view is stored once and never reassigned.
   */
  protected ItemMainBannerAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, SimpleDraweeView sdv, AppCompatTextView tVAdTag,
      FrameLayout vgThirdAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.sdv = sdv;
    this.tVAdTag = tVAdTag;
    this.vgThirdAd = vgThirdAd;
  }

  @NonNull
  public static ItemMainBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so custom binding adapters supplied that way still
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true the inflated view is added to root; with false,
    // root only supplies layout parameters.
    return ViewDataBinding.<ItemMainBannerAdBinding>inflateInternal(inflater, R.layout.item_main_banner_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the view and set its
    // layout parameters.
    return ViewDataBinding.<ItemMainBannerAdBinding>inflateInternal(inflater, R.layout.item_main_banner_ad, null, false, component);
  }

  public static ItemMainBannerAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainBannerAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of item_main_banner_ad, so the binding found for that
    // layout is this type.
    return (ItemMainBannerAdBinding)bind(component, view, R.layout.item_main_banner_ad);
  }
}
