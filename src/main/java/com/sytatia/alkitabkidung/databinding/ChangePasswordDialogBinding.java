/*
 * Binds the views of the change_password_dialog layout into typed final fields, so callers reach
 * the three password inputs, their labels and the submit view without doing their own lookups.
 * Both inflate overloads build the view tree and then hand its root to bind, which is the only
 * place views are located. bind can also be called on a root inflated elsewhere. Construction goes
 * only through bind, so an instance exists only when every required view was found.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ChangePasswordDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final CardView cpCardview;

  @NonNull
  public final ConstraintLayout cpView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText inputConfirmPassword;

  @NonNull
  public final EditText inputNewPassword;

  @NonNull
  public final EditText inputOldPassword;

  @NonNull
  public final TextView labelAuthChange;

  @NonNull
  public final TextView labelNewPassword;

  @NonNull
  public final TextView labelOldPassword;

  /**
   * Private, so instances come only from bind, which has already found and cast each argument.
   */
  private ChangePasswordDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull ConstraintLayout cpBgView,
      @NonNull CardView cpCardview, @NonNull ConstraintLayout cpView,
      @NonNull ImageView imageView, @NonNull EditText inputConfirmPassword,
      @NonNull EditText inputNewPassword, @NonNull EditText inputOldPassword,
      @NonNull TextView labelAuthChange, @NonNull TextView labelNewPassword,
      @NonNull TextView labelOldPassword) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.cpView = cpView;
    this.imageView = imageView;
    this.inputConfirmPassword = inputConfirmPassword;
    this.inputNewPassword = inputNewPassword;
    this.inputOldPassword = inputOldPassword;
    this.labelAuthChange = labelAuthChange;
    this.labelNewPassword = labelNewPassword;
    this.labelOldPassword = labelOldPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from the
    // parent, while attaching is left to the next step. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.change_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still holding the id whose lookup returned null. For example, if only inputNewPassword is
    // missing, id equals R.id.inputNewPassword and the message names that entry.
    missingId: {
      id = R.id.buttonSubmit;
      // findChildViewById searches the root's children and their descendants, so an id absent from
      // the layout yields null rather than an exception.
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // The background layout is the root itself, so it is cast instead of looked up. A root that
      // is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      id = R.id.cp_cardview;
      CardView cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.cp_view;
      ConstraintLayout cpView = ViewBindings.findChildViewById(rootView, id);
      if (cpView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.inputConfirmPassword;
      EditText inputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.inputNewPassword;
      EditText inputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPassword == null) {
        break missingId;
      }

      id = R.id.inputOldPassword;
      EditText inputOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputOldPassword == null) {
        break missingId;
      }

      id = R.id.labelAuthChange;
      TextView labelAuthChange = ViewBindings.findChildViewById(rootView, id);
      if (labelAuthChange == null) {
        break missingId;
      }

      id = R.id.labelNewPassword;
      TextView labelNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelNewPassword == null) {
        break missingId;
      }

      id = R.id.labelOldPassword;
      TextView labelOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelOldPassword == null) {
        break missingId;
      }

      return new ChangePasswordDialogBinding((ConstraintLayout) rootView, buttonSubmit, cpBgView,
          cpCardview, cpView, imageView, inputConfirmPassword, inputNewPassword, inputOldPassword,
          labelAuthChange, labelNewPassword, labelOldPassword);
    }
    // getResourceName gives the full package:type/entry name for the id, and the message carries
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
