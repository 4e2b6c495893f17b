/*
 * Binding base for the activity_about layout. It holds the layout's ten id-bearing views as public
 * final fields and offers static inflate and bind factories. Every inflate overload ends in
 * inflateInternal with R.layout.activity_about, and the overloads without a component pass
 * DataBindingUtil's default one. bind attaches to an already inflated view of that layout and
 * casts the result to this type. ActivityAboutBindingImpl fills the fields through the protected
 * constructor.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  @NonNull
  public final AppCompatTextView tvNewVersion;

  @NonNull
  public final AppCompatTextView tvPublishNumber;

  @NonNull
  public final AppCompatTextView tvWeChat;

  @NonNull
  public final LinearLayoutCompat vgCheckUpdate;

  @NonNull
  public final LinearLayoutCompat vgJoinUs;

  @NonNull
  public final LinearLayoutCompat vgQQ;

  @NonNull
  public final LinearLayoutCompat vgWeb;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks; the
   * view arguments are stored exactly as given.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivLogo, AppCompatTextView tvAppVersion,
      AppCompatTextView tvNewVersion, AppCompatTextView tvPublishNumber,
      AppCompatTextView tvWeChat, LinearLayoutCompat vgCheckUpdate, LinearLayoutCompat vgJoinUs,
      LinearLayoutCompat vgQQ, LinearLayoutCompat vgWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.tvAppVersion = tvAppVersion;
    this.tvNewVersion = tvNewVersion;
    this.tvPublishNumber = tvPublishNumber;
    this.tvWeChat = tvWeChat;
    this.vgCheckUpdate = vgCheckUpdate;
    this.vgJoinUs = vgJoinUs;
    this.vgQQ = vgQQ;
    this.vgWeb = vgWeb;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; with attachToRoot true, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller is responsible for adding the
    // root view to a hierarchy.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated activity_about layout; the result is cast to this type.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
