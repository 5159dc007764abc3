/*
 * Binds the note_dialog layout: a ConstraintLayout root holding another ConstraintLayout, a
 * TextInputLayout with a TextInputEditText, two TextViews and two ExtendedFloatingActionButtons.
 * inflate builds the tree and passes it to bind, which finds each child by id and either returns a
 * complete binding or throws naming the first missing id. cpBgView is the root itself, not a
 * separate view. The structure matches SearchDialogBinding apart from that class's extra
 * textContent and textMood.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sytatia.alkitabkidung.R;

public final class NoteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonCancel;

  @NonNull
  public final ExtendedFloatingActionButton buttonSubmit;

  /**
   * Refers to the same object as rootView and getRoot(), because bind assigns it by casting the
   * root.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final ConstraintLayout cpCardview;

  @NonNull
  public final TextInputLayout layInput;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextView textNote;

  @NonNull
  public final TextView textTitle;

  private NoteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton buttonCancel,
      @NonNull ExtendedFloatingActionButton buttonSubmit, @NonNull ConstraintLayout cpBgView,
      @NonNull ConstraintLayout cpCardview, @NonNull TextInputLayout layInput,
      @NonNull TextInputEditText textInput, @NonNull TextView textNote,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.layInput = layInput;
    this.textInput = textInput;
    this.textNote = textNote;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done explicitly below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.note_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each check sets id before its lookup, so a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.buttonCancel;
      ExtendedFloatingActionButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      ExtendedFloatingActionButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // No lookup, and id is not updated. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      // The resource id is cp_cardview while the field is cpCardview, so renaming either one
      // requires matching the other.
      id = R.id.cp_cardview;
      ConstraintLayout cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.layInput;
      TextInputLayout layInput = ViewBindings.findChildViewById(rootView, id);
      if (layInput == null) {
        break missingId;
      }

      id = R.id.textInput;
      // textInput and layInput are each searched from the root independently, so bind does not
      // check that one sits inside the other.
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.textNote;
      TextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through cpBgView, so both fields hold
      // the same view.
      return new NoteDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonSubmit,
          cpBgView, cpCardview, layInput, textInput, textNote, textTitle);
    }
    // Example: if textNote is absent, id still equals R.id.textNote here and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
