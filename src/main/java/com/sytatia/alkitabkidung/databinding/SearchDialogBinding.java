/*
 * Binds the search_dialog layout: a ConstraintLayout root holding another ConstraintLayout, a
 * TextInputLayout with a TextInputEditText, three TextViews and two ExtendedFloatingActionButtons.
 * inflate builds the tree and passes it to bind, which looks up each child by id in a fixed order
 * and either returns a complete binding or throws naming the first missing id. cpBgView is the
 * root itself. Apart from textContent and textMood, the fields and lookups match
 * NoteDialogBinding.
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

public final class SearchDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonCancel;

  @NonNull
  public final ExtendedFloatingActionButton buttonSubmit;

  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final ConstraintLayout cpCardview;

  @NonNull
  public final TextInputLayout layInput;

  /**
   * textContent and textMood exist only in this binding, so code shared with NoteDialogBinding
   * cannot rely on them.
   */
  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextView textMood;

  @NonNull
  public final TextView textTitle;

  private SearchDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton buttonCancel,
      @NonNull ExtendedFloatingActionButton buttonSubmit, @NonNull ConstraintLayout cpBgView,
      @NonNull ConstraintLayout cpCardview, @NonNull TextInputLayout layInput,
      @NonNull TextView textContent, @NonNull TextInputEditText textInput,
      @NonNull TextView textMood, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.layInput = layInput;
    this.textContent = textContent;
    this.textInput = textInput;
    this.textMood = textMood;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params without attaching. The explicit
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The order of checks fixes which id is reported. For example, with both textMood and
    // textTitle missing, the message names textMood.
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

      // No lookup, and id stays at buttonSubmit. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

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

      // Every lookup searches from the root, so these views may sit at any depth below it.
      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // textInput and layInput are found independently, so bind does not verify that one is nested
      // in the other.
      id = R.id.textInput;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.textMood;
      TextView textMood = ViewBindings.findChildViewById(rootView, id);
      if (textMood == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and as cpBgView, so those fields hold one view.
      return new SearchDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonSubmit,
          cpBgView, cpCardview, layInput, textContent, textInput, textMood, textTitle);
    }
    // getResourceName turns the failed integer id into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
