/*
 * Binds the dialog_correct_ticket layout to typed, non-null references for its FrameLayout root,
 * two edit fields and three text views. The inflate overloads create the view tree and then call
 * bind. Bind looks up the five required children by id and stores them with the root in an
 * immutable holder. If any one of them is absent, bind throws a NullPointerException naming that
 * id and returns no partial binding.
 */
package cn.zaltador.metro.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.zaltador.metro.main.R;

@SuppressWarnings("StaticFieldLeak")
public final class DialogCorrectTicketBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatEditText etContact;

  @androidx.annotation.NonNull
  public final AppCompatEditText etTicketPrice;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvCancel;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvCommit;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvTicketPricePrompt;

  /**
   * Only bind calls this, after each lookup has succeeded, so every field of a built instance is
   * non-null.
   */
  private DialogCorrectTicketBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull AppCompatEditText etContact,
      @androidx.annotation.NonNull AppCompatEditText etTicketPrice,
      @androidx.annotation.NonNull AppCompatTextView tvCancel,
      @androidx.annotation.NonNull AppCompatTextView tvCommit,
      @androidx.annotation.NonNull AppCompatTextView tvTicketPricePrompt) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etTicketPrice = etTicketPrice;
    this.tvCancel = tvCancel;
    this.tvCommit = tvCommit;
    this.tvTicketPricePrompt = tvTicketPricePrompt;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogCorrectTicketBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false creates the tree detached, with no parent supplying
    // layout params during inflation.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogCorrectTicketBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's own root rather than the parent,
    // which bind needs in order to cast it to FrameLayout; attaching is then done by hand.
    View root = inflater.inflate(R.layout.dialog_correct_ticket, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogCorrectTicketBinding bind(@androidx.annotation.NonNull View rootView) {
    // On a missing child view, break out with its id and report it.
    int id;
    // Each step assigns id before searching, so after a break id holds the first missing view: if
    // etContact is found but etTicketPrice is not, id is R.id.etTicketPrice and the last three
    // lookups never run.
    missingId: {
      id = R.id.etContact;
      AppCompatEditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etTicketPrice;
      AppCompatEditText etTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (etTicketPrice == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      AppCompatTextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvTicketPricePrompt;
      AppCompatTextView tvTicketPricePrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketPricePrompt == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogCorrectTicketBinding((FrameLayout) rootView, etContact, etTicketPrice,
          tvCancel, tvCommit, tvTicketPricePrompt);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
