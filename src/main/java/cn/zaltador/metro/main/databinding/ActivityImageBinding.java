/*
 * Holds the views of the activity_image layout, including the zoomable PhotoDraweeView, and
 * creates the binding from that layout or from an already inflated view. Inflate overloads that
 * take a component pass R.layout.activity_image to ViewDataBinding.inflateInternal. The rest
 * supply DataBindingUtil's default component and delegate. bind works on an existing view, and the
 * concrete subclass provides the found views through the protected constructor.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.zaltador.metro.main.R;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Binding of the picture screen (activity_image): back button, title, share button and the
 * zoomable PhotoDraweeView that ImageActivity loads the picture into.
 */
public abstract class ActivityImageBinding extends ViewDataBinding {
  /**
   * Fields follow the constructor's parameter order, which differs from the subclass's slot order;
   * ivShare, for example, is slot 3 but the second argument.
   */
  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * Typed as the library's PhotoDraweeView, so the cast in the subclass fails if the layout's view
   * at this id has another type.
   */
  @NonNull
  public final PhotoDraweeView photoView;

  @NonNull
  public final AppCompatTextView tvTitle;

  protected ActivityImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIv, AppCompatImageView ivShare, PhotoDraweeView photoView,
      AppCompatTextView tvTitle) {
    // The subclass passes 0 local fields, so the base class watches no observables for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.ivShare = ivShare;
    this.photoView = photoView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout params.
    return ViewDataBinding.<ActivityImageBinding>inflateInternal(inflater, R.layout.activity_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the caller must place the returned root into a container
    // itself.
    return ViewDataBinding.<ActivityImageBinding>inflateInternal(inflater, R.layout.activity_image, null, false, component);
  }

  public static ActivityImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the lookup uses activity_image's layout id.
    return (ActivityImageBinding)bind(component, view, R.layout.activity_image);
  }
}
