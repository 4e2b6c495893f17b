/*
 * Binds the dialog_line_operating_info layout, whose root is a ConstraintLayout, to nine required
 * child views. The views cover a line's name, its colour bar, content and not-opened text, an
 * empty-state group with its image, and a bottom area with a cancel action. The inflate overloads
 * create the tree detached, optionally add it to a parent, and pass it to bind. Bind resolves each
 * id in a fixed order and builds the immutable holder only when all nine are found. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

@SuppressWarnings("StaticFieldLeak")
public final class DialogLineOperatingInfoBinding implements ViewBinding {
  /**
   * Private, and exposed as a ConstraintLayout through getRoot so callers get the concrete layout
   * type.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView ivEmpty;

  @androidx.annotation.NonNull
  public final TextView tvCancel;

  @androidx.annotation.NonNull
  public final TextView tvContent;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvLineName;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvNotOpened;

  /**
   * Declared as a plain View, so only View methods such as background or visibility setters are
   * available without a cast.
   */
  @androidx.annotation.NonNull
  public final View vLineColor;

  @androidx.annotation.NonNull
  public final LinearLayout vgBottom;

  /**
   * A nested ConstraintLayout distinct from the root, found by its own id.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout vgEmpty;

  @androidx.annotation.NonNull
  public final LinearLayout vgLineOperating;

  /**
   * Private so that bind, which checks each view, is the only way to construct an instance.
   */
  private DialogLineOperatingInfoBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView ivEmpty, @androidx.annotation.NonNull TextView tvCancel,
      @androidx.annotation.NonNull TextView tvContent, @androidx.annotation.NonNull AppCompatTextView tvLineName,
      @androidx.annotation.NonNull AppCompatTextView tvNotOpened, @androidx.annotation.NonNull View vLineColor,
      @androidx.annotation.NonNull LinearLayout vgBottom,
      @androidx.annotation.NonNull ConstraintLayout vgEmpty,
      @androidx.annotation.NonNull LinearLayout vgLineOperating) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvLineName = tvLineName;
    this.tvNotOpened = tvNotOpened;
    this.vLineColor = vLineColor;
    this.vgBottom = vgBottom;
    this.vgEmpty = vgEmpty;
    this.vgLineOperating = vgLineOperating;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogLineOperatingInfoBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // A convenience overload: with no parent, no layout params from a container are applied.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogLineOperatingInfoBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_line_operating_info, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogLineOperatingInfoBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    // Lookups run in a fixed order and each sets id first, so if both tvContent and vgBottom were
    // absent the exception would name tvContent, the earlier one.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      AppCompatTextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tvNotOpened;
      AppCompatTextView tvNotOpened = ViewBindings.findChildViewById(rootView, id);
      if (tvNotOpened == null) {
        break missingId;
      }

      id = R.id.vLineColor;
      // Any View type matches here because the local is typed as View.
      View vLineColor = ViewBindings.findChildViewById(rootView, id);
      if (vLineColor == null) {
        break missingId;
      }

      id = R.id.vgBottom;
      LinearLayout vgBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgBottom == null) {
        break missingId;
      }

      id = R.id.vgEmpty;
      // The generic lookup is typed by the assignment, so a child with this id but of another
      // class fails with ClassCastException, not through missingId.
      ConstraintLayout vgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vgEmpty == null) {
        break missingId;
      }

      id = R.id.vgLineOperating;
      LinearLayout vgLineOperating = ViewBindings.findChildViewById(rootView, id);
      if (vgLineOperating == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout.
      return new DialogLineOperatingInfoBinding((ConstraintLayout) rootView, ivEmpty, tvCancel,
          tvContent, tvLineName, tvNotOpened, vLineColor, vgBottom, vgEmpty, vgLineOperating);
    }
    // Reached only through a break; id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
