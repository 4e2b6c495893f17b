/*
 * Gives typed access to the transfer plan container layout: a LinearLayoutCompat root and three
 * child containers. inflate inflates the layout and passes its root to bind, which finds each
 * child by id and throws naming the first missing one; bind also works on a view inflated
 * elsewhere. The root and children are stored once by the private constructor and never change
 * afterwards.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

public final class LayoutTransferPlanContainerBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to LinearLayoutCompat, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout vgAd;

  @NonNull
  public final FrameLayout vgHead;

  @NonNull
  public final LinearLayoutCompat vgTransferPlan;

  private LayoutTransferPlanContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout vgAd, @NonNull FrameLayout vgHead,
      @NonNull LinearLayoutCompat vgTransferPlan) {
    this.rootView = rootView;
    this.vgAd = vgAd;
    this.vgHead = vgHead;
    this.vgTransferPlan = vgTransferPlan;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferPlanContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferPlanContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches: parent only provides LayoutParams, and addView below attaches
    // so root stays the inflated view rather than parent.
    View root = inflater.inflate(R.layout.layout_transfer_plan_container, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferPlanContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.vgAd;
      FrameLayout vgAd = ViewBindings.findChildViewById(rootView, id);
      if (vgAd == null) {
        break missingId;
      }

      id = R.id.vgHead;
      FrameLayout vgHead = ViewBindings.findChildViewById(rootView, id);
      if (vgHead == null) {
        break missingId;
      }

      id = R.id.vgTransferPlan;
      LinearLayoutCompat vgTransferPlan = ViewBindings.findChildViewById(rootView, id);
      if (vgTransferPlan == null) {
        break missingId;
      }

      // Reached only after all three lookups found their views.
      return new LayoutTransferPlanContainerBinding((LinearLayoutCompat) rootView, vgAd, vgHead,
          vgTransferPlan);
    }
    // The numeric id is turned into its package:type/entry name so the exception names the missing
    // view; throwing keeps bind's result non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
