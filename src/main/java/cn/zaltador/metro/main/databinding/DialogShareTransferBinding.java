/*
 * Binds the share-transfer dialog layout to typed view fields. `inflate` builds the view tree from
 * `R.layout.dialog_share_transfer` and hands the root to `bind`. `bind` looks up five required
 * child views by ID and wraps them, with the root, in an immutable holder. If a child is absent,
 * `bind` throws a `NullPointerException` naming the first missing ID, so a caller gets either a
 * fully populated binding or an exception.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.widget.TransferPlanShareView;

/** 换乘规划分享弹窗 */
public final class DialogShareTransferBinding implements ViewBinding {
  /**
   * Root of the layout, returned by `getRoot`. The cast in `bind` means it can only hold a
   * `ConstraintLayout`.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TransferPlanShareView vTransferPlan;

  @NonNull
  public final LinearLayoutCompat vgQq;

  @NonNull
  public final LinearLayoutCompat vgSaveImage;

  @NonNull
  public final LinearLayoutCompat vgWx;

  private DialogShareTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull TransferPlanShareView vTransferPlan,
      @NonNull LinearLayoutCompat vgQq, @NonNull LinearLayoutCompat vgSaveImage,
      @NonNull LinearLayoutCompat vgWx) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.vTransferPlan = vTransferPlan;
    this.vgQq = vgQq;
    this.vgSaveImage = vgSaveImage;
    this.vgWx = vgWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent layout params and must be added
    // to a container or window by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so `root` is the
    // inflated view itself rather than the parent, and that view is what `bind` receives.
    View root = inflater.inflate(R.layout.dialog_share_transfer, parent, false);
    if (attachToParent) {
      // `attachToParent` true needs a non-null parent; with a null parent this call throws
      // `NullPointerException`.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareTransferBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in `id` before searching, so a `break` leaves `id` holding the ID
    // of the first missing view for the error below. Lookups run in a fixed order, `tvCancel`
    // first and `vgWx` last.
    missingId: {
      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.vTransferPlan;
      TransferPlanShareView vTransferPlan = ViewBindings.findChildViewById(rootView, id);
      if (vTransferPlan == null) {
        break missingId;
      }

      id = R.id.vgQq;
      LinearLayoutCompat vgQq = ViewBindings.findChildViewById(rootView, id);
      if (vgQq == null) {
        break missingId;
      }

      id = R.id.vgSaveImage;
      LinearLayoutCompat vgSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (vgSaveImage == null) {
        break missingId;
      }

      id = R.id.vgWx;
      LinearLayoutCompat vgWx = ViewBindings.findChildViewById(rootView, id);
      if (vgWx == null) {
        break missingId;
      }

      // Reached only when all five children were found; a root that is not a `ConstraintLayout`
      // fails here with `ClassCastException`.
      return new DialogShareTransferBinding((ConstraintLayout) rootView, tvCancel, vTransferPlan,
          vgQq, vgSaveImage, vgWx);
    }
    // `getResourceName` turns the numeric ID into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
