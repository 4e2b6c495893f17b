/*
 * Binds the dialog_loading layout to its LinearLayoutCompat root, a Lottie animation view and a
 * text label. The inflate overloads create the tree detached, add it to a parent only on request,
 * and call bind. Bind requires both children and throws a NullPointerException naming the first
 * one missing.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

import com.airbnb.lottie.LottieAnimationView;

@SuppressWarnings("StaticFieldLeak")
public final class DialogLoadingBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A LottieAnimationView from the Lottie library, so callers can drive its animation through this
   * field.
   */
  @androidx.annotation.NonNull
  public final LottieAnimationView ivLoading;

  @androidx.annotation.NonNull
  public final TextView tvLoading;

  /**
   * Private so every instance comes from bind with both views present.
   */
  private DialogLoadingBinding(@androidx.annotation.NonNull LinearLayoutCompat rootView,
      @androidx.annotation.NonNull LottieAnimationView ivLoading,
      @androidx.annotation.NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogLoadingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogLoadingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the LinearLayoutCompat root that bind
    // casts.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogLoadingBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    missingId: {
      // The resource ids use underscores, iv_Loading and tv_Loading, while the fields are named
      // ivLoading and tvLoading; lookups go by the underscored ids.
      id = R.id.iv_Loading;
      LottieAnimationView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_Loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new DialogLoadingBinding((LinearLayoutCompat) rootView, ivLoading, tvLoading);
    }
    // id still holds the failing lookup's value, so the message names either iv_Loading or
    // tv_Loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
