/*
 * Gives callers typed references to the dialog_self_interstitial_ad layout: a close button, a
 * drawee image and a text view, with the FrameLayout as root. The inflate overloads produce the
 * root and pass it to bind. bind checks the three children in a fixed order and throws on the
 * first one that is absent.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class DialogSelfInterstitialAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final SimpleDraweeView ivADPic;

  @NonNull
  public final TextView tvAdTag;

  /**
   * The constructor is private, so a holder only comes from bind once all three children are
   * found.
   */
  private DialogSelfInterstitialAdBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull SimpleDraweeView ivADPic,
      @NonNull TextView tvAdTag) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivADPic = ivADPic;
    this.tvAdTag = tvAdTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelfInterstitialAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelfInterstitialAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand, which keeps the root as
    // the layout itself for bind. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_self_interstitial_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelfInterstitialAdBinding bind(@NonNull View rootView) {
    // id tracks the last id looked up, so the message names the missing view. For instance,
    // without btnClose the lookups stop at once and report btnClose's resource name.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivADPic;
      SimpleDraweeView ivADPic = ViewBindings.findChildViewById(rootView, id);
      if (ivADPic == null) {
        break missingId;
      }

      id = R.id.tvAdTag;
      TextView tvAdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root fails here even
      // when all three children exist.
      return new DialogSelfInterstitialAdBinding((FrameLayout) rootView, btnClose, ivADPic,
          tvAdTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying the name from getResourceName
    // in "package:type/entry" form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
