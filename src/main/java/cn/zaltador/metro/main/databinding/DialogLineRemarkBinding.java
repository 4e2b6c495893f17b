/*
 * Binds the dialog_line_remark layout to its ConstraintLayout root and three required text views:
 * cancel, content and line name. Inflation always creates the tree without attaching it, adds it
 * to the parent only on request, and hands it to bind. Bind resolves the three ids in order. If
 * any is missing it throws a NullPointerException naming that id, and no binding is built.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

@SuppressWarnings("StaticFieldLeak")
public final class DialogLineRemarkBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvCancel;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvContent;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvLineName;

  /**
   * Only reachable from bind, so all three text views are non-null.
   */
  private DialogLineRemarkBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull AppCompatTextView tvCancel,
      @androidx.annotation.NonNull AppCompatTextView tvContent,
      @androidx.annotation.NonNull AppCompatTextView tvLineName) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvLineName = tvLineName;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogLineRemarkBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places the returned root itself, for example as dialog
    // content.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogLineRemarkBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.dialog_line_remark, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogLineRemarkBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    // id is reassigned before each lookup, so on a break it names the first missing view; if only
    // tvLineName is absent, the message names tvLineName after the first two lookups succeed.
    missingId: {
      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      AppCompatTextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, or a ClassCastException follows.
      return new DialogLineRemarkBinding((ConstraintLayout) rootView, tvCancel, tvContent,
          tvLineName);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
