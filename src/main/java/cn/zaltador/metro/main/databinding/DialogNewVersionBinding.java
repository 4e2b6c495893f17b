/*
 * Gives callers typed references to the views of the dialog_new_version layout, so they reach a
 * close icon, three text views and a linear container without repeated lookups. Either inflate
 * overload inflates the layout and passes the root to bind. bind resolves each required child by
 * id and builds the holder. getRoot then returns the same root view that bind cast to
 * ConstraintLayout. An instance only holds these references and keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

public final class DialogNewVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvNewVersion;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvUpdate;

  @NonNull
  public final LinearLayoutCompat vgContainer;

  /**
   * The constructor is private, so a holder only comes from bind; bind finds every child before
   * this runs, so no field is ever left unset.
   */
  private DialogNewVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvNewVersion,
      @NonNull AppCompatTextView tvNote, @NonNull AppCompatTextView tvUpdate,
      @NonNull LinearLayoutCompat vgContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvNewVersion = tvNewVersion;
    this.tvNote = tvNote;
    this.tvUpdate = tvUpdate;
    this.vgContainer = vgContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and then added by hand. This keeps the
    // returned root as the layout itself rather than the parent, so bind receives the
    // ConstraintLayout. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so after a break it names the view that was
    // absent. For example, if tvNote is missing, the lookups stop there and the exception names
    // tvNote's resource.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvNewVersion;
      AppCompatTextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tvNote;
      AppCompatTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      AppCompatTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.vgContainer;
      LinearLayoutCompat vgContainer = ViewBindings.findChildViewById(rootView, id);
      if (vgContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Binding any other view fails
      // here with a ClassCastException, even when all five children are found.
      return new DialogNewVersionBinding((ConstraintLayout) rootView, ivClose, tvNewVersion, tvNote,
          tvUpdate, vgContainer);
    }
    // getResourceName gives the full "package:type/entry" form, so the message shows which layout
    // id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
