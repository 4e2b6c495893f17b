/*
 * Gives typed access to the fourteen child views of the transfer line layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and pass its root to bind; bind can also
 * be called on an existing view. bind looks every child up by id in a fixed order and builds the
 * object only when all are found, otherwise it throws with the missing view's resource name. The
 * private constructor stores the root, returned by getRoot, and the children as public final
 * fields that never change afterwards.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

public final class LayoutTransferLineBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to LinearLayout, so binding a view of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBgLine;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvGetOn;

  @NonNull
  public final TextView tvGetOnEnd;

  @NonNull
  public final TextView tvGetOnStart;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final AppCompatTextView tvStationName;

  @NonNull
  public final FrameLayout vgDecorate;

  @NonNull
  public final LinearLayout vgPosition;

  @NonNull
  public final LinearLayoutCompat vgPrompt;

  @NonNull
  public final LinearLayout vgStationGetOn;

  /**
   * Private, so instances exist only after bind has found every child view.
   */
  private LayoutTransferLineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBgLine,
      @NonNull ImageView ivLine, @NonNull ImageView ivPoint, @NonNull TextView tvDirection,
      @NonNull TextView tvGetOn, @NonNull TextView tvGetOnEnd, @NonNull TextView tvGetOnStart,
      @NonNull TextView tvHint, @NonNull TextView tvLineName,
      @NonNull AppCompatTextView tvStationName, @NonNull FrameLayout vgDecorate,
      @NonNull LinearLayout vgPosition, @NonNull LinearLayoutCompat vgPrompt,
      @NonNull LinearLayout vgStationGetOn) {
    this.rootView = rootView;
    this.ivBgLine = ivBgLine;
    this.ivLine = ivLine;
    this.ivPoint = ivPoint;
    this.tvDirection = tvDirection;
    this.tvGetOn = tvGetOn;
    this.tvGetOnEnd = tvGetOnEnd;
    this.tvGetOnStart = tvGetOnStart;
    this.tvHint = tvHint;
    this.tvLineName = tvLineName;
    this.tvStationName = tvStationName;
    this.vgDecorate = vgDecorate;
    this.vgPosition = vgPosition;
    this.vgPrompt = vgPrompt;
    this.vgStationGetOn = vgStationGetOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferLineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes in the XML have no container to be
    // resolved against and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed: parent only supplies LayoutParams here, and attaching is done below
    // so that root stays the inflated view and not the parent.
    View root = inflater.inflate(R.layout.layout_transfer_line, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the first child not found.
      id = R.id.ivBgLine;
      ImageView ivBgLine = ViewBindings.findChildViewById(rootView, id);
      if (ivBgLine == null) {
        break missingId;
      }

      id = R.id.ivLine;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.tvDirection;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tvGetOn;
      TextView tvGetOn = ViewBindings.findChildViewById(rootView, id);
      if (tvGetOn == null) {
        break missingId;
      }

      id = R.id.tvGetOnEnd;
      TextView tvGetOnEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvGetOnEnd == null) {
        break missingId;
      }

      id = R.id.tvGetOnStart;
      TextView tvGetOnStart = ViewBindings.findChildViewById(rootView, id);
      if (tvGetOnStart == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      // tvStationName is read as AppCompatTextView, unlike the plain TextView fields, so the view
      // with this id must be that type or a subclass or the assignment throws ClassCastException.
      id = R.id.tvStationName;
      AppCompatTextView tvStationName = ViewBindings.findChildViewById(rootView, id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.vgDecorate;
      FrameLayout vgDecorate = ViewBindings.findChildViewById(rootView, id);
      if (vgDecorate == null) {
        break missingId;
      }

      id = R.id.vgPosition;
      LinearLayout vgPosition = ViewBindings.findChildViewById(rootView, id);
      if (vgPosition == null) {
        break missingId;
      }

      id = R.id.vgPrompt;
      // Likewise vgPrompt must be a LinearLayoutCompat in the layout, not a plain LinearLayout.
      LinearLayoutCompat vgPrompt = ViewBindings.findChildViewById(rootView, id);
      if (vgPrompt == null) {
        break missingId;
      }

      id = R.id.vgStationGetOn;
      LinearLayout vgStationGetOn = ViewBindings.findChildViewById(rootView, id);
      if (vgStationGetOn == null) {
        break missingId;
      }

      // Reached only if all fourteen lookups succeeded.
      return new LayoutTransferLineBinding((LinearLayout) rootView, ivBgLine, ivLine, ivPoint,
          tvDirection, tvGetOn, tvGetOnEnd, tvGetOnStart, tvHint, tvLineName, tvStationName,
          vgDecorate, vgPosition, vgPrompt, vgStationGetOn);
    }
    // getResourceName gives the full package:type/entry name of the failing id, so the message
    // identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's result non-null; every id above must exist under rootView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
